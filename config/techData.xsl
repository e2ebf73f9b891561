<?xml version="1.0" encoding="UTF-8"?>
<!-- Turns the technical data and the bill of materials (OspeDocument elements) into XSL-FO for FOP: A4 pages, plain layout. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform" xmlns:fo="http://www.w3.org/1999/XSL/Format">

  <xsl:param name="versionParam" select="'1.0'"/>

  <xsl:template match="/technicalData">
    <fo:root font-family="Helvetica" font-size="9pt">
      <fo:layout-master-set>
        <fo:simple-page-master master-name="A4" page-width="210mm" page-height="297mm"
            margin-top="15mm" margin-bottom="15mm" margin-left="20mm" margin-right="20mm">
          <fo:region-body margin-bottom="10mm"/>
          <fo:region-after extent="8mm"/>
        </fo:simple-page-master>
      </fo:layout-master-set>
      <fo:page-sequence master-reference="A4">
        <fo:static-content flow-name="xsl-region-after">
          <fo:block text-align="end" font-size="7pt">EL-Sizing - <fo:page-number/></fo:block>
        </fo:static-content>
        <fo:flow flow-name="xsl-region-body">
          <xsl:apply-templates/>
        </fo:flow>
      </fo:page-sequence>
    </fo:root>
  </xsl:template>

  <xsl:template match="title">
    <fo:block font-size="16pt" font-weight="bold" space-after="6mm"><xsl:apply-templates/></fo:block>
  </xsl:template>

  <xsl:template match="section">
    <fo:block space-before="4mm" space-after="2mm">
      <fo:block font-size="11pt" font-weight="bold" border-bottom="0.5pt solid black" space-after="1.5mm">
        <xsl:apply-templates select="name/node()"/>
      </fo:block>
      <xsl:apply-templates select="*[not(self::name)]"/>
    </fo:block>
  </xsl:template>

  <xsl:template match="valueGroup">
    <fo:table table-layout="fixed" width="100%">
      <fo:table-column column-width="45%"/>
      <fo:table-column column-width="55%"/>
      <fo:table-body>
        <fo:table-row>
          <fo:table-cell padding="0.5mm"><fo:block><xsl:apply-templates select="name/node()"/></fo:block></fo:table-cell>
          <fo:table-cell padding="0.5mm"><fo:block><xsl:apply-templates select="value/node()"/></fo:block></fo:table-cell>
        </fo:table-row>
      </fo:table-body>
    </fo:table>
  </xsl:template>

  <xsl:template match="valueGroup3">
    <fo:table table-layout="fixed" width="100%">
      <fo:table-column column-width="45%"/>
      <fo:table-column column-width="18%"/>
      <fo:table-column column-width="18%"/>
      <fo:table-column column-width="19%"/>
      <fo:table-body>
        <fo:table-row>
          <fo:table-cell padding="0.5mm"><fo:block><xsl:apply-templates select="name/node()"/></fo:block></fo:table-cell>
          <fo:table-cell padding="0.5mm"><fo:block text-align="end"><xsl:apply-templates select="value1/node()"/></fo:block></fo:table-cell>
          <fo:table-cell padding="0.5mm"><fo:block text-align="end"><xsl:apply-templates select="value2/node()"/></fo:block></fo:table-cell>
          <fo:table-cell padding="0.5mm"><fo:block text-align="end"><xsl:apply-templates select="value3/node()"/></fo:block></fo:table-cell>
        </fo:table-row>
      </fo:table-body>
    </fo:table>
  </xsl:template>

  <xsl:template match="table">
    <fo:table table-layout="fixed" width="100%" border="0.5pt solid black">
      <xsl:for-each select="row[1]/cell">
        <fo:table-column column-width="proportional-column-width(1)"/>
      </xsl:for-each>
      <fo:table-body>
        <xsl:apply-templates select="row"/>
      </fo:table-body>
    </fo:table>
  </xsl:template>

  <xsl:template match="row">
    <fo:table-row>
      <xsl:if test="position() = 1">
        <xsl:attribute name="font-weight">bold</xsl:attribute>
      </xsl:if>
      <xsl:for-each select="cell">
        <fo:table-cell padding="0.5mm" border="0.5pt solid black">
          <fo:block text-align="end"><xsl:apply-templates/></fo:block>
        </fo:table-cell>
      </xsl:for-each>
    </fo:table-row>
  </xsl:template>

  <!-- Words of a code that stand as separate elements (the motor code) are set apart by a space,
       unless the word before ends in a hyphen (a cable code and its italic length). -->
  <xsl:template name="gap">
    <xsl:variable name="prev" select="preceding-sibling::node()[1][self::bold or self::italic]"/>
    <xsl:if test="$prev and substring($prev, string-length($prev)) != '-'">
      <xsl:text> </xsl:text>
    </xsl:if>
  </xsl:template>

  <xsl:template match="bold">
    <xsl:call-template name="gap"/>
    <fo:inline font-weight="bold"><xsl:apply-templates/></fo:inline>
  </xsl:template>

  <xsl:template match="italic">
    <xsl:if test="parent::value">
      <xsl:call-template name="gap"/>
    </xsl:if>
    <fo:inline font-style="italic"><xsl:apply-templates/></fo:inline>
  </xsl:template>

  <xsl:template match="sub">
    <fo:inline baseline-shift="sub" font-size="70%"><xsl:apply-templates/></fo:inline>
  </xsl:template>

  <xsl:template match="sup">
    <fo:inline baseline-shift="super" font-size="70%"><xsl:apply-templates/></fo:inline>
  </xsl:template>

  <xsl:template match="boldLine">
    <fo:block font-weight="bold" space-before="1mm"><xsl:apply-templates/></fo:block>
  </xsl:template>

  <xsl:template match="italicLine">
    <fo:block font-style="italic" space-before="1mm"><xsl:apply-templates/></fo:block>
  </xsl:template>

  <xsl:template match="pageBreak">
    <fo:block break-after="page"/>
  </xsl:template>

</xsl:stylesheet>

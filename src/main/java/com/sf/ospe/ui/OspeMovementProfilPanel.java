package com.sf.ospe.ui;

import com.sf.ospe.util.OspeLog;
import com.sf.ospe.util.OspeTimeValuePair;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Shape;
import java.awt.Stroke;
import java.util.ArrayList;

import javax.swing.JPanel;

/**
 * A panel to draw the movement profil coordinates (s,t), (v,t), (a,t).
 * This only can be used in the OspeMovementProfil dialog.
 */
public class OspeMovementProfilPanel extends JPanel {
    
    private static final long serialVersionUID = 1L;
    
    
	/**
	 * Logs under the dialog's class name, not the panel's.
	 */
	private static final String CLASS = OspeMovementProfil.class.getSimpleName();
			
	// Dash pattern of the remarking lines
	private static final float dash[] = {5.0f};
	
	// Graph colors
    private static final Color COORD_COLOR = Color.BLACK;
    private static final Color GRAPH_COLOR = Color.RED;
    private static final Color REMARKING_COLOR = Color.BLUE;
    
    // Fixed Strokes for the graph's drawings    
    private final  Stroke COORD_STROKE = new BasicStroke(1.5f);
    private final  Stroke GRAPH_STROKE = new BasicStroke(2.0f);    
    private final  Stroke REMARKING_STROKE = new BasicStroke(1.0f, BasicStroke.CAP_BUTT , 
											                      BasicStroke.JOIN_MITER , 
											                      5, dash, 0);
    
    // Coordinate commont spaces for every coordinate system
    private static final int XAXIS = 0;
    private static final int YAXIS = 1;
    
    // needs coordinate length 
    private static final int[] AXIS_LENGTH = { 600, 150 };

    /**
     * The margin keeps curves clear of the arrowheads: 570 px on x, 125 px on y.
     */
    private static final int[] USABLE_AXIS_LENGTH = { AXIS_LENGTH[0]-30, AXIS_LENGTH[1]-25 };
     
    /**
     * Dashed lines span vertically across all three plots.
     */
    private static final int REMARKING_LINES_MINY = 30;
    private static final int REMARKING_LINES_MAXY = 560;
    
    private static final Point S_COORD_ORIGIN = new Point(50, 170);
    private static final Point V_COORD_ORIGIN = new Point(50, 360);
    private static final Point A_COORD_ORIGIN = new Point(50, 480);
    
    // Caption of the coordination space
    private static final String[] S_COORD_CAPTION = {"t[s]", "s[mm]"};
    private static final String[] V_COORD_CAPTION = {"t[s]", "v[m/s]"};
    private static final String[] A_COORD_CAPTION = {"t[s]", "a[m/s\u00b2]"};
    private static final String ORIGIN_CAPTION = "0";
    
    private static final int Y_CAPTION_STEPS = 5;
    
    private ArrayList<OspeTimeValuePair> way  		 = null;
    private ArrayList<OspeTimeValuePair> speed  	 = null;
    private ArrayList<OspeTimeValuePair> acceleration = null;
    
    
    /**
     * References are stored as given, so later changes to the lists show up on the next paint.
     */
    public OspeMovementProfilPanel(ArrayList<OspeTimeValuePair> way,  
    							   ArrayList<OspeTimeValuePair> speed,
                                   ArrayList<OspeTimeValuePair> acceleration) {
    	
        this.way  		  	= way;
        this.speed  		= speed;
        this.acceleration	= acceleration;
        
        setLayout(new BorderLayout());
        setBackground(Color.WHITE);
    }
    
    
    /**
     * Draw the coordinate systems for {s,v,a} depending on the tValues.
     */
    @Override
    public void paint(Graphics g) {

    	super.paint(g);
    	
    	Graphics2D g2 = (Graphics2D)g;
    	Shape clip = g2.getClip();
    	// The clip is widened to the whole panel for drawing and restored at the end.
    	g2.setClip(0, 0, getWidth(), getHeight());

    	//-------------------- draw background --------------------//    	    	
    	drawCoordSystem(g2, S_COORD_ORIGIN, AXIS_LENGTH, S_COORD_CAPTION, false);
    	drawCoordSystem(g2, V_COORD_ORIGIN, AXIS_LENGTH, V_COORD_CAPTION, false);
    	drawCoordSystem(g2, A_COORD_ORIGIN, AXIS_LENGTH, A_COORD_CAPTION, true );
    	
    	//-------------------- draw foreground --------------------//    	    	
    	Point[] sCoords = scaleValuesFullLength(USABLE_AXIS_LENGTH, this.way);
    	// addOffset changes the points in place.
    	addOffset(sCoords, S_COORD_ORIGIN);
    	
    	Point[] vCoords = scaleValuesFullLength(USABLE_AXIS_LENGTH, this.speed);
    	addOffset(vCoords, V_COORD_ORIGIN);
    	
    	// Acceleration has negative values, so it uses half the height, with the x axis crossing
    	// the middle of the y axis.
    	Point[] aCoords = scaleValuesHalfLength(USABLE_AXIS_LENGTH, this.acceleration);
    	addOffset(aCoords, A_COORD_ORIGIN);
    	
    	// Dashed lines are drawn first so the graphs paint over them.
    	drawRemarkingLineCoords(g2, aCoords);    	
    	drawGraph(g2, sCoords);
    	drawGraph(g2, vCoords);
    	drawGraph(g2, aCoords);
    	
    	//-------------------- draw coordinate caption --------------------//    	  
    	
    	// draw only the x caption (time)
    	drawCaption(g2);
    	
    	// draw only y caption (way, speed, accalaration)
    	drawWayCaption(g2);
    	drawSpeedCaption(g2);
    	drawAccelerationCaption(g2);
    	
    	g2.setClip(clip);
    }
    
    
    /**
     * Draw the graph in the drawing component by the given coordinates.
     * 
     * @param g			Drawing Graphics
     * @param coords	coordinates to draw
     */
    private void drawGraph(Graphics2D g, Point[] coords) {
    	
    	// Stroke and colour are restored afterwards so later drawing is unaffected.
    	Stroke oldStroke = g.getStroke();
    	Color  oldColor  = g.getColor();
    	
    	g.setStroke(REMARKING_STROKE);
    	g.setColor(REMARKING_COLOR);
    	
    	g.setStroke(GRAPH_STROKE);
    	g.setColor(GRAPH_COLOR);
    	drawPolyline(g, coords);   
    	
    	g.setStroke(oldStroke);
    	g.setColor(oldColor);
    }
    
    
    /**
     * Draw the time caption
     * 
     * @param g
     */
    private void drawCaption(Graphics2D g) {
    	
    	// The last speed pair carries the total time, rounded to whole seconds. Example: the
    	// sample data give 23, with ticks at 5, 10, 15, 20 and one at 23.
    	OspeTimeValuePair originVPair = speed.get(speed.size()-1);
    	int tMax = Math.round(originVPair.getTime());
    	
    	int xCaptionSteps 	= Y_CAPTION_STEPS;
    	int xMaxSection 	= Math.round((float)originVPair.getTime() *  USABLE_AXIS_LENGTH[0] / (float)tMax);
    	
    	ArrayList<Point> xCoordinates = new ArrayList<Point>();
    	ArrayList<String> xCaptions = new ArrayList<String>();
    	
    	drawLine(g, new Point(S_COORD_ORIGIN.x + xMaxSection, S_COORD_ORIGIN.y - 3), new Point(S_COORD_ORIGIN.x + xMaxSection, S_COORD_ORIGIN.y + 3));
    	
    	xCoordinates.add(new Point(xMaxSection, 0));
    	xCaptions.add("" + tMax);
    	
    	for (int i=xCaptionSteps; i<tMax; i+=xCaptionSteps) {
    		// Example: 5 * 570 / 23 = 123.9, so the tick sits 124 px from the origin.
    		int xIndex = Math.round((float)i * USABLE_AXIS_LENGTH[0] / (float)tMax);
    		
    		xCoordinates.add(new Point(xIndex, 0));
    		xCaptions.add("" + i);
    		
    		drawLine(g, new Point(S_COORD_ORIGIN.x + xIndex, S_COORD_ORIGIN.y - 3), new Point(S_COORD_ORIGIN.x + xIndex, S_COORD_ORIGIN.y + 3));
    	}

    	Point[] captionPoints = new Point[xCoordinates.size()];
    	xCoordinates.toArray(captionPoints);
    	addOffset(captionPoints, S_COORD_ORIGIN);

    	String[] captions = new String[xCaptions.size()];
    	xCaptions.toArray(captions);
    	
    	
    	for (int i=0; i<captionPoints.length; i++) {
    		// Labels are centred under the tick, 15 px below the axis.
    		g.drawString(captions[i], captionPoints[i].x - (stringWidth(captions[i]) / 2), captionPoints[i].y + 15);
    	}
    }
    
    
    /**
     * Draw the y caption used by the way coordinate system
     * (s-coordinate system)
     * 
     * @param g
     */
    private void drawWayCaption(Graphics2D g) {

    	int yCaptionSteps = Y_CAPTION_STEPS;
    	
    	// The maximum starts at 0, so negative way values never raise it. If no value is positive,
    	// the step is 0 and every tick is skipped by the check below.
    	float sMax = 0.0f;

    	for (int i=0; i<way.size(); i++) {
    		OspeTimeValuePair pair = way.get(i);
    		double value = pair.getValue();
    		sMax = (sMax < value) ? (float) value : sMax;
    	}
    	float sStepSize = sMax / (float) yCaptionSteps;
    	
    	for (int i=0; i<yCaptionSteps; i++) {
    		
    		float 	sValue 	= sStepSize * (i+1);
    		
    		if (sValue != 0) {
	    		// Tick i sits at (i+1)/5 of 125 px: 25, 50, 75, 100 and 125.
	    		int 	yIndex 	= Math.round(sValue * USABLE_AXIS_LENGTH[1] / sMax);
	    		
	
	    		drawLine(g, new Point(S_COORD_ORIGIN.x - 3, S_COORD_ORIGIN.y - yIndex), new Point(S_COORD_ORIGIN.x + 3, S_COORD_ORIGIN.y - yIndex));
	    		
	    		// Rounded to whole numbers but printed as a float, e.g. "600.0".
	    		float value = (float) Math.round(1.0f * sValue) / 1.0f;
	    		
	    		g.drawString("" + value, S_COORD_ORIGIN.x - 42, S_COORD_ORIGIN.y - yIndex + 5);
    		}
    	}
    }
    
    
    /**
     * Draw the y caption used by the speed coordinate system
     * (v-coordinate system)
     * 
     * @param g
     */
    private void drawSpeedCaption(Graphics2D g) {
    	
    	int yCaptionSteps = Y_CAPTION_STEPS; 
    	
    	float vMax = 0.0f;
    
    	for (int i=0; i<speed.size(); i++) {
    		OspeTimeValuePair pair = speed.get(i);
    		double value = pair.getValue();
    		vMax = (vMax < value) ? (float) value : vMax;
    	}
    	
    	float vStepSize = vMax / (float) yCaptionSteps;
    	
    	for (int i=0; i<yCaptionSteps; i++) {
    		
    		float vValue = vStepSize * (i+1);
    		
    		if (vValue != 0) {
	    		int yIndex = Math.round(vValue * USABLE_AXIS_LENGTH[1] / vMax);
	    		
	    		drawLine(g, new Point(V_COORD_ORIGIN.x - 3, V_COORD_ORIGIN.y - yIndex), new Point(V_COORD_ORIGIN.x + 3, V_COORD_ORIGIN.y - yIndex));
	    		
	    		// Speed labels keep three decimals.
	    		vValue = (float) Math.round(1000.0f * vValue) / 1000.0f;
	    		
	    		g.drawString("" + vValue, V_COORD_ORIGIN.x - 42, V_COORD_ORIGIN.y - yIndex + 5);
    		}
    	}
    }
    
    
    /**
     * Draw the y caption used by the acceleration coordinate system
     * (a-coordinate system)
     * 
     * @param g
     */
    private void drawAccelerationCaption(Graphics2D g) {  	
    	
    	int yCaptionSteps = 2; // caption steps * 2 (negative y direction)
    	
    	float aMax = 0.0f;
        float aMin = 0.0f;
        
    	for (int i=0; i<this.acceleration.size(); i++) {
    		OspeTimeValuePair pair = this.acceleration.get(i);
    		double value = pair.getValue();
    		aMax = (aMax < value) ? (float) value : aMax;
    		aMin = (aMin > value) ?	(float) value : aMin;
    	}
    	
    	// Dividing by 2.5 puts the top tick at 0.8 of the half axis. Example: aMax 7 gives ticks
    	// at 2.8 and 5.6, placed 25 and 50 px from the axis on a 62.5 px half.
    	float aStepSize = aMax / (yCaptionSteps + 0.5f);
    	float yAccUsableAxisLength = (float)USABLE_AXIS_LENGTH[1] / 2.0f; 
    	
    	for (int i=0; i<yCaptionSteps; i++) {
    		
    		float aValuePos = aStepSize * (i+1);
    		float aValueNeg = aStepSize * -(i+1);

    		if (aValuePos != 0.0) {
    			
	    		int yIndex = Math.round(aValuePos * yAccUsableAxisLength / aMax);
	    		drawLine(g, new Point(A_COORD_ORIGIN.x - 3, A_COORD_ORIGIN.y - yIndex), new Point(A_COORD_ORIGIN.x + 3, A_COORD_ORIGIN.y - yIndex));
	    		
	    		aValuePos = (float) Math.round(1000.0f * aValuePos) / 1000.0f;
	    		g.drawString("" + aValuePos, A_COORD_ORIGIN.x - 42, A_COORD_ORIGIN.y - yIndex + 5);
    		}
    		
    		if (aValueNeg != 0.0) {
    			
        		// Negative labels mirror the positive ones using aMax. The negative index places
        		// the tick below the x axis.
        		int yIndex = Math.round(aValueNeg * yAccUsableAxisLength / aMax);
        		drawLine(g, new Point(A_COORD_ORIGIN.x - 3, A_COORD_ORIGIN.y - yIndex), new Point(A_COORD_ORIGIN.x + 3, A_COORD_ORIGIN.y - yIndex));
        		
        		aValueNeg = (float) Math.round(1000.0f * aValueNeg) / 1000.0f;
        		g.drawString("" + aValueNeg, A_COORD_ORIGIN.x - 42, A_COORD_ORIGIN.y - yIndex + 5);
    		}
    	}
    }
    
    
    /**
     * Drawing the dash lines in the background depending on the current coordinates 
     * to point the acceleration moments
     * 
     * @param g
     * @param accCoords	coordinates of the acceleration graph
     */
    private void drawRemarkingLineCoords(Graphics2D g, Point[] accCoords) {
    	    	
    	Stroke oldStroke = g.getStroke();
    	Color  oldColor  = g.getColor();
    	
    	g.setStroke(REMARKING_STROKE);
    	g.setColor(REMARKING_COLOR);
    	
    	for (int i=0; i<accCoords.length; i++) {
    		// A dashed line is drawn wherever the next point is higher on screen, that is where
    		// acceleration rises, except at time zero.
    		if (i+1 < accCoords.length && accCoords[i].y > accCoords[i+1].y && accCoords[i].x != A_COORD_ORIGIN.x) {
    			drawLine(g, new Point(accCoords[i].x, REMARKING_LINES_MINY), new Point(accCoords[i].x, REMARKING_LINES_MAXY));
    		}
    	}
    	
    	g.setStroke(oldStroke);
    	g.setColor(oldColor);
    }
       
    
    /**
     * Scales the given values of the values array list to the given axis length and returns
     * the point list.
     * Additionaly the y axis length will be decreased by the half.
     * 
     * @param axisLength	length of the axis
     * @param values		list of values
     * @return	the list of points (coordinates)
     */
    private Point[] scaleValuesHalfLength(int[] axisLength, ArrayList<OspeTimeValuePair> values) {
    	
    	int halfSplitAxisLength[] = new int[axisLength.length];
    	System.arraycopy(axisLength, 0, halfSplitAxisLength, 0, axisLength.length);
    	// Integer division already truncates, so 125 becomes 62.
    	halfSplitAxisLength[1] = Math.round(halfSplitAxisLength[1] / 2);
    	
    	return scaleValuesFullLength(halfSplitAxisLength, values);
    }
    
    
    /**
     * Scales the given values of the values array list to the given axis length and returns
     * the point list
     * 
     * @param axisLength	length of the axis
     * @param values		list of values
     * @return	the list of points (coordinates)
     */
    private Point[] scaleValuesFullLength(int[] axisLength, ArrayList<OspeTimeValuePair> values) {

    	// Both maxima start at 0, so only positive values set the scale.
    	float vMaxValue = 0.0f;
    	float tMaxValue = 0.0f;
    	
    	for (int i=0; i<values.size(); i++) {
    		
    		OspeTimeValuePair vPair = values.get(i);
    		
    		vMaxValue = (vMaxValue < vPair.getValue()) ? vPair.getValue() : vMaxValue; 
    		tMaxValue = (tMaxValue < vPair.getTime()) ?  vPair.getTime(): tMaxValue;
    	}
    	
    	OspeLog.print(CLASS, OspeLog.Level.VERBOSE, 
    				  "vMax: " + vMaxValue + ", tMax: " + tMaxValue);
    	
    	Point screenCoords[] = new Point[values.size()];
    	
    	for (int i=0; i<values.size(); i++) {

    		OspeTimeValuePair vPair = values.get(i);
    		float value = vPair.getValue();

    		// A value equal to the maximum maps to the full axis. Example: 2 with maximum 4 on 125
    		// px gives round(62.5) = 63.
    		int vOffset = Math.round(value * axisLength[1] / vMaxValue);
    		int tOffset = Math.round(vPair.getTime() * axisLength[0] / tMaxValue);

    		// Negated because screen y grows downward.
    		screenCoords[i] = new Point(tOffset, vOffset * -1);
    	}
    	
    	return screenCoords;
    }
    
    
    /**
     * Draw a coordinate system to the drawing component
     * 
     * @param g				drawing Graphics
     * @param origin		origin of the coordinate system
     * @param axisLength	axis length
     * @param coordCaption	caption of the coordinate system
     * @param halfSplitAxis	axis from the middle of the origin, used to splits the axis in 2 parts.
     * 						(upper part & lower part)
     */
    private void drawCoordSystem(	Graphics2D g,
    							 	Point origin,
    							 	int[] axisLength,
    							 	String[] coordCaption,
    							 	boolean halfSplitAxis) {
    	
    	Stroke oldStroke = g.getStroke();
    	Color  oldColor  = g.getColor();
    	
    	g.setStroke(COORD_STROKE);
    	g.setColor(COORD_COLOR);
    	
    	// When split, the y axis is shifted down by half its length. Example: 150 runs from
    	// origin.y + 85 to origin.y - 75.
    	int axisJunctionPos = (halfSplitAxis) ? axisLength[1] / 2 : 0;
    	
    	// Draw x Axis
    	Point[] xAxisCoords = new Point[2];
    	Point[] xArrow		= new Point[3];
    	
    	// The x axis starts 10 px left of the origin so it overhangs the y axis.
    	xAxisCoords[XAXIS] = new Point(origin.x - 10, origin.y);
    	xAxisCoords[YAXIS] = new Point(origin.x + axisLength[XAXIS], origin.y);
    	
    	xArrow[XAXIS] = new Point(origin.x + axisLength[XAXIS] - 5, origin.y - 5);
    	xArrow[YAXIS] = new Point(origin.x + axisLength[XAXIS], origin.y);
    	xArrow[2]	  = new Point(origin.x + axisLength[XAXIS] - 5, origin.y + 5);
  
    	drawPolyline(g, xAxisCoords);
    	drawPolyline(g, xArrow);
    	
    	// Draw y Axis
    	Point[] yAxisCoords = new Point[2];
    	Point[] yArrow		= new Point[3];
    	
    	yAxisCoords[XAXIS] = new Point(origin.x, origin.y + 10 + axisJunctionPos);
    	yAxisCoords[YAXIS] = new Point(origin.x, origin.y - axisLength[1] + axisJunctionPos);
    	
    	yArrow[XAXIS] = new Point(origin.x - 5, origin.y - axisLength[1] + 5 + axisJunctionPos);
    	yArrow[YAXIS] = new Point(origin.x, origin.y - axisLength[1] + axisJunctionPos);
    	yArrow[2]	  = new Point(origin.x + 5, origin.y - axisLength[1] + 5 + axisJunctionPos);
  
    	drawPolyline(g, yAxisCoords);
    	drawPolyline(g, yArrow);
    	
    	// Draw coordinate caption
    	g.drawString(coordCaption[XAXIS], origin.x + axisLength[XAXIS] - 10, origin.y+ 15);
    	g.drawString(coordCaption[YAXIS], origin.x - 40						, 	( origin.y 
    																				- axisLength[YAXIS]
    																				+ 5
    																				+ axisJunctionPos));
    	g.drawString(ORIGIN_CAPTION, origin.x - 10, origin.y+ 15);
    	
    	// Reset existing Stroke
    	g.setStroke(oldStroke);
    	g.setColor(oldColor);
    }
    
    
    /**
     * Add the given offset {x,y} to all Point coordinates.
     * 
     * @param coords	coordinates to prepare for using a new axis offset
     * @param offset	new offset for all coordinates
     */
    private void addOffset(Point[] coords, Point offset) {
    	
    	// Points are modified in place. Nothing is copied or returned.
    	for (int i=0; i<coords.length; i++) {
    		
    		coords[i].x += offset.x;
    		coords[i].y += offset.y;
    	}
    }
    
    
    /**
     * Draw the given Points as polyline to the screen
     * @param g		graphics to draw the polyline
     * @param points to draw
     */
    private void drawPolyline(Graphics2D g, Point[] points) {
    	
    	// n points draw n-1 segments. Fewer than two draw nothing.
    	for (int i=0; i< points.length; i++) {
    		if (points.length > i+1)
    			drawLine(g, points[i], points[i+1]);
    	}
    }
    
    
    /**
     * Draw a line (coordinates) to the drawing component
     * 
     * @param g	drawing Graphics
     * @param p1,p2	Points to draw the line
     */
    private void drawLine(Graphics2D g, Point p1, Point p2) {
    	g.drawLine(p1.x, p1.y, p2.x, p2.y);
    }
    
    
    /**
     * Get the string width of the given String s
     * @param s
     * @return
     */
    private int stringWidth(String s) {
    	// Measured with the panel's font.
    	return this.getFontMetrics(this.getFont()).stringWidth(s);
    }
}

package com.sf.ospe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sf.ospe.util.OspeLog;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Lookups and interpolations of the rpm, moment and ETH tables, inside and at their edges.
 */
public class OspeLookupTest {

	@BeforeClass
	public static void init() {
		OspeConfig.init();
		OspeLog.setup();
		OspeStaticData.init();
	}

	@Test
	public void rpmRoundsStrokeUpToNextRowAndEndsAfterLastRow() {
		OspeRPM rpm = new OspeRPM();
		assertEquals(3000, rpm.getMaxRPM("OSP-E32SB", 450), 1e-9);
		assertEquals(4000, rpm.getMaxRPM("OSP-E32SBR-10", 450), 1e-9);
		assertEquals(3000, rpm.getMaxRPM("OSP-E32SB", 10), 1e-9);
		assertEquals(120, rpm.getMaxRPM("OSP-E32SB", 3000), 1e-9);
		assertEquals(0, rpm.getMaxRPM("OSP-E32SB", 3001), 1e-9);
		assertEquals(0, rpm.getMaxRPM("OSP-E25B", 100), 1e-9);
	}

	@Test
	public void reducedMomentTakesSmallerOfVelocityAndStrokeRowsBelowTheLimit() {
		OspeReducedMoments rm = new OspeReducedMoments();
		// velocity 0.6 rounds up to 1.0 (1.7 Nm); stroke 0.3 m gives 2 Nm
		assertEquals(1.7, rm.getReducedMoment("ETH032M10 Inline", 300, 0.6, 5), 1e-9);
		// below the first velocity and the first stroke, past the last ones
		assertEquals(2.0, rm.getReducedMoment("ETH032M10 Inline", 50, -0.6, 5), 1e-9);
		assertEquals(1.4, rm.getReducedMoment("ETH032M10 Inline", 3000, 2.0, 5), 1e-9);
		assertEquals(1.2, rm.getReducedMoment("ETH032M10 Inline", 300, 0.6, 1.2), 1e-9);
		assertEquals(5, rm.getReducedMoment("OSP-E25B", 300, 0.6, 5), 1e-9);
	}

	@Test
	public void bucklingForceInterpolatesBetweenStrokes() {
		OspeKnickung k = OspeStaticData.knickung;
		assertEquals(750, k.getMaxForce("ETH032M10 Inline", 1, 400), 1e-9);
		assertEquals((750 + 593) / 2.0, k.getMaxForce("ETH032M10 Inline", 1, 425), 1e-9);
		assertEquals(3000, k.getMaxForce("ETH032M10 Inline", 2, 300), 1e-9);
		assertEquals(0, k.getMaxForce("ETH032M10 Inline", 1, 2451), 1e-9);
		assertEquals(0, k.getMaxForce("ETH032M10 Inline", 4, 400), 1e-9);
		assertEquals(0, k.getMaxForce("OSP-E25SBR-5", 1, 400), 1e-9);
	}

	@Test
	public void lifetimeInterpolatesOverForceAndEndsAfterLastForce() {
		OspeLebensdauer l = OspeStaticData.lebensdauer;
		assertEquals(195.3, l.getLebensdauer("ETH032M10 Inline", 240), 1e-9);
		assertEquals((195.3 + 29.6) / 2, l.getLebensdauer("ETH032M10 Inline", 345), 1e-9);
		// below the first force the first two rows are extrapolated
		assertTrue(l.getLebensdauer("ETH032M10 Inline", 0) > 3703.7);
		assertEquals(0, l.getLebensdauer("ETH032M10 Inline", 3000), 1e-9);
		assertEquals(0, l.getLebensdauer("OSP-E25SBR-5", 100), 1e-9);
	}

	@Test
	public void sideForceInterpolatesPositionAndStroke() {
		OspeSeitenkraft s = OspeStaticData.seitenkraft;
		// horizontal block (fields 14..) at grid points, and between two positions
		assertEquals(87, s.getSeitenkraft("ETH032M10 Inline", false, 300, 300), 1e-9);
		assertEquals(109, s.getSeitenkraft("ETH032M10 Inline", true, 300, 300), 1e-9);
		assertEquals((87 + 79) / 2.0, s.getSeitenkraft("ETH032M10 Inline", false, 300, 325), 1e-9);
		// past the last position and past the last stroke of ETH032
		assertEquals(0, s.getSeitenkraft("ETH032M10 Inline", false, 300, 1000), 1e-9);
		assertEquals(0, s.getSeitenkraft("ETH032M10 Inline", false, 1200, 300), 1e-9);
		assertEquals(0, s.getSeitenkraft("OSP-E32SBR-10", false, 300, 300), 1e-9);
		// past the last stroke of ETH125, which has a force column more than strokes
		assertEquals(0, s.getSeitenkraft("ETH125M20", false, 2500, 150), 1e-9);
	}

	@Test
	public void safetyDistanceRoundsVelocityUpToNextRow() {
		OspeSicherheitsweg s = OspeStaticData.sicherheitsweg;
		assertEquals(33, s.getSicherheitsweg("ETH032M10 Inline", 0.6), 1e-9);
		assertEquals(33, s.getSicherheitsweg("ETH032M10 Inline", -0.75), 1e-9);
		assertEquals(6, s.getSicherheitsweg("ETH032M10 Inline", 0.01), 1e-9);
		assertEquals(0, s.getSicherheitsweg("ETH032M10 Inline", 2.5), 1e-9);
		assertEquals(0, s.getSicherheitsweg("OSP-E25B", 0.6), 1e-9);
	}
}

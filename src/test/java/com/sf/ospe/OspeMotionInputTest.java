/*
 * Sets the inputs of one motion directly, runs calcMissingValues and checks the derived times,
 * velocity, acceleration and ramp length for each input mode, plus the rule that a cycle of
 * motions must end at position zero. Distances are in mm, times in s, velocity in m/s and
 * acceleration in m/s².
 */
package com.sf.ospe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The three input modes of a motion compute the missing values or reject impossible inputs.
 */
public class OspeMotionInputTest {

	private static OspeMotionInput motion(int mode, double s, double t, double tAcc, double vMax, double aMax) {
		OspeMotionInput m = new OspeMotionInput(new OspeLoadInput(1));
		m.setInputMode(mode);
		m.setS(s);
		m.setT(t);
		m.setTAcc(tAcc);
		m.setVMax(vMax);
		m.setAMax(aMax);
		return m;
	}

	@Test
	public void totalTimeGivesTriangleProfile() {
		// 500 mm in 2 s as a triangle: 1 s up and 1 s down, peak 0.5 m/s at 0.5 m/s², 250 mm per
		// ramp; a total time of 0 is rejected.
		OspeMotionInput m = motion(OspeMotionInput.INPUT_TGES, 500, 2, 0, 0, 0);
		assertTrue(m.calcMissingValues());
		assertEquals(1, m.getTAcc(), 1e-9);
		assertEquals(0.5, m.getVMax(), 1e-9);
		assertEquals(0.5, m.getAMax(), 1e-9);
		assertEquals(250, m.getSAcc(), 1e-9);
		assertFalse(motion(OspeMotionInput.INPUT_TGES, 500, 0, 0, 0, 0).calcMissingValues());
	}

	@Test
	public void totalAndAccelerationTimeGiveTrapezoid() {
		// With 0.5 s ramps the peak is 0.5 m / 1.5 s = 1/3 m/s, reached at 2/3 m/s² over 83.3 mm;
		// ramps of 0 s or longer than half the time are refused.
		OspeMotionInput m = motion(OspeMotionInput.INPUT_TGES_TACC, 500, 2, 0.5, 0, 0);
		assertTrue(m.calcMissingValues());
		assertEquals(1 / 3.0, m.getVMax(), 1e-9);
		assertEquals(2 / 3.0, m.getAMax(), 1e-9);
		assertEquals(250 / 3.0, m.getSAcc(), 1e-9);
		assertFalse(motion(OspeMotionInput.INPUT_TGES_TACC, 500, 2, 0, 0, 0).calcMissingValues());
		assertFalse(motion(OspeMotionInput.INPUT_TGES_TACC, 500, 2, 1.1, 0, 0).calcMissingValues());
	}

	@Test
	public void velocityAndAccelerationGiveTimesInBothDirections() {
		// 0.5 m/s at 1 m/s² takes 0.5 s and 125 mm per ramp; the remaining 250 mm at full speed
		// take 0.5 s, 1.5 s in total; backwards the signs flip.
		OspeMotionInput out = motion(OspeMotionInput.INPUT_VMAX_AMAX, 500, 0, 0, 0.5, 1);
		assertTrue(out.calcMissingValues());
		assertEquals(0.5, out.getTAcc(), 1e-9);
		assertEquals(1.5, out.getT(), 1e-9);
		assertEquals(125, out.getSAcc(), 1e-9);
		OspeMotionInput back = motion(OspeMotionInput.INPUT_VMAX_AMAX, -500, 0, 0, 0.5, 1);
		assertTrue(back.calcMissingValues());
		assertEquals(-0.5, back.getVMax(), 1e-9);
		assertEquals(-1, back.getAMax(), 1e-9);
		assertEquals(1.5, back.getT(), 1e-9);
		// computed again, as Accept on the row or on the one before it does
		assertTrue(back.calcMissingValues());
		assertEquals(-0.5, back.getVMax(), 1e-9);
		assertEquals(1.5, back.getT(), 1e-9);
		// too short to reach the velocity, or no velocity or acceleration at all
		assertFalse(motion(OspeMotionInput.INPUT_VMAX_AMAX, 100, 0, 0, 0.5, 1).calcMissingValues());
		assertFalse(motion(OspeMotionInput.INPUT_VMAX_AMAX, 500, 0, 0, 0, 1).calcMissingValues());
		assertFalse(motion(OspeMotionInput.INPUT_VMAX_AMAX, 500, 0, 0, 0.5, 0).calcMissingValues());
	}

	@Test
	public void cycleMustEndAtPositionZero() {
		OspeLoadInput load = new OspeLoadInput(1);
		OspeMotionInputs cycle = new OspeMotionInputs(load);
		cycle.get(0).setSTo(500);
		assertFalse(cycle.isValid());
		cycle.add(load);
		// 0.001 mm from zero still counts as the end of the cycle.
		cycle.get(1).setSTo(0.001);
		assertTrue(cycle.isValid());
	}
}

package com.sf.ospe.util;

/**
 * A value at a point in time, one point of the movement profile.
 */
public class OspeTimeValuePair {

	private float time;
	private float value;

	public OspeTimeValuePair(float time, float value) {
		this.time = time;
		this.value = value;
	}

	public float getTime() {
		return time;
	}

	public float getValue() {
		return value;
	}
}

/*
 * Tangents computed once at class load from radian arguments; both 45-degree fields hold equal
 * values.
 */
package com.evrotia.golauncher.common;

public class TrigConstants {

	public final static float TAN_70_DEG = (float) Math.tan(1.2217304763615013);
	public final static float TAN_45_DEG = (float) Math.tan(0.78539815);
	public final static float TAN_45_DEG_ALT = (float) Math.tan(0.78539815);
}

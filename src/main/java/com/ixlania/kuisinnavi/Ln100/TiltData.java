/*
 * Holds X and Y tilt and the inside temperature; TiltSpeed carries no codes.
 */
package com.ixlania.kuisinnavi.Ln100;

public class TiltData {
	public enum TiltSpeed {
		Hz20,
		Hz10,
		Hz5
	}
	public double TiltX;
	public double TiltY;
	public double InsideTemp;
}

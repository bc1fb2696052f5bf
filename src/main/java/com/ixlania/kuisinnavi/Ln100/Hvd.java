package com.ixlania.kuisinnavi.Ln100;

//水平角・鉛直角・器械高/指標高
public class Hvd {
	/**
	 * All four fields start at 0.0, so an unset reading cannot be told apart from a real zero.
	 */
	public double HA;	// Horizontal Angle
	public double VA;	// 鉛直角 IAV 
	public double SD;	// 機械高/プリズム高 IHT
	public double HD;	// 傾斜補正後の斜距離
}

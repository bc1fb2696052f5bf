/*
 * Holds shared numeric constants (multiples of pi and small tolerances) and degree-radian
 * conversion helpers.
 */
package com.ixlania.kuisinnavi.InvObj3D;

public class UtilGeomStd {

	// 標準的な実数値演算に必要な数値
		public static final double PI = Math.PI;
		public static final double PI_D = 6.28318530717959;
		public static final double PI_H = 1.57079632679489; 
		public static final double PI_270=4.71238898038469;
		public static final double NEARZERO=(1.0e-6);
		public static final double NEARZERO5=(1.0e-5);
		public static final double NEARZERO3=(1.0e-3);
		public static final double NEARZERO4=(1.0e-4);
		public static final double DBL_MIN_DIFF=(1.0e-4);
		
	// 度数とラジアン値の変換
		public static double RAD(double X)
		{
			// This uses the literal 3.1415926535897 rather than PI, so RAD(180) returns that
			// literal; DEG inverts it.
			return ((double)(X)/(180.)*3.1415926535897);
		}
			
		public static double DEG(double X)
		{
			return ((double)(X)/3.1415926535897*(double)180.f);
		}	

}

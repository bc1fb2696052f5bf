/*
 * Holds an axis-aligned box as min and max XYZ corners plus a separate length value, all filled
 * only through its setters.
 */
package com.ixlania.kuisinnavi.InvObj3D;

public class CBoundingBox
{

	// 最小点XYZ
	public double[] m_dpMin;

	// 最大点XYZ
	public double[] m_dpMax;

	// ワールド領域矩形長さ
	public float m_fLength;

	public CBoundingBox()
	{
		// コンストラクタ

		m_dpMin = new double[3];
		m_dpMax = new double[3];
		m_fLength = 0;

		// Min starts at +1e8 and max at −1e8, so a fresh box is inverted (min above max) until
		// SetMin and SetMax store real corners.
		m_dpMin[0] = 100000000.0;
		m_dpMin[1] = 100000000.0;
		m_dpMin[2] = 100000000.0;

		m_dpMax[0] = -100000000.0;
		m_dpMax[1] = -100000000.0;
		m_dpMax[2] = -100000000.0;

	}

	public void SetMin(double _x, double _y, double _z)
	{
		m_dpMin[0] = _x;
		m_dpMin[1] = _y;
		m_dpMin[2] = _z;
	}

	public void SetMax(double _x, double _y, double _z)
	{
		m_dpMax[0] = _x;
		m_dpMax[1] = _y;
		m_dpMax[2] = _z;
	}

	public void SetLen(float _v)
	{
		m_fLength = _v;
	}

}

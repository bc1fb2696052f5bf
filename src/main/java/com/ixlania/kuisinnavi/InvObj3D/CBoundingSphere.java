/*
 * Holds a sphere as a center XYZ and a float radius, set through SetCenter and SetRadius.
 */
package com.ixlania.kuisinnavi.InvObj3D;

public class CBoundingSphere
{

	// 球の中心XYZ
	public double[] m_dpCenter;

	// 球の半径
	public float m_fRadius;

	public CBoundingSphere()
	{

		// コンストラクタ

		m_fRadius = 0;

		m_dpCenter = new double[3];

		// Until SetCenter is called, the center sits at the +1e8 placeholder on every axis, with
		// radius 0.
		m_dpCenter[0] = 100000000.0;
		m_dpCenter[1] = 100000000.0;
		m_dpCenter[2] = 100000000.0;

	}// コンストラクタ

	public void SetCenter(double _x, double _y, double _z)
	{
		m_dpCenter[0] = _x;
		m_dpCenter[1] = _y;
		m_dpCenter[2] = _z;
	}

	public void SetRadius(float _v)
	{
		m_fRadius = _v;
	}
}

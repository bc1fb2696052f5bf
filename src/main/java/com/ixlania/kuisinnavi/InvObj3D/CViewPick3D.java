package com.ixlania.kuisinnavi.InvObj3D;

/*
      ⋮c
      ⋮ ＼
      ⋮   ＼ e
    d ⋮     ＼
     /⋮       ＼
    / ⋮         ＼
  org A――――――――B end
      ／ ⋮  g
    b／  ⋮
    ／   c
   q
*/

public class CViewPick3D{


	public double[] m_org	=new double[3];		// start point of line (ray)		
	public double[] m_end	=new double[3]; 	// end point of line
	public double[] m_dir	=new double[3]; 	// direction of line
	public double[] m_norm	=new double[3];
	public float 	m_length	= 100000000;	// length of line
	
	
	/**
	 * IsResPickFlag counts only the value 1 as picked; any other value reads as not picked.
	 */
	public int			m_iResPickFlag 			= 0;				// 0::unchecked  1::picked
	public CPrimitive		m_pResPickPrim			= null;				// picked primitive pointer
	public double[]			m_pResPickPoint			= new double[3];	// picked point
	public double[]			m_pResEndPoint			= new double[3];	// picked end point
	
	public double 			m_dResPickDistance 		= 100000000;			// picked distance
	
	public double 			m_dResPickPerDistance 	= 100000000;			// picked per distance
	/**
	 * This is a float literal widened to double, so the value is about 0.56699997 rather than
	 * exactly 0.567.
	 */
	public double 			m_dPickPermissionLength	= 0.567f;			// picked permission radius

	
	public String 			m_sPickParentModelName	= "";	// picked model name
	public CModel			m_pPickParentModel		= null;	// picked model pointer

	
	public boolean IsResPickFlag()
	{
		if(1 == m_iResPickFlag)
		{
			return true;
		}
		
		return false;
	}

	public CViewPick3D(
			)
	{
		InitViewPick3D( );
	}
	
	/**
	 * Resets every field to the same values the field initialisers give, so one instance can be
	 * reused for a new pick.
	 */
	public void InitViewPick3D(	)
	{
		// ベクトルを設定する
		m_org[0]	=		0;	
		m_org[1]	=		0;	
		m_org[2]	=		0;	
		m_end[0]	=		0;
		m_end[1]	=		0;
		m_end[2]	=		0;
		m_dir[0]	=		0;
		m_dir[1]	=		0;
		m_dir[2]	=		0;
		m_norm[0]	=		0;
		m_norm[1]	=		0;
		m_norm[2]	=		0;
		m_length	=	100000000;	// length of line
		
		// 解を初期化する
		m_iResPickFlag			= 0 ;	
		m_pResPickPrim			= null;
		m_pResPickPoint[0]		= 0;
		m_pResPickPoint[1]		= 0;
		m_pResPickPoint[2]		= 0;
		m_pResEndPoint[0]		= 0;
		m_pResEndPoint[1]		= 0;
		m_pResEndPoint[2]		= 0;
		m_dResPickDistance 		= 100000000;
		m_dResPickPerDistance 	= 100000000;
		m_dPickPermissionLength	= 0.567f;
		m_sPickParentModelName	= "";
		m_pPickParentModel		= null;		
	}
}

/*
 * Provides static helpers that grow one bounding volume so it also encloses another:
 * CombineBSphere merges two spheres and CombineBBox merges two axis-aligned boxes. Both write the
 * result into the first argument. The sphere version reports whether it changed anything, while
 * the box version always returns true.
 */
package com.ixlania.kuisinnavi.InvObj3D;

import com.ixlania.kuisinnavi.InvUtil.CUtilGeometry;

/////////////////////////////////////////////////////////////////////////////////////////////////
//-------------------------------------------------------------------------------------------
// \brief				３DObject用のＵｔｉｌｌ
//-------------------------------------------------------------------------------------------
/////////////////////////////////////////////////////////////////////////////////////////////////
public class UtilObj3D {

	
	
	
	
//-------------------------------------------------------------------------------------------
// 2つのバウンディングスフィアを合成する
// bs0を更新した場合のみtrueを返す
//-------------------------------------------------------------------------------------------
	public static boolean CombineBSphere(	CBoundingSphere  _bs0 ,CBoundingSphere _bs1		)
	{
		// The flag stays false only in the first case, when d + r1 <= r0. Two equal spheres (d =
		// 0, same radius) fall there.
		boolean isSuccess	= false;

		// Vector2 fills this from the two centres, and DirectedPoint then uses it to move bs0's
		// centre.
		double  			  vec[] = new double[3];

		//-----------------------------------------------------------------------------------------
		// center.1 - center.2
		//-----------------------------------------------------------------------------------------
		double   _distBetween = CUtilGeometry.Vector2( _bs0.m_dpCenter , _bs1.m_dpCenter , vec );


		//-----------------------------------------------------------------------------------------
		// check cases
		//-----------------------------------------------------------------------------------------
//------------------------------------------------------------------------
	// case bs1 is included in bs0 complete (nothing to do)
	///////////////////////////////////////////////////////////////////////////////
		if( _bs1.m_fRadius+_distBetween <= _bs0.m_fRadius)
		{
		}
//------------------------------------------------------------------------
	// case bs0 is included in bs1 complete
	// new center = old bs1 center
	///////////////////////////////////////////////////////////////////////////////
		else if( _bs0.m_fRadius+_distBetween <= _bs1.m_fRadius )
		{
			// Here bs0 lies inside bs1. bs1's centre is copied value by value, so the two spheres
			// keep separate arrays.
			_bs0.m_dpCenter[0]	= _bs1.m_dpCenter[0];
			_bs0.m_dpCenter[1]	= _bs1.m_dpCenter[1];			
			_bs0.m_dpCenter[2]	= _bs1.m_dpCenter[2];	
			
			_bs0.m_fRadius	= _bs1.m_fRadius;
			isSuccess		= true; 
		}
//------------------------------------------------------------------------
	// bs0とbs1が別々の場合は、合成して、内部を通る直線の中心にする
	////////////////////////////////////////////
		else{
			// The enclosing sphere runs from bs0's far side to bs1's far side along the line of
			// centres. Its radius is (d + r0 + r1) / 2, and its centre lies (d - r0 + r1) / 2 from
			// bs0's. For r0 = 1, r1 = 2, d = 5: _dlen = 3, the radius becomes 4 and the centre
			// moves 3.
			double   _dlen	=(_distBetween-_bs0.m_fRadius+_bs1.m_fRadius)*0.5f;
			// The radius is a float, so the double sum is narrowed here.
			_bs0.m_fRadius	+=(float) _dlen;
			
			//-----------------------------------------------------------------------------------------
			// bs0.m_dpCenter1.+ vec.x * dlen( len(half of center.1 to center.2 ) )
			//-----------------------------------------------------------------------------------------
			CUtilGeometry.DirectedPoint( _bs0.m_dpCenter , vec,  _dlen ,  _bs0.m_dpCenter );
			
			isSuccess		= true; 
		}
		
		return isSuccess;
	}



	
	
//-------------------------------------------------------------------------------------------
// 2つのバウンディングボックスを合成する
//-------------------------------------------------------------------------------------------
	public static boolean CombineBBox(
			
			CBoundingBox  _bb0 , 
			CBoundingBox _bb1
	)
	{			
		// The union is gathered in a separate box and copied into _bb0 afterwards.
		CBoundingBox bbAns =new CBoundingBox();

		//-----------------------------------------------------------------------------------------
		// combine bbox1 & bbox2 to bbAns
		//-----------------------------------------------------------------------------------------
		bbAns.m_dpMin[0] = ( (_bb0.m_dpMin[0]<_bb1.m_dpMin[0])?_bb0.m_dpMin[0]:_bb1.m_dpMin[0] );
		bbAns.m_dpMin[1] = ( (_bb0.m_dpMin[1]<_bb1.m_dpMin[1])?_bb0.m_dpMin[1]:_bb1.m_dpMin[1] );
		bbAns.m_dpMin[2] = ( (_bb0.m_dpMin[2]<_bb1.m_dpMin[2])?_bb0.m_dpMin[2]:_bb1.m_dpMin[2] );
		bbAns.m_dpMax[0] = ( (_bb0.m_dpMax[0]>_bb1.m_dpMax[0])?_bb0.m_dpMax[0]:_bb1.m_dpMax[0] );
		bbAns.m_dpMax[1] = ( (_bb0.m_dpMax[1]>_bb1.m_dpMax[1])?_bb0.m_dpMax[1]:_bb1.m_dpMax[1] );
		bbAns.m_dpMax[2] = ( (_bb0.m_dpMax[2]>_bb1.m_dpMax[2])?_bb0.m_dpMax[2]:_bb1.m_dpMax[2] );
		
//------------------------------------------------------------------------
// 解のBBOXの長さを計算
//////////////////////////////////////////////////////////////////////////////////////////////
		double _len = Math.sqrt( 
				( bbAns.m_dpMax[0] - bbAns.m_dpMin[0] )*( bbAns.m_dpMax[0] - bbAns.m_dpMin[0] )+
				( bbAns.m_dpMax[1] - bbAns.m_dpMin[1] )*( bbAns.m_dpMax[1] - bbAns.m_dpMin[1] )+
				( bbAns.m_dpMax[2] - bbAns.m_dpMin[2] )*( bbAns.m_dpMax[2] - bbAns.m_dpMin[2] )
		);
		// The length is the diagonal of the merged box: min (0,0,0) and max (1,2,2) give
		// sqrt(1+4+4) = 3. The guard turns a NaN from NaN coordinates into 0.
		bbAns.m_fLength	=   (_len > 0.f) ? (float)_len:0.f;
		
		//-----------------------------------------------------------------------------------------
		// update value by combined
		//-----------------------------------------------------------------------------------------
		_bb0.m_dpMin[0]	= bbAns.m_dpMin[0];
		_bb0.m_dpMin[1]	= bbAns.m_dpMin[1];
		_bb0.m_dpMin[2]	= bbAns.m_dpMin[2];
		_bb0.m_dpMax[0]	= bbAns.m_dpMax[0];
		_bb0.m_dpMax[1]	= bbAns.m_dpMax[1];
		_bb0.m_dpMax[2]	= bbAns.m_dpMax[2];
			
		// The length is copied as well, so _bb0 matches its new extents.
		_bb0.m_fLength	= bbAns.m_fLength;

		// This returns true even when _bb1 already lay inside _bb0.
		return true;
	}









}

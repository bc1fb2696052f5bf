/*
 * Performs 4x4 matrix and vector math on flat 16-element double arrays. The X, Y and Z axis rows
 * sit at indices 0–2, 4–6 and 8–10 and the translation at 12–14, as named by the V constants.
 * RotateMatrix turns an axis and angle into a quaternion (FromAxisAngle), converts it to a matrix
 * (FromQuaternion) and multiplies it onto a base (FromMultiplication). CalcMatrixAxisAngle builds
 * three axes from a degree angle and multiplies them onto a base with MultipleMatrix. Results go
 * into caller-supplied arrays; MultipleMatrix and upMultMatrixf overwrite one of their inputs, so
 * callers must keep a copy when they need the original.
 */
package com.ixlania.kuisinnavi.InvObj3D;

import com.ixlania.kuisinnavi.InvUtil.CUtilGeometry;

public class CMatrixUtil
{

	/**
	 * Normalize treats any vector shorter than this as zero length and leaves it unscaled.
	 */
	public final static double NEARZERO = 1E-6;

	// 行列の位置関係
	public final static int VXX = 0;
	public final static int VXY = 1;
	public final static int VXZ = 2;
	public final static int VXS = 3;

	public final static int VYX = 4;
	public final static int VYY = 5;
	public final static int VYZ = 6;
	public final static int VYS = 7;

	public final static int VZX = 8;
	public final static int VZY = 9;
	public final static int VZZ = 10;
	public final static int VZS = 11;

	public final static int VPX = 12;
	public final static int VPY = 13;
	public final static int VPZ = 14;
	public final static int VPS = 15;

	public final static int X = 0;
	public final static int Y = 1;
	public final static int Z = 2;

	// 単位行列作成
	public static double[] CreateMatrix()
	{

		// Returns a fresh identity on each call; callers write into the returned array, so it must
		// not be shared.
		return (new double[] { 1.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 0.0, 1.0 });
	}

	// 行列の掛け算をする
	// pMat*mMat
	public static void MultipleMatrix(double[] pMatrix, double[] mMatrix)
	{

		// Computes pMatrix × mMatrix into a temporary, then copies it over mMatrix, so mMatrix is
		// both input and output and pMatrix is untouched; the temporary keeps later sums from
		// reading entries already overwritten. The sums treat mMatrix[15] as 1 in the last column
		// of rows A–C and pMatrix[15] as 1 in row D.
		double[] result = new double[] {

		// ROW-A
				pMatrix[0] * mMatrix[0] + pMatrix[1] * mMatrix[4] + pMatrix[2] * mMatrix[8] + pMatrix[3]
						* mMatrix[12],

				pMatrix[0] * mMatrix[1] + pMatrix[1] * mMatrix[5] + pMatrix[2] * mMatrix[9] + pMatrix[3]
						* mMatrix[13],

				pMatrix[0] * mMatrix[2] + pMatrix[1] * mMatrix[6] + pMatrix[2] * mMatrix[10] + pMatrix[3]
						* mMatrix[14],

				pMatrix[0] * mMatrix[3] + pMatrix[1] * mMatrix[7] + pMatrix[2] * mMatrix[11] + pMatrix[3],

				// ROW-B
				pMatrix[4] * mMatrix[0] + pMatrix[5] * mMatrix[4] + pMatrix[6] * mMatrix[8] + pMatrix[7]
						* mMatrix[12],

				pMatrix[4] * mMatrix[1] + pMatrix[5] * mMatrix[5] + pMatrix[6] * mMatrix[9] + pMatrix[7]
						* mMatrix[13],

				pMatrix[4] * mMatrix[2] + pMatrix[5] * mMatrix[6] + pMatrix[6] * mMatrix[10] + pMatrix[7]
						* mMatrix[14],

				pMatrix[4] * mMatrix[3] + pMatrix[5] * mMatrix[7] + pMatrix[6] * mMatrix[11] + pMatrix[7],

				// ROW-C
				pMatrix[8] * mMatrix[0] + pMatrix[9] * mMatrix[4] + pMatrix[10] * mMatrix[8] + pMatrix[11]
						* mMatrix[12],

				pMatrix[8] * mMatrix[1] + pMatrix[9] * mMatrix[5] + pMatrix[10] * mMatrix[9] + pMatrix[11]
						* mMatrix[13],

				pMatrix[8] * mMatrix[2] + pMatrix[9] * mMatrix[6] + pMatrix[10] * mMatrix[10] + pMatrix[11]
						* mMatrix[14],

				pMatrix[8] * mMatrix[3] + pMatrix[9] * mMatrix[7] + pMatrix[10] * mMatrix[11] + pMatrix[11],

				// ROW-D
				pMatrix[12] * mMatrix[0] + pMatrix[13] * mMatrix[4] + pMatrix[14] * mMatrix[8] + mMatrix[12],

				pMatrix[12] * mMatrix[1] + pMatrix[13] * mMatrix[5] + pMatrix[14] * mMatrix[9] + mMatrix[13],

				pMatrix[12] * mMatrix[2] + pMatrix[13] * mMatrix[6] + pMatrix[14] * mMatrix[10] + mMatrix[14],

				pMatrix[12] * mMatrix[3] + pMatrix[13] * mMatrix[7] + pMatrix[14] * mMatrix[11] + mMatrix[15] };

		// mMatrix receives the product only here, after all 16 sums are computed.
		CopyMatrix(mMatrix, result);
	}

	public static void MtMatrix(double[] pVec, double[] mMatrix, double[] aOut)
	{

		// Transforms point pVec by mMatrix with an implied w of 1: indices 0–10 rotate and 12–14
		// add translation. For example, identity with 12–14 = (5,0,0) maps (1,2,3) to (6,2,3).
		// aOut must not be the same array as pVec, because aOut[0] is written before pVec[0] is
		// read again for aOut[1].
		aOut[0] = pVec[0] * mMatrix[0] + pVec[1] * mMatrix[4] + pVec[2] * mMatrix[8] + mMatrix[12];
		aOut[1] = pVec[0] * mMatrix[1] + pVec[1] * mMatrix[5] + pVec[2] * mMatrix[9] + mMatrix[13];
		aOut[2] = pVec[0] * mMatrix[2] + pVec[1] * mMatrix[6] + pVec[2] * mMatrix[10] + mMatrix[14];
	}

	// 行列のコピー
	public static void CopyMatrix(double[] to, double[] from)
	{

		// Copies all 16 entries; the argument order is (to, from).
		to[0] = from[0];
		to[1] = from[1];
		to[2] = from[2];
		to[3] = from[3];

		to[4] = from[4];
		to[5] = from[5];
		to[6] = from[6];
		to[7] = from[7];

		to[8] = from[8];
		to[9] = from[9];
		to[10] = from[10];
		to[11] = from[11];

		to[12] = from[12];
		to[13] = from[13];
		to[14] = from[14];
		to[15] = from[15];

	}

	public static void upMultMatrixf(double[] m, double[] stack)
	{

		// Snapshots stack into locals first, so each new entry is computed from the old values
		// even though results are written back into stack in place.
		double b00 = stack[0];
		double b01 = stack[1];
		double b02 = stack[2];
		double b03 = stack[3];
		double b10 = stack[4];
		double b11 = stack[5];
		double b12 = stack[6];
		double b13 = stack[7];
		double b20 = stack[8];
		double b21 = stack[9];
		double b22 = stack[10];
		double b23 = stack[11];
		double b30 = stack[12];
		double b31 = stack[13];
		double b32 = stack[14];
		double b33 = stack[15];

		// Each entry is a row of m times a column of the old stack, so stack becomes m × stack,
		// with all 16 terms used.
		stack[0] = m[0] * b00 + m[1] * b10 + m[2] * b20 + m[3] * b30;

		stack[1] = m[0] * b01 + m[1] * b11 + m[2] * b21 + m[3] * b31;

		stack[2] = m[0] * b02 + m[1] * b12 + m[2] * b22 + m[3] * b32;

		stack[3] = m[0] * b03 + m[1] * b13 + m[2] * b23 + m[3] * b33;

		stack[4] = m[4] * b00 + m[5] * b10 + m[6] * b20 + m[7] * b30;

		stack[5] = m[4] * b01 + m[5] * b11 + m[6] * b21 + m[7] * b31;

		stack[6] = m[4] * b02 + m[5] * b12 + m[6] * b22 + m[7] * b32;

		stack[7] = m[4] * b03 + m[5] * b13 + m[6] * b23 + m[7] * b33;

		stack[8] = m[8] * b00 + m[9] * b10 + m[10] * b20 + m[11] * b30;

		stack[9] = m[8] * b01 + m[9] * b11 + m[10] * b21 + m[11] * b31;

		stack[10] = m[8] * b02 + m[9] * b12 + m[10] * b22 + m[11] * b32;

		stack[11] = m[8] * b03 + m[9] * b13 + m[10] * b23 + m[11] * b33;

		stack[12] = m[12] * b00 + m[13] * b10 + m[14] * b20 + m[15] * b30;

		stack[13] = m[12] * b01 + m[13] * b11 + m[14] * b21 + m[15] * b31;

		stack[14] = m[12] * b02 + m[13] * b12 + m[14] * b22 + m[15] * b32;

		stack[15] = m[12] * b03 + m[13] * b13 + m[14] * b23 + m[15] * b33;
	}

	// 行列の回転計算
	// _dpBaseMat 回転前の基準行列
	// dpAxis 回転軸
	// _dRadians 回転量（ラジアン）
	// dpResMat 回転後の行列

	public static void RotateMatrix(double[] _dpBaseMat, double[] dpAxis, double _dRadians, double[] dpResMat)
	{

		// Quaternion算出
		double _dpQuaternion[] = new double[4];

		// 行列作成
		double dpResMat0[] = CreateMatrix();

		// FromAxisAngle normalizes dpAxis in place, so the caller's axis array is changed to unit
		// length as a side effect.
		FromAxisAngle(dpAxis, _dRadians, _dpQuaternion);
		RotateQuaternion(_dpBaseMat, _dpQuaternion, dpResMat0);

		// The product is built in a separate array and copied last, so dpResMat may be the same
		// array as _dpBaseMat.
		CopyMatrix(dpResMat, dpResMat0);

		return;
	}

	public static void FromAxisAngle(double[] dpAxis, double _dRadians, double[] dpResAxisAngle)
	{
		// Normalize
		Normalize(dpAxis);

		// Half-angle form of a quaternion (x, y, z, w): axis (0,0,2) with π radians normalizes to
		// (0,0,1) and gives (0, 0, 1, 0). A zero or near-zero axis is left unscaled by Normalize,
		// so the vector part is then the raw axis times the sine.
		dpResAxisAngle[0] = dpAxis[0] * Math.sin(_dRadians * 0.5);
		dpResAxisAngle[1] = dpAxis[1] * Math.sin(_dRadians * 0.5);
		dpResAxisAngle[2] = dpAxis[2] * Math.sin(_dRadians * 0.5);
		dpResAxisAngle[3] = Math.cos(_dRadians * 0.5);

		return;
	}

	public static void RotateQuaternion(double[] _dpBaseMat, double[] _dpQuaternion, double[] dpResMat)
	{
		// 行列作成
		double[] mTemp = CreateMatrix();
		// mTemp holds the pure rotation; FromMultiplication returns a new array, so mTempMulti
		// needs no allocation here.
		double[] mTempMulti;

		// クォータニオンを行列へ
		FromQuaternion(_dpQuaternion, mTemp);

		// 行列の回転量と対象行列を掛ける
		mTempMulti = FromMultiplication(_dpBaseMat, mTemp);

		// The result is base × rotation, copied out last, so dpResMat can alias _dpBaseMat.
		CopyMatrix(dpResMat, mTempMulti);

		return;
	}

	public static void FromQuaternion(double[] quat, double[] dpResMat)
	{
		// Doubling first lets each product below be 2·a·b directly, as the quaternion-to-matrix
		// terms need.
		double x2 = quat[0] + quat[0];
		double y2 = quat[1] + quat[1];
		double z2 = quat[2] + quat[2];
		double xx = quat[0] * x2;
		double xy = quat[0] * y2;
		double xz = quat[0] * z2;
		double yy = quat[1] * y2;
		double yz = quat[1] * z2;
		double zz = quat[2] * z2;
		double wx = quat[3] * x2;
		double wy = quat[3] * y2;
		double wz = quat[3] * z2;

		// Translation and the fourth column are cleared and VPS is set to 1, so the output is a
		// pure rotation whatever dpResMat held before.
		dpResMat[VPZ] = 0.0;
		dpResMat[VPY] = 0.0;
		dpResMat[VPX] = 0.0;
		dpResMat[VZS] = 0.0;
		dpResMat[VYS] = 0.0;
		dpResMat[VXS] = 0.0;
		dpResMat[VPS] = 1.0;

		// Worked case: quat (0,0,1,0), a half turn about Z, gives z2 = 2, zz = 2 and wz = 0, so
		// VXX = −1, VYY = −1, VZZ = 1 and all cross terms are 0.
		dpResMat[VXX] = 1.0 - (yy + zz);
		dpResMat[VXY] = xy + wz;
		dpResMat[VXZ] = xz - wy;

		// 行列
		// 0 4 8 12
		// 1 5 9 13
		// 2 6 10 14
		// 3 7 11 15
		dpResMat[VYX] = xy - wz;
		dpResMat[VYY] = 1.0 - (xx + zz);
		dpResMat[VYZ] = yz + wx;
		dpResMat[VZX] = xz + wy;
		dpResMat[VZY] = yz - wx;
		dpResMat[VZZ] = 1.0 - (xx + yy);

		return;
	}

	/**
	 * Multiplies m0 × m1 as affine transforms, using only the 3x3 parts and translations. m1's
	 * translation is carried through m0's 3x3 and m0's translation is added. Returns a new array;
	 * neither input is changed.
	 */
	public static double[] FromMultiplication(double[] m0, double[] m1)
	{
		// 単位行列作成
		double[] mResult = CreateMatrix();

		// Multiplied in column major order.

		mResult[0] = m0[0] * m1[VXX] + m0[4] * m1[VXY] + m0[8] * m1[VXZ];
		mResult[4] = m0[0] * m1[VYX] + m0[4] * m1[VYY] + m0[8] * m1[VYZ];
		mResult[8] = m0[0] * m1[VZX] + m0[4] * m1[VZY] + m0[8] * m1[VZZ];
		mResult[12] = m0[0] * m1[VPX] + m0[4] * m1[VPY] + m0[8] * m1[VPZ] + m0[12];

		mResult[1] = m0[1] * m1[VXX] + m0[5] * m1[VXY] + m0[9] * m1[VXZ];
		mResult[5] = m0[1] * m1[VYX] + m0[5] * m1[VYY] + m0[9] * m1[VYZ];
		mResult[9] = m0[1] * m1[VZX] + m0[5] * m1[VZY] + m0[9] * m1[VZZ];
		mResult[13] = m0[1] * m1[VPX] + m0[5] * m1[VPY] + m0[9] * m1[VPZ] + m0[13];

		mResult[2] = m0[2] * m1[VXX] + m0[6] * m1[VXY] + m0[10] * m1[VXZ];
		mResult[6] = m0[2] * m1[VYX] + m0[6] * m1[VYY] + m0[10] * m1[VYZ];
		mResult[10] = m0[2] * m1[VZX] + m0[6] * m1[VZY] + m0[10] * m1[VZZ];
		mResult[14] = m0[2] * m1[VPX] + m0[6] * m1[VPY] + m0[10] * m1[VPZ] + m0[14];

		// Elements 3, 7, 11 and 15 are forced to 0, 0, 0, 1 regardless of the inputs.
		mResult[3] = 0.0;
		mResult[7] = 0.0;
		mResult[11] = 0.0;
		mResult[15] = 1.0;

		return mResult;
	}

	public static double Normalize(double[] dpV)
	{
		double len;
		// The squared length is tested first, so an exact zero vector skips the square root.
		double vq = dpV[X] * dpV[X] + dpV[Y] * dpV[Y] + dpV[Z] * dpV[Z];

		// search for a zero vector
		if (0.0 == vq)
		{
			// A zero vector returns 0 and dpV is left as it is.
			len = 0.0;
		}
		else
		{
			len = Math.sqrt(vq);
			// さらに、小さい揚合には、0.0とする
			if (len < NEARZERO)
			{
				// Lengths below NEARZERO are reported as 0 and the vector is not divided, which
				// avoids huge components from tiny divisors.
				len = 0.0;
			}
			else
			{
				// For example, (3,4,0) has length 5 and becomes (0.6, 0.8, 0); the return value is
				// the length before scaling.
				dpV[X] /= len;
				dpV[Y] /= len;
				dpV[Z] /= len;
			}
		}
		return len;
	}

	// ベース座標系の（０、０、０）として、回転度をベースに、新たな回転行列を取得する
	// 引数：_iAxis,対象軸X=0,Y=1,Z=2
	// 引数：_dRotDeg:軸からの回転度
	// 引数：_matBaseCalc:元々の基準行列
	// 出力：_matRes:計算後の行列
	public static boolean CalcMatrixAxisAngle(int _iAxis, double _dRotDeg, double[] _matBaseCalc, double[] _matRes)
	{

		// A null base or result returns false with nothing written. An _iAxis other than 0, 1 or 2
		// matches no branch, leaving all three axis vectors zero, yet the method still returns
		// true.
		if (_matBaseCalc == null)
		{
			return false;
		}

		if (_matRes == null)
		{
			return false;
		}

		// X軸からの回転度は、Y,Z軸に変換する

		double[] p = new double[3];
		// pRes receives the 2D result of RotatePoint2D on the point (1,0); its two components seed
		// one axis vector in each branch.
		double[] pRes = new double[3];
		double[] pVecX = new double[3];
		double[] pVecY = new double[3];
		double[] pVecZ = new double[3];

		// X axis case: the rotated point becomes the Y and Z of the new Y axis (0, pRes[0],
		// pRes[1]).
		if (_iAxis == 0)
		{
			// 平面作成

			CUtilGeometry.SET_DOUBLE3(p, 1.0, 0.0, 0.0);

			// XY平面の点からの度合角度を回転させる、原点基準 ここは左手座標、でも正負の関係はせずに

			CUtilGeometry.RotatePoint2D(p[0], p[1], UtilGeomStd.RAD(_dRotDeg), pRes);

			// Y,Z軸は、その座標から逆のベクトル成分によって、回転度を表す

			CUtilGeometry.SET_DOUBLE3(pVecY, 0.0, pRes[0], pRes[1]);

			// Z軸は、仮に確定のベクトルとする、あくまで便宜上の決めであり、後から修正可能とする
			CUtilGeometry.SET_DOUBLE3(pVecZ, 0.0, 0.0, 1.0);

			// If the new Y axis points along ±Z, it is parallel to the provisional Z (0,0,1), so a
			// helper along ∓Y is used instead.
			if (CUtilGeometry.dAgree(Math.abs(pVecY[2]), 1.0))
			{
				// Y軸と Z軸仮定の + -を判断して、直交させるベクトルを変える
				if (CUtilGeometry.dAgree(pVecY[2], 1.0))
				{
					CUtilGeometry.SET_DOUBLE3(pVecZ, 0.0, -1.0, 0.0);
				}
				else
				{
					CUtilGeometry.SET_DOUBLE3(pVecZ, 0.0, 1.0, 0.0);
				}
			}

			// pVecX is derived from pVecY and pVecZ, then pVecZ is rederived from pVecX and pVecY,
			// so the provisional Z only steers the result.
			CUtilGeometry.NormalVector(pVecY, pVecZ, pVecX);

			// 改めて、Y,Zを再計算、回転度の補正
			CUtilGeometry.NormalVector(pVecX, pVecY, pVecZ);
		}// if(_iAxis==X)

		// Y axis case: the angle is negated before rotating, and the rotated point fills the X and
		// Z of the new X axis (pRes[0], 0, pRes[1]).
		if (_iAxis == 1)
		{
			// 平面作成

			CUtilGeometry.SET_DOUBLE3(p, 1.0, 0.0, 0.0);

			// XY平面の点からの度合角度を回転させる、原点基準 ここは左手座標、でも正負の関係はせずに

			CUtilGeometry.RotatePoint2D(p[0], p[1], -UtilGeomStd.RAD(_dRotDeg), pRes);

			// Y,Z軸は、その座標から逆のベクトル成分によって、回転度を表す

			CUtilGeometry.SET_DOUBLE3(pVecX, pRes[0], 0.0, pRes[1]);

			// Z軸は、仮に確定のベクトルとする、あくまで便宜上の決めであり、後から修正可能とする
			CUtilGeometry.SET_DOUBLE3(pVecZ, 0.0, 0.0, 1.0);

			// Same parallel check as the X case, here for the new X axis against (0,0,1),
			// switching the helper to ∓X.
			if (CUtilGeometry.dAgree(Math.abs(pVecX[2]), 1.0))
			{
				// X軸と Z軸仮定の + -を判断して、直交させるベクトルを変える
				if (CUtilGeometry.dAgree(pVecX[2], 1.0))
				{
					CUtilGeometry.SET_DOUBLE3(pVecZ, -1.0, 0.0, 0.0);
				}
				else
				{
					CUtilGeometry.SET_DOUBLE3(pVecZ, 1.0, 0.0, 0.0);
				}
			}

			CUtilGeometry.NormalVector(pVecZ, pVecX, pVecY);

			// 改めて、Y,Zを再計算、回転度の補正
			CUtilGeometry.NormalVector(pVecX, pVecY, pVecZ);

		}// if(_iAxis==Y)

		// Z axis case: the new X axis (pRes[0], pRes[1], 0) lies in the XY plane, and unlike the
		// other cases no fallback helper is used.
		if (_iAxis == 2)
		{
			// 平面作成

			CUtilGeometry.SET_DOUBLE3(p, 1.0, 0.0, 0.0);

			// XY平面の点からの度合角度を回転させる、原点基準 ここは左手座標、でも正負の関係はせずに

			CUtilGeometry.RotatePoint2D(p[0], p[1], UtilGeomStd.RAD(_dRotDeg), pRes);

			// Y,Z軸は、その座標から逆のベクトル成分によって、回転度を表す

			CUtilGeometry.SET_DOUBLE3(pVecX, pRes[0], pRes[1], 0.0);

			// Z軸は、仮に確定のベクトルとする、あくまで便宜上の決めであり、後から修正可能とする
			CUtilGeometry.SET_DOUBLE3(pVecZ, 0.0, 0.0, 1.0);

			// As in the Y case, Y comes from Z and X, then Z is rederived from X and Y.
			CUtilGeometry.NormalVector(pVecZ, pVecX, pVecY);

			// 改めて、Y,Zを再計算、回転度の補正
			CUtilGeometry.NormalVector(pVecX, pVecY, pVecZ);

		}// if(_iAxis==Z)

		// 基準回転行列を用意
		double[] matCalcTmp = new double[16];
		CUtilGeometry.INIT_MATRIX(matCalcTmp);

		// The three axes become the 3x3 part of matCalcTmp, one per row: X at 0–2, Y at 4–6 and Z
		// at 8–10.
		matCalcTmp[CMatrixUtil.VXX] = pVecX[CMatrixUtil.X];
		matCalcTmp[CMatrixUtil.VXY] = pVecX[CMatrixUtil.Y];
		matCalcTmp[CMatrixUtil.VXZ] = pVecX[CMatrixUtil.Z];

		matCalcTmp[CMatrixUtil.VYX] = pVecY[CMatrixUtil.X];
		matCalcTmp[CMatrixUtil.VYY] = pVecY[CMatrixUtil.Y];
		matCalcTmp[CMatrixUtil.VYZ] = pVecY[CMatrixUtil.Z];

		matCalcTmp[CMatrixUtil.VZX] = pVecZ[CMatrixUtil.X];
		matCalcTmp[CMatrixUtil.VZY] = pVecZ[CMatrixUtil.Y];
		matCalcTmp[CMatrixUtil.VZZ] = pVecZ[CMatrixUtil.Z];

		// ========
		// ここ重要！！！
		// 変数の内容を、変数自身に代入(計算)しているので、毎回値が変わる事に注意する事！
		// 結果値を使用するか、基準値を逐一設定するかの取捨選択
		// ========

		// コピーする
		CUtilGeometry.COPY_MATRIX(_matRes, _matBaseCalc);

		// 行列演算をする
		MultipleMatrix(matCalcTmp, _matRes);

		// _matRes now holds matCalcTmp times the matrix loaded from _matBaseCalc, because
		// MultipleMatrix overwrites its second argument.
		return true;
	}
}

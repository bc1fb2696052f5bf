/*
 * Vector, matrix and XY-plane helpers working on plain double arrays. Points and vectors are
 * three-element arrays read through the X, Y and Z indices, and matrices are sixteen-element
 * arrays addressed by the V-prefixed constants. Most functions write into a caller-supplied output
 * array rather than allocating one. Tolerance tests go through dAgree and dAgreeS. The
 * higher-level tests build on the lower ones: IsInsidePolygon calls CheckIorO and Vector2, which
 * rely on NormalizeS and Normalize.
 */
package com.ixlania.kuisinnavi.InvUtil;

import com.ixlania.kuisinnavi.InvObj3D.CMatrixUtil;

public class CUtilGeometry {

    public static final int X = 0;
    public static final int Y = 1;
    public static final int Z = 2;

    public static final int U = 0;
    public static final int V = 1;
    public static final int W = 2;

    /**
     * NEARZERO is the default dAgree tolerance and the length below which Normalize leaves a
     * vector untouched; NEARZERO4 is the coarser tolerance for point matching in CheckIorO and
     * IsInsidePolygon.
     */
    public static final double NEARZERO = 1e-6;
    public static final double DBL_MIN_DIFF    = 0.0001 ;
    public static final double NEARZERO4 = ((double)0.0001) ;

    // 行列は   0,  1,  2,  3
    //         4,  5,  6,  7
    //         8,  9, 10, 11
    //        12, 13, 14, 15

    public static final int VXX = 0;
    /**
     * Matrix indices: the letter after V names the row (X, Y, Z axes, P position) and the last
     * letter the column, so VYZ is 6 and VPX is 12.
     */
    public static final int VXY = Y;
    public static final int VXZ = Z;
    public static final int VXS = 3;
    public static final int VYX = X+4;
    public static final int VYY = Y+4;
    public static final int VYZ = Z+4;
    public static final int VYS = 7;
    public static final int VZX = X+8;
    public static final int VZY = Y+8;
    public static final int VZZ = Z+8;
    public static final int VZS = 11;
    public static final int VPX = X+12;
    public static final int VPY = Y+12;
    public static final int VPZ = Z+12;
    public static final int VPS = 15;


    //============================
    // ＸＹＺ要素
    //============================
    public static void SET_DOUBLE3(double to[], double x, double y, double z) {
        to[X] = x; to[Y] = y; to[Z] = z;
    }

    public static void SET_FLOAT4(float to[], float r, float g, float b, float a) {
        to[0] = r; to[1] = g; to[2] = b; to[3] = a;
    }


    public static void INIT_DOUBLE3( double to[] ) {
        to[X] = 0.0; to[Y] = 0.0; to[Z] = 0.0;
    }

    public static void INIT_FLOAT4( float to[] ) {
        to[0] = 0.0F ; to[1] = 0.0F ; to[2] = 0.0F ; to[3] = 0.0F ;
    }

    public static void COPY_DOUBLE3(double to[], double from[]) {
        to[X] = from[X]; to[Y] = from[Y]; to[Z] = from[Z];
    }


    // 行列を単位行列で初期化します。
    public static void INIT_MATRIX( double _v[] )
    {
        _v[ VXX ] = 1.0 ;  _v[ VXY ] = 0.0 ;  _v[ VXZ ] = 0.0 ;  _v[ VXS ] = 0.0 ;
        _v[ VYX ] = 0.0 ;  _v[ VYY ] = 1.0 ;  _v[ VYZ ] = 0.0 ;  _v[ VYS ] = 0.0 ;
        _v[ VZX ] = 0.0 ;  _v[ VZY ] = 0.0 ;  _v[ VZZ ] = 1.0 ;  _v[ VZS ] = 0.0 ;
        _v[ VPX ] = 0.0 ;  _v[ VPY ] = 0.0 ;  _v[ VPZ ] = 0.0 ;  _v[ VPS ] = 1.0 ;
    }

    public static void COPY_MATRIX( double _v[], double _dpFrom[]) {
        _v[ VXX ] = _dpFrom[ VXX ];  _v[ VXY ] = _dpFrom[ VXY ];  _v[ VXZ ] = _dpFrom[ VXZ ];  _v[ VXS ] = _dpFrom[ VXS ];
        _v[ VYX ] = _dpFrom[ VYX ];  _v[ VYY ] = _dpFrom[ VYY ];  _v[ VYZ ] = _dpFrom[ VYZ ];  _v[ VYS ] = _dpFrom[ VYS ];
        _v[ VZX ] = _dpFrom[ VZX ];  _v[ VZY ] = _dpFrom[ VZY ];  _v[ VZZ ] = _dpFrom[ VZZ ];  _v[ VZS ] = _dpFrom[ VZS ];
        _v[ VPX ] = _dpFrom[ VPX ];  _v[ VPY ] = _dpFrom[ VPY ];  _v[ VPZ ] = _dpFrom[ VPZ ];  _v[ VPS ] = _dpFrom[ VPS ];
    }

    // 直線の定義に使う方向定理（vec長さlen)
    // ※単位ベクトルのベクトル長をのばすことによって、
    //       始点、終点を持つワイヤーを作成する
    // resultに終点を返す
    public static void DirectedPoint( double origin[], double vec[], double len, double result[] ) {
        // The end point lies len times vec's length from origin: origin (1,0,0), vec (0,1,0) and
        // len 2 give (1,2,0).
        result[X] = origin[X] + vec[X] * len;
        result[Y] = origin[Y] + vec[Y] * len;
        result[Z] = origin[Z] + vec[Z] * len;
    }


    /** 正規化（被操作ベクトルが変化）＊サブ変数などを含むなど使い方に注意 */
    // 戻り値：その前にあった長さ
    public static double Normalize(double dpV[])
    {
        // A zero or sub-NEARZERO length returns 0 and leaves dpV unchanged, so callers must check
        // the result before treating dpV as a unit vector; (3,4,0) becomes (0.6,0.8,0) and returns
        // 5.
        double vq =  dpV[X] * dpV[X]  + dpV[Y] * dpV[Y]  + dpV[Z] * dpV[Z];
        double len ;
        if (0.0 == vq)
            len = 0.0 ;
        else {
            len = Math.sqrt(vq);
            if (len < NEARZERO) {
                len = 0.0 ;
            }
            else {
                dpV[X] /= len ; dpV[Y] /= len ; dpV[Z] /= len ;
            }
        }
        return len ;
    }



    /** 単位ベクトル：ポイント vec0 → vec1 の単位ベクトルを求め、その長さを返す */
    public static double Vector2( double vec0[], double vec1[], double vec[] ) {
        // The vector points from vec0 to vec1; coincident points leave vec as the zero vector and
        // return 0.
        vec[X]          = vec1[X] - vec0[X];
        vec[Y]          = vec1[Y] - vec0[Y];
        vec[Z]          = vec1[Z] - vec0[Z];
        double len            = Normalize( vec );
        return len ;
    }

    /** 単位ベクトル：３点 vec0, vec1, vec2 で決まる面の単位法線ベクトル */
    public static void Vector3( double vec0[], double vec1[], double vec2[], double vec[]) {
        double ux, uy, uz, wx, wy, wz;
        ux = vec0[X] - vec1[X];
        uy = vec0[Y] - vec1[Y];
        uz = vec0[Z] - vec1[Z];
        wx = vec2[X] - vec1[X];
        wy = vec2[Y] - vec1[Y];
        wz = vec2[Z] - vec1[Z];

        // This is the cross product (vec2 − vec1) × (vec0 − vec1); vec0 (1,0,0), vec1 at the
        // origin and vec2 (0,1,0) give the normal (0,0,−1).
        vec[X] = -uy * wz + uz * wy;
        vec[Y] = -uz * wx + ux * wz;
        vec[Z] = -ux * wy + uy * wx;
        Normalize( vec );
    }



    /** ２つのベクトルの外積を求めます。
     * result = v1 ＊ v2
     */
    public static double NormalVector( double vec0[], double vec1[], double vec2[] )
    {
        double len ;
        vec2[X] = vec0[Y]*vec1[Z] - vec0[Z]*vec1[Y] ;
        vec2[Y] = vec0[Z]*vec1[X] - vec0[X]*vec1[Z] ;
        vec2[Z] = vec0[X]*vec1[Y] - vec0[Y]*vec1[X] ;

        len = vec2[X]*vec2[X] + vec2[Y]*vec2[Y] + vec2[Z]*vec2[Z];
        // The zero test is on the squared length with tolerance NEARZERO, so any cross product
        // shorter than about 0.001 returns 0 and is left unnormalized.
        if ( CUtilGeometry.dAgree(0.0, len) == true) {
            len = 0;
        }
        else {
            len = Math.sqrt(len);

            // 外積を単位化（サイズ：１）
            vec2[X] /= len ; vec2[Y] /= len ; vec2[Z] /= len ;
        }

        return len;
    }


    /** 実数比較 */
    public static boolean dAgree( double _val0, double _val1 )
    {
        double d = _val0 - _val1 ;
        // Inclusive: a difference exactly equal to NEARZERO still counts as equal.
        if( NEARZERO >= ((_val0 - _val1) < 0 ? -(_val0 - _val1) : _val0 - _val1) )
        {
            return true ;
        }
        return false ;
    }


    /** 実数任意比較 */
    public static boolean dAgree( double _val0, double _val1, double _ac )
    {
        if( _ac >= ((_val0 - _val1) < 0 ? -(_val0 - _val1) : _val0 - _val1) )
        {
            return true ;
        }
        return false ;
    }



    /** 二点が一致しているか */
    public static boolean dAgreeS( double _v[], double _vChk[], double _ac )
    {
        // Each axis is checked separately with strict <, so this tests a cube of half-width _ac
        // around the point, not a sphere.
        if( Math.abs( _v[X] - _vChk[X] ) < _ac &&
                Math.abs( _v[Y] - _vChk[Y] ) < _ac &&
                Math.abs( _v[Z] - _vChk[Z] ) < _ac ) return true ;
        return false ;
    }




    /** 二点間距離 */
    public static double DistPointToPoint( double pa[], double pb[] )
    {
        double pul[] = {  pb[X] - pa[X], pb[Y] - pa[Y], pb[Z] - pa[Z] };
        if( 0.0 == pul[X] && 0.0 == pul[Y] && 0.0 == pul[Z] ) return 0.0 ;
        return Math.sqrt( pul[X] * pul[X]  + pul[Y] * pul[Y] + pul[Z] * pul[Z] );
    }


    /** Rotate (releted original matrix)　Radian */
    public static void upRotateffRAD( float angle, float x, float y, float z, double stack[] ) {
        final float s = (float) Math.sin(angle);
        final float c = (float) Math.cos(angle);
        float mag = (float) Math.sqrt(x*x + y*y + z*z);
        // A zero axis or zero angle multiplies by the identity instead, which also keeps the
        // division by mag below from seeing zero.
        if( mag == 0.0f || angle == 0.0f ) {
            double _dpidentity[] = new double[16] ;
            CUtilGeometry.INIT_MATRIX( _dpidentity ) ;
            CMatrixUtil.upMultMatrixf( _dpidentity, stack );
            return ;
        }

        // Normalizing the axis makes (0,0,2) and (0,0,1) give the same rotation.
        x /= mag; y /= mag; z /= mag;

        float xx, yy, zz, xy, yz, zx, xs, ys, zs ;
        xx = x * x;
        yy = y * y;
        zz = z * z;
        xy = x * y;
        yz = y * z;
        zx = z * x;
        xs = x * s;
        ys = y * s;
        zs = z * s;
        float one_c = 1.0f - c;

        double m[] = new double[16];

        // m[0..2], m[4..6] and m[8..10] hold the images of the X, Y and Z axes under the
        // axis-angle rotation, with slots 12–14 zero and 15 one; axis (0,0,1) and angle π/2 give
        // m[1] = 1 and m[4] = −1, sending X to Y.
        m[0] = (one_c * xx) + c;
        m[4] = (one_c * xy) - zs;
        m[8] = (one_c * zx) + ys;
        m[12] = 0.0;

        m[1] = (one_c * xy) + zs;
        m[5] = (one_c * yy) + c;
        m[9] = (one_c * yz) - xs;
        m[13] = 0.0;

        m[2] = (one_c * zx) - ys;
        m[6] = (one_c * yz) + xs;
        m[10] = (one_c * zz) + c;
        m[14] = 0.0;

        m[3] = 0.0f;
        m[7] = 0.0f;
        m[11] = 0.0f;
        m[15] = 1.0f;

        // The built matrix and stack are handed to CMatrixUtil.upMultMatrixf, which does the
        // combining.
        CMatrixUtil.upMultMatrixf( m, stack );
    }



    /** ２次元的に回転させるよ。*/
    public static void RotatePoint2D( double x, double y, double radian, double rotatedXY[]) {
        // Rotation is counter-clockwise, and angles within 0.0001 radians copy the input
        // unchanged; rotating (1,0) by π/2 gives about (0,1).
        if (0.0001 < Math.abs(radian)) {
            rotatedXY[1] = Math.cos(radian) * y + Math.sin(radian) * x;
            rotatedXY[0] = -1.0 * y * Math.sin(radian) + Math.cos(radian) * x;
        }
        else
        {
            rotatedXY[1] = y;
            rotatedXY[0] = x;
        }
    }


    public static boolean IsNotReversVectorXY( double _vec[], double _vecChk[] )
    {
        // ２つの単位ベクトルの和の長さが、単位（＝１）より小さい場合は、
        // ２つのベクトルは逆向きということになる。
        double __x = _vec[X] + _vecChk[X] ;
        double __y = _vec[Y] + _vecChk[Y] ;
        double __z = _vec[Z] + _vecChk[Z] ;
        // For unit vectors the squared length of the sum is 2 + 2cosθ, so the test passes while
        // the angle between them is at most 120°; all three components are summed.
        if( 1.0 <= Math.sqrt( __x*__x + __y*__y + __z*__z ) ) {
            return true ;  // 和の長さが１以上
        }
        return false ;
    }


    /**
     *  ２点を結ぶ直線のＸＹ平面上の角度（ラジアン）を求める
     *  （点はＸＹ２次元のみを対象とした演算処理となっている）
     *  _p0    _p1
     *   ＊----＊
     */
    public static double GetAngle( double _p0[], double _p1[] )
    {
        double _dx = _p1[X] - _p0[X] ;
        double _dy = _p1[Y] - _p0[Y] ;
        // Differences within NEARZERO are snapped to 0 so nearly vertical or horizontal lines take
        // the exact branches below.
        if( dAgree( _dx, 0.0 ) ) _dx = 0.0 ;
        if( dAgree( _dy, 0.0 ) ) _dy = 0.0 ;

        double _dsita = 0.0 ;
        if( ( dAgree( _dx, 0.0 ) ) && ( dAgree( _dy, 0.0 ) ) ){
            _dsita = 0.0 ;  // 点は同じ
        }else{
            // The atan result is cast to float, so the angle carries only float precision.
            if( _dx != 0.0 ) _dsita = (float)Math.atan( _dy / _dx ) ;  // ここでatan計算
            else{
                if( 0.0 < _dy ) _dsita = 1.57079632679489 ;
                else            _dsita = -1.57079632679489 ;
            }

            // ここで象限を振り分ける
            if(      _dx <  0.0 ) _dsita  +=  (float)Math.PI ;
            else if( _dy <  0.0 ) _dsita  += 6.28318530717959 ;
        }

        return _dsita ;
    }




    /** ＸＹＺ軸の直線と点の距離を求めつつ、対象点の垂線の接点を返す*/
    public static double CalcPointToLinePer( double lineStart[], double lineEnd[], double point[], double pRes[] ){
        // 直線を表すベクトルを作成　Work
        double u = lineEnd[X] - lineStart[X];
        // t, the projection parameter below, is on the infinite line and not clamped, so the foot
        // can lie beyond either end; start (0,0,0), end (2,0,0) and point (1,1,0) give t = 0.5,
        // foot (1,0,0) and distance 1.
        double v = lineEnd[Y] - lineStart[Y];
        double w = lineEnd[Z] - lineStart[Z];

        // 始点から点へのベクトルと直線ベクトルの内積を求める
        double numerator = ( point[X] - lineStart[X] ) * u + ( point[Y] - lineStart[Y] ) * v + ( point[Z] - lineStart[Z] ) * w;

        // 内積(X*X+Y*Y+Z*Z)を求める
        double denominator = u * u + v * v + w * w;

        // 直線上で求めたい点を求める
        double t = numerator / denominator;

        // 交点を求める
        pRes[X] = lineStart[X] + t * u;
        pRes[Y] = lineStart[Y] + t * v;
        pRes[Z] = lineStart[Z] + t * w;

        // 直線から点までの距離
        double lx = pRes[X] - point[X];
        double ly = pRes[Y] - point[Y];
        double lz = pRes[Z] - point[Z];
        double dlength = Math.sqrt(lx * lx + ly * ly + lz * lz);

        // Distances within NEARZERO are returned as exactly 0.
        if( dAgree( dlength, 0.0 )) dlength = 0.0 ;  // リミット値にしない
        return dlength;
    }



    /** 正規化（被操作ベクトルが変化）＊サブ変数などを含むなど使い方に注意 */
    // 戻り値：その前にあった長さ
    public static double NormalizeS(double dpV[])
    {
        // Same steps as Normalize; CheckIorO depends on the length it returns.
        double vq =  dpV[X] * dpV[X]  + dpV[Y] * dpV[Y]  + dpV[Z] * dpV[Z];
        double len ;
        if (0.0 == vq)
            len = 0.0 ;
        else {
            len = Math.sqrt(vq);
            if (len < NEARZERO) {
                len = 0.0 ;
            }
            else {
                dpV[X] /= len ; dpV[Y] /= len ; dpV[Z] /= len ;
            }
        }
        return len ;
    }


    /** 点[_p00]が[_p0]と[_p1]を結ぶ線分上にあるか */
    public static boolean CheckIorO( double _p0[], double _p1[], double _p00[] )
    {
        double _ul[] = new double[3] ;
        double _vl[] = new double[3] ;
        double _wl[] = new double[3] ;
        // A match with either end within NEARZERO4 on every axis counts as on the segment before
        // any vector math.
        if( dAgreeS( _p0, _p00, NEARZERO4 ) ) return true ;  // [P0] = [P00]のとき
        if( dAgreeS( _p1, _p00, NEARZERO4 ) ) return true ;  // [P1] = [P00]のとき

        _ul[X] = _p0[X] - _p00[X] ; _ul[Y] = _p0[Y] - _p00[Y] ; _ul[Z] = _p0[Z] - _p00[Z] ;
        double _len0 = NormalizeS( _ul ) ; // サイズ＝１で
        _vl[X] = _p1[X] - _p00[X] ; _vl[Y] = _p1[Y] - _p00[Y] ; _vl[Z] = _p1[Z] - _p00[Z] ;
        double _len1 = NormalizeS( _vl ) ; // サイズ＝１で

        _wl[X] = _p1[X] - _p0[X] ; _wl[Y] = _p1[Y] - _p0[Y] ;     _wl[Z] = _p1[Z] - _p0[Z] ;
        double _len2 = NormalizeS( _wl ) ; // サイズ＝１で

        // For a point on the segment the distances to both ends add up to the segment length, and
        // anywhere else the sum is larger; p0 (0,0,0), p1 (2,0,0) and p00 (1,0,0) give 1 + 1 = 2.
        if( dAgree( _len0+_len1, _len2, NEARZERO4 ) ){
            // 等しい(つまり一直線上にある）＊３点で三角形になっているかがチェック
            boolean bResOnX = false ;  // チェックの目的はＩかＯかの判定なので0の時のみチェックする
            if( ( _ul[X] == 0.0 ) && ( _ul[Y] == 0.0 ) && ( _ul[Z] == 0.0 ) ) {
                bResOnX = true ;
            }
            else
                if( ( _vl[X] == 0.0 ) && ( _vl[Y] == 0.0 ) && ( _vl[Z] == 0.0 ) ) {
                    bResOnX = true ;
                }
                else  // 通常の一直線上のとき
                {
                    // Between the ends the unit vectors toward p0 and p1 point opposite ways and
                    // sum to about zero; components under 0.001 are treated as zero to absorb
                    // rounding.
                    float a = (float)( _ul[X] + _vl[X] ) ;
                    float b = (float)( _ul[Y] + _vl[Y] ) ;
                    float c = (float)( _ul[Z] + _vl[Z] ) ;
                    if( Math.abs(a) < 0.001 ) a = 0 ;  // strange valus
                    if( Math.abs(b) < 0.001 ) b = 0 ;  // strange valus
                    if( Math.abs(c) < 0.001 ) c = 0 ;  // strange valus
                    bResOnX = false ;
                    if( ( a == 0 ) && ( b == 0 ) && ( c == 0 ) ) // ２つの単位ベクトルが逆向き（点が間にある）の場合
                    {
                        bResOnX = true ;
                    }
                }
            return bResOnX ;
        }

        return false ;
    }


    /** ポリゴンの中外の判定 */
    // ポリゴン平面の縁(plist)の内側に点が入っているかの判定
    // n:ポイント数
    public static boolean IsInsidePolygon( int n, double plist[], double _dChkX, double _dChkY )
    {
        int count = 0 ;
        double _p0[] = { _dChkX, _dChkY, 0 } ;
        double _pD1[] = new double[3] ;
        double _pD2[] = new double[3] ;
        double _pDLast[] = new double[3] ;
        double _pD1st[] ;
        double vec0[] = new double[3] ;
        double vec1[] = new double[3] ;

        // Fewer than two points gives false.
        if( n < 2 ) return false ;   // ２点未満はchk不能
        else {
            // _pD1st refers to plist itself, so it reads the first vertex at indices 0 to 2.
            _pD1st = plist ;  // 1st
            _pD1st[X] = plist[X] ;
            _pD1st[Y] = plist[Y] ;
            _pD1st[Z] = plist[Z] ;
            _pDLast[X] = plist[(n - 1)*3 + X] ;
            _pDLast[Y] = plist[(n - 1)*3 + Y] ;
            _pDLast[Z] = plist[(n - 1)*3 + Z] ;
            // 始点と終点が異なる場合は、最後に始点へ戻る辺を追加する
            boolean _bChk = false ;
            // Only X and Y decide closure; when they differ, n grows by one so the loop runs an
            // extra edge from the last vertex back to the first, e.g. four square corners give n =
            // 5 and edges i = 0 to 3.
            if( ( _pD1st[X] ==  _pDLast[X] ) &&
                    ( _pD1st[Y] ==  _pDLast[Y] ) ){
                _bChk  = false ;
            }
            else{   _bChk  = true ;
                n++ ;
            }

            for( int i = 0; i < n-1; i++ ) {
                _pD1[X] = plist[i*3 + X] ;
                _pD1[Y] = plist[i*3 + Y] ;
                _pD1[Z] = plist[i*3 + Z] ;

                // ２点が同じ場合
                if( dAgreeS( _p0, _pD1, NEARZERO4 ) == true )
                    return true ;
                // On the closing edge plist has no vertex at i+1, so the first vertex is used
                // instead.
                if( i == (n-2) ){  // 最後の辺
                    if( _bChk == true ){
                        _pD2[X] = _pD1st[X] ;
                        _pD2[Y] = _pD1st[Y] ;
                        _pD2[Z] = _pD1st[Z] ;
                    }
                    else
                    {
                        _pD2[X] = plist[(i+1)*3 + X] ;
                        _pD2[Y] = plist[(i+1)*3 + Y] ;
                        _pD2[Z] = plist[(i+1)*3 + Z] ;
                    }
                }
                else{
                    _pD2[X] = plist[(i+1)*3 + X] ;
                    _pD2[Y] = plist[(i+1)*3 + Y] ;
                    _pD2[Z] = plist[(i+1)*3 + Z] ;
                }

                // A point at a vertex or on any edge counts as inside.
                if( CUtilGeometry.CheckIorO( _pD1, _pD2, _p0 ) == true )
                    return true ;  // 点が辺の上にある場合

                // 辺との交差数による判定
                Vector2( _pD1, _p0, vec0 ) ;
                Vector2( _pD2, _p0, vec1 ) ;
                // ext is the Z of the cross product of the unit vectors from the two vertices to
                // the point; its sign tells which side of the edge the point lies on.
                double ext = vec0[X] * vec1[Y] - vec0[Y] * vec1[X] ;

                // An edge counts only when its ends straddle the point's Y (one at or below, one
                // above) and ext has the sign that puts the crossing on the +X side, so this
                // counts crossings of a ray from the point toward +X.
                if(      vec0[Y] >= 0.0 && vec1[Y] < 0.0 && ext > 0.0 ) count++ ;
                else if( vec0[Y] < 0.0 && vec1[Y] >= 0.0 && ext < 0.0 ) count++ ;
            }

            // An odd count means inside: a point inside a square crosses only the right-hand edge
            // once.
            if (( count % 2 ) == 1) return true ;  // 奇数のさいは閉じ込められている
        }
        return false ;
    }


}

/*
 * Converts a 2D vector to an angle in degrees from atan(x/y), choosing the half-plane by the sign
 * of y.
 */
package com.ixlania.kuisinnavi.Util;

public class MathHelper {

    public static float angle_of_vector(float _x, float _y){
        float _rAngle=0;
        float _ret=0;
        double _tmp1 = _x/_y;
        double _tmp2 = Math.atan( _tmp1 ) *180/Math.PI;

        if( _y > 0) {
            _ret = (float)(_tmp2+90);
        }else{
            _ret = (float)(_tmp2+270);
        }

        // Example: x=1, y=1 gives atan 45, _ret 135, result 135; x=1, y=-1 gives -45, _ret 225,
        // result 45.
        _rAngle = 270-_ret;
        return  _rAngle;
    }
}

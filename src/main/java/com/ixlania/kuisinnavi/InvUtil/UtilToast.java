/*
 * Shows a toast in one call: _bTime true picks the short duration and false the long one, _bPosCen
 * places it at the screen center or the bottom, and the method returns true in every case.
 */
package com.ixlania.kuisinnavi.InvUtil;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toast表示支援クラス
 */
public class UtilToast {


    public static boolean ToastMsg(Context _context, String _s, boolean _bPosCen, boolean _bTime) {
        Toast ts;
        if (_bTime) {
            ts = Toast.makeText(_context, _s, Toast.LENGTH_SHORT);
            ts.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
            if (_bPosCen) ts.setGravity(Gravity.CENTER, 0, 0);
            else ts.setGravity(Gravity.BOTTOM, 0, 0);
        } else {
            ts = Toast.makeText(_context, _s, Toast.LENGTH_LONG);
            if (_bPosCen) ts.setGravity(Gravity.CENTER, 0, 0);
            else ts.setGravity(Gravity.BOTTOM, 0, 0);
        }
        ts.show();
        return true;
    }


}

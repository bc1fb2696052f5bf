package com.ixlania.kuisinnavi.InvUtil;

import android.app.Activity;
import android.graphics.Point;
import android.view.Display;

/**
 * 画面サイズ取得支援クラス
 */
public class CUtilDisplay {

    /**
     * The display's usable size, without the system bars.
     */
    public static Point getDisplaySize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        return point;
    }

    /**
     * The display's real pixel size, system bars included.
     */
    public static Point getRealSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getRealSize(point);
        return point;
    }
}

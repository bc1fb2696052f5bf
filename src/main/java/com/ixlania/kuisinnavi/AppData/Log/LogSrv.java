/*
 * Appends caller-formatted text to a CSV file that changes each hour, under the app's external
 * files directory, with no header, so each call's msg must already be a complete row. WriteLogSrv
 * computes the path from the current hour and the master name, opens the file in append mode,
 * optionally encodes as Shift_JIS, and returns false on any exception. The permission helpers are
 * the same as in LogKiPoint: permit needs setActivity first on API 23 and above, and stores the
 * external files directory only when storage is mounted.
 */
package com.ixlania.kuisinnavi.AppData.Log;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.text.format.DateFormat;
import android.util.Log;

import com.ixlania.kuisinnavi.InvUtil.CUtilFile;

import com.ixlania.kuisinnavi.InvUtil.UtilToast;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.Date;

public class LogSrv {
    private Context context;
    private File dir_prj_root;
    private FileOutputStream fos;
    private Activity activity;

    /**
     * Request code that identifies this storage permission request in the activity's
     * onRequestPermissionsResult callback.
     */
    private final int REQUEST_PERMISSION = 1000;
    private final String LOG_TAG = "LogSrv";

    public LogSrv(Context _context) {
        this.context = _context;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    private String filepath;

    /**
     * Builds <external files dir>/Data/<_PathPre>/LogSrv/<yyyy.MM.dd.HH>時_Record.csv, giving one
     * file per hour. With no context, or with a null external files directory, filepath keeps its
     * previous value.
     */
    private void setFilepath(String _PathPre) {
        Date date = new Date();
        if (context != null) {
            try {
                CharSequence s = DateFormat.format("yyyy.MM.dd.HH", date);
                String file_name = s.toString() + "時_" + "Record.csv"; // ファイル名は日時で

                String prj_path = context.getExternalFilesDir(null).getPath();
                String data_path = "/LogSrv/";

                filepath = prj_path + "/Data/"+_PathPre + data_path + file_name;
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * If no path has ever been set, for example because context was null, filepath is null, and
     * the FileOutputStream constructor throws. The catch then returns false. Nothing adds a
     * newline, so msg must end with its own.
     */
    public boolean WriteLogSrv(String msg, String _sMasterName, boolean sjis_output) {
        boolean result = true;

        setFilepath(_sMasterName);

        try {
            // true to append
            fos = new FileOutputStream(filepath, true);

            OutputStreamWriter osw = null;
            // Shift_JIS output suits spreadsheet tools that expect that Japanese encoding.
            // Otherwise the platform default charset is used.
            if (sjis_output) osw = new OutputStreamWriter(fos, "Shift_JIS");
            else osw = new OutputStreamWriter(fos);
            BufferedWriter bw = new BufferedWriter(osw);

            bw.write(msg);
            // Closing bw flushes its buffer and closes osw and fos, so the later fos.close() and
            // the quiet close in finally do nothing.
            bw.close();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        } finally {
            // Runs on both success and failure. If the exception came after fos was opened, this
            // releases the handle without throwing again.
            CUtilFile.closeQuietly(fos);
        }

        return result;
    }

    //-------------------------------------------------------パーミッション
    // Permission check start

    void permit(Context context) {
        // Below API 23 the permission is granted at install time, so only the storage directory
        // needs setting up.
        this.context = context;

        if (Build.VERSION.SDK_INT >= 23) checkPermission();
        else setUpReadWriteExternalStorage();
    }

    private void checkPermission() {
        if (PackageManager.PERMISSION_GRANTED ==
                ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            setUpReadWriteExternalStorage();    // 既に権限が許可されてたら
        } else {
            requestPermission();
            // Runs straight after the asynchronous request, before the user answers, and checks
            // only that storage is mounted.
            setUpReadWriteExternalStorage();
        }
    }

    private void setUpReadWriteExternalStorage() {
        // dir_prj_root changes only when storage reports MEDIA_MOUNTED. Otherwise it keeps its
        // previous value.
        if (isExternalStorageWritable()) dir_prj_root = context.getExternalFilesDir(null);
    }

    private void requestPermission() {
        // A rationale case is just logged, any other case shows the settings toast, and the
        // request is sent in both.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ) Log.i(LOG_TAG, "True == ActivityCompat.shouldShowRequestPermissionRationale()");
        else {
            String _sMsg = "外部ストレージに書き込む権限が必要です. 端末の設定を変更して下さい";
            final boolean bLenShort = true;
            final boolean bPos = true;
            UtilToast.ToastMsg(activity, _sMsg, bPos, bLenShort);
        }

        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                REQUEST_PERMISSION);
    }

    private boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

}

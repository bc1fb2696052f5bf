/*
 * Appends stake-point result rows to a CSV file that changes each day, under the app's external
 * files directory, and writes a fixed column header only when the file does not yet exist and the
 * caller asks for it. WriteLogKiPoint rebuilds the path from the current date and the given master
 * name on every call, opens an appending stream, optionally encodes as Shift_JIS, and reports any
 * exception as false. permit, a package-private method, checks or requests WRITE_EXTERNAL_STORAGE
 * on API 23 and above and records the external files directory when storage is mounted.
 * setActivity must be called before permit on API 23 and above, because the request and its toast
 * both use activity.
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

public class LogKiPoint {
    private Context context;
    private File dir_prj_root;
    private FileOutputStream fo;
    private Activity activity;

    /**
     * Request code handed to requestPermissions; the user's answer comes back to the activity's
     * onRequestPermissionsResult tagged with this value.
     */
    private final int REQUEST_PERMISSION = 1000;
    private final String LOG_TAG = "LogKiPoint";

    public LogKiPoint(Context _context) {
        this.context = _context;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    private String filepath;

    /**
     * For master name "A" the path is <external files
     * dir>/Data/A/LogKiPoint/<yyyy.MM.dd>_KiPoint.csv, so every write on the same day goes to one
     * file. A null getExternalFilesDir result throws here, and the catch in WriteLogKiPoint turns
     * that into false. No directories are created.
     */
    private void setFilepath(String _PathPre) {
        Date date = new Date();
        CharSequence s = DateFormat.format("yyyy.MM.dd", date);
        String file_name = s.toString() + "_" + "KiPoint.csv";

        String prj_path = context.getExternalFilesDir(null).getPath();
        String data_path = "/LogKiPoint/";

        filepath = prj_path + "/Data/" + _PathPre + data_path + file_name;
    }

    //KiPointの登録(行追加)
    public boolean WriteLogKiPoint(String _sMsg, String sMasterName, boolean _bHeaderWrite,boolean _bSjisOutput) {
        // Starts true and becomes false only in the catch block, so the result reports whether the
        // whole open, write and close sequence finished without an exception.
        boolean boSuccess = true;

        String _sHeadr = "";//ログ記録のヘッダー

        try {
            setFilepath(sMasterName);//ログ記録ファイルのパスの設定（保存先はアプリの外部ファイルフォルダ）
            OutputStreamWriter osw;
            BufferedWriter bw;

            //ログ記録ファイルがあるかどうか
            if (CUtilFile.ChkFile(filepath)) {
                //ファイル出力ストリーム
                fo = new FileOutputStream(filepath, true);
                //BufferedWriteのStreamWriterを選択・拡張
                if (_bSjisOutput) osw = new OutputStreamWriter(fo, "Shift_JIS");
                else osw = new OutputStreamWriter(fo);
                // An existing file gets no header: it was written, if requested, when the file was
                // first created, and append mode keeps the earlier rows.
                bw = new BufferedWriter(osw);//同じパスであれば追記
            }
            else{
                //ファイル出力ストリーム
                fo = new FileOutputStream(filepath, true);
                //BufferedWriteのStreamWriterを選択・拡張
                if (_bSjisOutput) osw = new OutputStreamWriter(fo, "Shift_JIS");
                else osw = new OutputStreamWriter(fo);
                bw = new BufferedWriter(osw);
                //ヘッダーがあるかどうか
                if (_bHeaderWrite) {
                    //ヘッダーファイルの作成
                    _sHeadr = "器械点名,器械点X,器械点Y,器械点Z," +
                              "杭名,杭点X,杭点Y,杭点Z,杭点ズレX(左側),杭点ズレX(右側)," +
                              "杭点ズレY(下側),杭点ズレY(上側),杭点ズレZ(低側)(未使用),杭点ズレZ(高側)(未使用)," +
                              "芯出し結果X,芯出し結果Y,芯出し結果Z,芯出し差異X,芯出し差異Y,芯出し差異Z,芯出しオフセットX,芯出しオフセットY,芯出しオフセットZ," +
                              "杭打ち結果X,杭打ち結果Y,杭打ち結果Z,杭打ち差異X,杭打ち差異Y,杭打ち差異Z,杭打ちオフセットX,杭打ちオフセットY,杭打ちオフセットZ," +
                              "杭確認結果X,杭確認結果Y,杭確認結果Z,杭確認差異X,杭確認差異Y,杭確認差異Z,杭確認オフセットX,杭確認オフセットY,杭確認オフセットZ," +
                              "備考(未使用),確定時刻\n";
                    // Nothing adds a line break after _sMsg, so each caller's row must end with
                    // its own newline and follow this column order.
                    bw.write(_sHeadr);//ヘッダーファイルの追加
                }
            }

            //データの追加・作成
            bw.write(_sMsg);
            // Closing the BufferedWriter flushes it and closes osw and fo in turn, so the
            // following fo.close() has no further effect.
            bw.close();
            fo.close();
        } catch (Exception e) {
            e.printStackTrace();
            boSuccess = false;
            // Releases the stream without throwing a second exception when the failure came after
            // the file was opened.
            CUtilFile.closeQuietly(fo);
        }

        return boSuccess;
    }

    /**
     * Replaces the constructor's context. Below API 23 the manifest grants the permission at
     * install time, so only the storage directory is set up.
     */
    void permit(Context context) {
        this.context = context;

        if (Build.VERSION.SDK_INT >= 23) checkPermission();
        else setUpReadWriteExternalStorage();
    }

    private void checkPermission() {
        if (PackageManager.PERMISSION_GRANTED ==
                ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            setUpReadWriteExternalStorage();    // 既に権限が許可されてたら
        } else {
            // requestPermissions returns at once and the user answers later, so the setup call
            // that follows only depends on whether storage is mounted, not on the user's choice.
            requestPermission();
            setUpReadWriteExternalStorage();
        }
    }

    private void setUpReadWriteExternalStorage() {
        // When storage is not mounted, dir_prj_root keeps its previous value, which is null if it
        // was never set.
        if (isExternalStorageWritable()) dir_prj_root = context.getExternalFilesDir(null);
    }

    //パーミッション
    private void requestPermission() {
        // When a rationale should be shown, it is only logged. Otherwise a toast tells the user to
        // change the device settings. The permission request is sent in both cases.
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
        // A read-only mount (MEDIA_MOUNTED_READ_ONLY) and every other state count as not writable.
        return Environment.MEDIA_MOUNTED.equals(state);
    }
}
//Appデータのログの記録クラス

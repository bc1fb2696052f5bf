/*
 * Appends CSV text to files under the app's external files directory: a daily file per data name
 * under LogSrv, or one fixed file per data name under DataSend. Each write method first stores the
 * resolved path in the shared filepath field and then opens an append stream, optionally in
 * Shift_JIS. It writes a header row only when CUtilFile.ChkFile returns false for that path and
 * the caller asks for one, then writes the message and closes the stream, returning false on any
 * exception. A separate permission path checks or requests WRITE_EXTERNAL_STORAGE through the
 * activity given to setActivity and caches the external files directory when storage is mounted.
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

/*
外部にCSVファイルを出す
 */

public class LogWork {
    /**
     * Used to resolve getExternalFilesDir; set by the constructor and replaced by permit.
     */
    private Context context;
    /**
     * Needed by requestPermission, so setActivity must run before permit on API 23 and above when
     * the permission is not yet granted.
     */
    private Activity activity;
    /**
     * Identifies this request in the activity's permission result callback.
     */
    final private int REQUEST_PERMISSION = 1000;
    /**
     * Last resolved path; each write method sets it through its path setter and then reads it.
     */
    private String filepath;
    /** Log Tag */
    private final String LOG_TAG = "LogWork";
    /* data保存用のフォルダ */
    private File dir_prj_root;
    /**
     * Held in a field so the catch block of WriteLogWorkDataDate can reach the stream.
     */
    private FileOutputStream fo;


    public LogWork(Context context){
        this.context = context;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    private void setFilepathWorkDataDate(String filepath){
        Date date = new Date();
        // The name changes with the date, so writes on one day share a file and the next day
        // starts a new one, for example <externalFilesDir>/Data/SiteA/LogSrv/yyyy.MM.dd_Work.csv
        // for dataName SiteA.
        String file_name = DateFormat.format("yyyy.MM.dd", date).toString()+"_Work.csv";
        String prj_path = context.getExternalFilesDir(null).getPath();
        String data_path = "/LogSrv/";
        this.filepath = prj_path+ "/Data/" + filepath + data_path + file_name;
    }

    /** 送信データ用のファイルパスを設定する (ファイル名は固定) */
    private void setFilepathWorkDataSend(String filepath){
        Date date = new Date();
        String file_name = "DataClient_Work.csv";
        String prj_path = context.getExternalFilesDir(null).getPath();
        String data_path = "/DataSend/";
        // Same layout with DataSend and a fixed name, so every call for one dataName appends to
        // the same file.
        this.filepath = prj_path+ "/Data/" + filepath + data_path + file_name;
    }

    //外部にCSVファイル出力 名前はset名 拡張子はcsv
    public boolean WriteLogWorkDataDate(String msg, String dataName, boolean _bHeaderWrite, boolean _bSjisOutput) {
        // True only after the message is written and the streams are closed; an unsupported
        // encoding or a missing parent directory throws and yields false.
        boolean result;
        try {
            // The path is resolved inside the try block, so an exception raised here turns into a
            // false return.
            setFilepathWorkDataDate(dataName);
            boolean _bNewNo2 = false;
            BufferedWriter bw;
            if (CUtilFile.ChkFile(filepath)) {
                // Append mode keeps existing rows.
                fo = new FileOutputStream(filepath, true);
                OutputStreamWriter osw = null;
                if(_bSjisOutput){
                    // Explicit Shift_JIS encoding; the other branch uses the platform default
                    // charset.
                    osw = new OutputStreamWriter(fo, "Shift_JIS");
                }else{
                    osw = new OutputStreamWriter(fo);
                }
                bw = new BufferedWriter(osw);
            } else {
                // Append mode also creates the file when it is absent.
                fo = new FileOutputStream(filepath, true);
                OutputStreamWriter osw = null;
                if(_bSjisOutput){
                    osw = new OutputStreamWriter(fo, "Shift_JIS");
                }else{
                    osw = new OutputStreamWriter(fo);
                }
                bw = new BufferedWriter(osw);

                // 新規ファイルのときだけヘッダーを書く
                if(_bHeaderWrite){
                    String _sHeadr = null;

                    if (_bNewNo2) {
                        _sHeadr = "器械点名,器械点X,器械点Y,器械点Z,杭名,杭点X,杭点Y,杭点Z,杭点ズレX(左側),杭点ズレX(右側),杭点ズレY(下側),杭点ズレY(上側),杭点ズレZ(低側)(未使用),杭点ズレZ(高側)(未使用),芯出し結果X,芯出し結果Y,芯出し結果Z,芯出し差異X,芯出し差異X判定,芯出し差異Y,芯出し差異Y判定,芯出し差異Z,芯出し差異Z判定,芯出しオフセットX,芯出しオフセットY,芯出しオフセットZ,杭打ち結果X,杭打ち結果Y,杭打ち結果Z,杭打ち差異X,杭打ち差異X判定,杭打ち差異Y,杭打ち差異Y判定,杭打ち差異Z,杭打ち差異Z判定,杭打ちオフセットX,杭打ちオフセットY,杭打ちオフセットZ,杭確認結果X,杭確認結果Y,杭確認結果Z,杭確認差異X,杭確認差異X判定,杭確認差異Y,杭確認差異Y判定,杭確認差異Z,杭確認差異Z判定,杭確認オフセットX,杭確認オフセットY,杭確認オフセットZ,備考(未使用),確定時刻\n";
                    } else {
                        _sHeadr = "器械点名,器械点X,器械点Y,器械点Z,杭名,杭点X,杭点Y,杭点Z,杭点ズレX(左側),杭点ズレX(右側),杭点ズレY(下側),杭点ズレY(上側),杭点ズレZ(低側)(未使用),杭点ズレZ(高側)(未使用),芯出し結果X,芯出し結果Y,芯出し結果Z,芯出し差異X,芯出し差異Y,芯出し差異Z,芯出しオフセットX,芯出しオフセットY,芯出しオフセットZ,杭打ち結果X,杭打ち結果Y,杭打ち結果Z,杭打ち差異X,杭打ち差異Y,杭打ち差異Z,杭打ちオフセットX,杭打ちオフセットY,杭打ちオフセットZ,杭確認結果X,杭確認結果Y,杭確認結果Z,杭確認差異X,杭確認差異Y,杭確認差異Z,杭確認オフセットX,杭確認オフセットY,杭確認オフセットZ,備考(未使用),確定時刻\n";
                    }
                    // Written before msg so the header becomes the first line of a new file.
                    bw.write(_sHeadr);
                }
            }
            // Written as given; the caller supplies the commas and the line terminator.
            bw.write(msg);
            // Closing the BufferedWriter flushes and closes osw and fo; the following fo.close on
            // an already closed FileOutputStream has no effect.
            bw.close();
            fo.close();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            // Releases the stream held in fo after a failed write.
            CUtilFile.closeQuietly(fo);
            result = false;
        }
        return result;
    }

    //外部にCSVファイル出力 送信データ用 書き込めてtrue、失敗でfalse
    public boolean WriteLogWorkDataSend(String msg, String dataName, boolean _bHeaderWrite, boolean _bSjisOutput) {
        // Same flow as WriteLogWorkDataDate, aimed at the fixed DataSend file.
        boolean result;
        try {
            setFilepathWorkDataSend(dataName);
            boolean _bNewNo2 = false;
            BufferedWriter bw;
            if (CUtilFile.ChkFile(filepath)) {
                fo = new FileOutputStream(filepath, true);
                OutputStreamWriter osw = null;
                if(_bSjisOutput){
                    osw = new OutputStreamWriter(fo, "Shift_JIS");
                }else{
                    osw = new OutputStreamWriter(fo);
                }
                bw = new BufferedWriter(osw);
            } else {
                fo = new FileOutputStream(filepath, true);
                OutputStreamWriter osw = null;
                if(_bSjisOutput){
                    osw = new OutputStreamWriter(fo, "Shift_JIS");
                }else{
                    osw = new OutputStreamWriter(fo);
                }
                bw = new BufferedWriter(osw);

                // 新規ファイルのときだけヘッダーを書く
                if(_bHeaderWrite){
                    String _sHeadr = null;

                    if (_bNewNo2) {
                        _sHeadr = "器械点名,器械点X,器械点Y,器械点Z,杭名,杭点X,杭点Y,杭点Z,杭点ズレX(左側),杭点ズレX(右側),杭点ズレY(下側),杭点ズレY(上側),杭点ズレZ(低側)(未使用),杭点ズレZ(高側)(未使用),芯出し結果X,芯出し結果Y,芯出し結果Z,芯出し差異X,芯出し差異X判定,芯出し差異Y,芯出し差異Y判定,芯出し差異Z,芯出し差異Z判定,芯出しオフセットX,芯出しオフセットY,芯出しオフセットZ,杭打ち結果X,杭打ち結果Y,杭打ち結果Z,杭打ち差異X,杭打ち差異X判定,杭打ち差異Y,杭打ち差異Y判定,杭打ち差異Z,杭打ち差異Z判定,杭打ちオフセットX,杭打ちオフセットY,杭打ちオフセットZ,杭確認結果X,杭確認結果Y,杭確認結果Z,杭確認差異X,杭確認差異X判定,杭確認差異Y,杭確認差異Y判定,杭確認差異Z,杭確認差異Z判定,杭確認オフセットX,杭確認オフセットY,杭確認オフセットZ,備考(未使用),確定時刻\n";
                    } else {
                        _sHeadr = "器械点名,器械点X,器械点Y,器械点Z,杭名,杭点X,杭点Y,杭点Z,杭点ズレX(左側),杭点ズレX(右側),杭点ズレY(下側),杭点ズレY(上側),杭点ズレZ(低側)(未使用),杭点ズレZ(高側)(未使用),芯出し結果X,芯出し結果Y,芯出し結果Z,芯出し差異X,芯出し差異Y,芯出し差異Z,芯出しオフセットX,芯出しオフセットY,芯出しオフセットZ,杭打ち結果X,杭打ち結果Y,杭打ち結果Z,杭打ち差異X,杭打ち差異Y,杭打ち差異Z,杭打ちオフセットX,杭打ちオフセットY,杭打ちオフセットZ,杭確認結果X,杭確認結果Y,杭確認結果Z,杭確認差異X,杭確認差異Y,杭確認差異Z,杭確認オフセットX,杭確認オフセットY,杭確認オフセットZ,備考(未使用),確定時刻\n";
                    }
                    bw.write(_sHeadr);
                }
            }
            bw.write(msg);
            bw.close();
            fo.close();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    //runtime permission
    void permit(Context context) {
        // Replaces the constructor's context for all later path resolution.
        this.context = context;
        // Runtime permissions start at API 23 (M); below that the manifest grant applies, so setup
        // runs directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermission();
        } else {
            setUpReadWriteExternalStorage();
        }
    }

    private void checkPermission() {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==  PackageManager.PERMISSION_GRANTED) {
            setUpReadWriteExternalStorage();
        } else {
            // requestPermissions is asynchronous, so the setup on the next line runs before the
            // user answers; it depends only on the mount state.
            requestPermission();
            setUpReadWriteExternalStorage();
        }
    }

    private void setUpReadWriteExternalStorage() {
        if (isExternalStorageWritable()){
            // Stays null when storage is not mounted.
            dir_prj_root = context.getExternalFilesDir(null);
        }
    }

    private void requestPermission() {
        // The rationale check returns true after an earlier denial, where it only logs; on a first
        // request or after "don't ask again" it returns false and a toast asks the user to change
        // the settings.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Log.i(LOG_TAG,"True == ActivityCompat.shouldShowRequestPermissionRationale()");
        } else {
            String _sMsg = "外部ストレージに書き込む権限が必要です. 端末の設定を変更して下さい";
            boolean _bPosCen = true;
            boolean _bTimer = true;
            UtilToast.ToastMsg(this.activity, _sMsg, _bPosCen, _bTimer);
        }
        // Issued in both branches.
        ActivityCompat.requestPermissions(this.activity, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, REQUEST_PERMISSION);
    }
    private boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts as writable; MEDIA_MOUNTED_READ_ONLY and every other state
        // return false.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }
}

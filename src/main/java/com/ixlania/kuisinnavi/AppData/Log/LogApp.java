/*
 * Appends text to a per-day app log file under the external files directory, rebuilding the path
 * from the current date and the dataName folder on each write. It carries the same
 * storage-permission helpers as LogAddPoint but writes no header and has no charset option.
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

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

/*
アプリの動作ログを取るためのクラス
*/

public class LogApp {

    private Context context;
    private String filepath;
    private FileOutputStream fos;
    private File dir_prj_root;
    private final int REQUEST_PERMISSION = 1000;
    private final String LOG_TAG = "LogApp";

    private Activity activity;//Toastの表示に使用


    public LogApp(Context context) {
        this.context = context;
    }


    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    private void setFilepath(String filepath) {

        Date date = new Date();
        // e.g. dataName "Site1" gives <external files dir>/Data/Site1/LogApp/yyyy.MM.dd_APP.csv; a
        // null external files dir throws here and WriteLog returns false.
        String file_name = DateFormat.format("yyyy.MM.dd", date).toString() + "_APP.csv";
        String prj_path = context.getExternalFilesDir(null).getPath();
        String data_path = "/LogApp/";
        this.filepath = prj_path + "/Data/" + filepath + data_path + file_name;
    }

    //ログをCsvに書き出し
    public boolean WriteLog( String msg, String dataName ) {
        boolean ret = true;
        try {
            setFilepath(dataName);
            // Append mode; missing parent folders are not created, so the constructor throws and
            // false is returned.
            fos = new FileOutputStream( filepath, true );
            // getBytes uses the platform default charset and msg is written unchanged, so line
            // breaks come from the caller.
            fos.write(msg.getBytes());
            fos.close();

        } catch (Exception e) {
            e.printStackTrace();
            ret = false;
        } finally {
            // Runs after success as well, where the stream is already closed; on failure it
            // releases a stream opened before the error.
            CUtilFile.closeQuietly(fos);
        }
        return ret;
    }


    //パーミッション用の処理

    void permit( Context context ){

        // The given context replaces the one from the constructor and is used for every later
        // path.
        this.context = context;

        if( Build.VERSION.SDK_INT >= 23){
            checkPermission();
        }else{

            setUpReadWriteExternalStorage();
        }

    }

    private void checkPermission(){

        //外部ストレージへの書き込みパーミッションの確認（すでに許可されていればtrue)
        if( ActivityCompat.checkSelfPermission( context, Manifest.permission.WRITE_EXTERNAL_STORAGE ) == PackageManager.PERMISSION_GRANTED ) {
            setUpReadWriteExternalStorage();

        }else{

            requestPermission();
            setUpReadWriteExternalStorage();

        }
    }

    private void setUpReadWriteExternalStorage() {

        if (isExternalStorageWritable()) {

            dir_prj_root = context.getExternalFilesDir(null);

        }
    }

    private void requestPermission(){
        //パーミッションの付与が帰属されていないとき
        if( ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE )) {
            Log.i(LOG_TAG, "True == ActivityCompat.shouldShowRequestPermissionRationale()");
        }else {
            //トーストを出す
            String _sMsg = "外部ストレージに書き込む権限が必要です. 端末の設定を変更して下さい";
            boolean _bTimer = true;
            boolean _bPosCen = true;
            UtilToast.ToastMsg( activity, _sMsg, _bPosCen, _bTimer );
        }
        // Request code 1000 comes back to the activity's onRequestPermissionsResult with the
        // user's answer.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION);
    }

    //書き込み可能かの判定
    private boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        } return false;
    }

}

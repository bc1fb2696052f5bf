/*
 * Appends rows of point data to a per-day CSV file under the app's external files directory,
 * adding a header row only when that day's file is first created. The path is rebuilt on every
 * write from the current date and the dataName passed in, so a write after midnight goes to a new
 * file. The header's column order is the one CTgtPointList.ReadTgtPointFile reads, and its X in
 * column 1 lets that reader skip it. The permission helpers rely on the Activity given to
 * setActivity when the permission has to be requested.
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
Log用CLASS
 */
public class LogAddPoint {

    private Context context;
    private String filepath;
    private FileOutputStream fo;
    private File dir_prj_root;
    /**
     * Request code passed to requestPermissions; the result reaches the activity's
     * onRequestPermissionsResult with this value.
     */
    private final int REQUEST_PERMISSION = 1000;
    private final String LOG_TAG = "LogAddPoint";
    private Activity activity;

    public LogAddPoint(Context context) {
        this.context = context;
    }

    //アクティビティを渡す
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * The parameter shadows the field and names the data folder, e.g. dataName "Site1" gives
     * <external files dir>/Data/Site1/LogAddPoint/yyyy.MM.dd_AddPoint.csv with the current day's
     * date.
     */
    private void setFilepath(String filepath) {

        Date date = new Date();
        String file_name = DateFormat.format("yyyy.MM.dd", date).toString() + "_AddPoint.csv";
        // getExternalFilesDir returns null when shared storage is unavailable; the resulting
        // exception is caught by WriteLogAddPointData, which then returns false.
        String prj_path = context.getExternalFilesDir(null).getPath();
        String data_path = "/LogAddPoint/";
        this.filepath = prj_path + "/Data/" + filepath + data_path + file_name;
    }

    //ログをCsvに書き出し
    public boolean WriteLogAddPointData( String msg, String dataName,
                                         boolean _bHeaderWrite,
                                         boolean _bSjisOutput ) {

        try {
            // msg is written exactly as given, so the caller supplies separators and the trailing
            // newline; folders are not created here, so a missing LogAddPoint folder makes
            // FileOutputStream throw and the method return false.
            setFilepath(dataName);

            if(CUtilFile.ChkFile( filepath ) == true) {

                // Append mode keeps earlier rows of the same day.
                fo = new FileOutputStream(filepath, true);

                OutputStreamWriter _OutputStreamWriter = null;
                if (_bSjisOutput == true) {
                    // "Shift_JIS" names the charset; otherwise the platform default is used.
                    _OutputStreamWriter = new OutputStreamWriter(fo,"Shift_JIS");
                } else {
                    _OutputStreamWriter = new OutputStreamWriter(fo);
                }

                BufferedWriter bw = new BufferedWriter(_OutputStreamWriter);
                bw.write(msg);
                bw.close();
                fo.close();

            } else {

                fo = new FileOutputStream(filepath, true);

                OutputStreamWriter _OutputStreamWriter = null;
                if (_bSjisOutput == true) {
                    _OutputStreamWriter = new OutputStreamWriter(fo,"Shift_JIS");
                } else {
                    _OutputStreamWriter = new OutputStreamWriter(fo);
                }

                BufferedWriter bw = new BufferedWriter(_OutputStreamWriter);
                // The header goes only into a file that did not exist before this call, so later
                // appends never repeat it.
                if (_bHeaderWrite == true) {
                    String _sHeadr = "NAME,X,Y,Z,許容値1X,許容値2X,許容値1Y,許容値2Y,許容値1Z,許容値2Z,OffSetX,OffSetY,OffSetZ,Category,REGIST,DATE\n";
                    bw.write(_sHeadr);
                }

                bw.write(msg);
                bw.close();
                fo.close();
            }

        }catch(Exception e){
            e.printStackTrace();
            // Releases the stream when the failure happened before the close calls.
            CUtilFile.closeQuietly(fo);
            return false;
        }

        return true;
    }

    //パーミッション用の処理

    void permit( Context context ){

        // The given context replaces the one from the constructor and is used for every later
        // path.
        this.context = context;

        // Runtime storage permission checks apply from API 23; below that the permission is
        // granted at install.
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

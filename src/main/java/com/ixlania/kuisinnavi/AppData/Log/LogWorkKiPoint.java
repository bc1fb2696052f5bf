/*
 * Appends caller-supplied CSV text for instrument points to files under the app's external files
 * directory, and offers the same storage-permission setup path as the added-point logger.
 * WriteLogKiPoint appends to a per-day file in the LogKiPoint folder. WriteLogWorkDataSendKiPoint
 * appends to one fixed file in the DataSend folder. Both can write a 25-column header first. Each
 * write rebuilds the shared filepath field and reuses the fo stream field. permit drives
 * checkPermission, requestPermission and setUpReadWriteExternalStorage, and setActivity must come
 * before permit whenever the permission may be missing.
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

public class LogWorkKiPoint {

    //----------------------
    // 器械点情報LOG書き込みクラス
    //----------------------

    private Context context;
    /**
     * Used only by requestPermission for the rationale check, the toast and the permission
     * request; it stays null until setActivity is called.
     */
    private Activity activity;
    /**
     * Target path of the next write, overwritten by setFilepath or setFilepathWorkDataSend at the
     * start of each write method.
     */
    private String filepath;
    /**
     * Stream of the write in progress, shared by both write methods and replaced on every call;
     * the catch blocks use it to release the stream after a failure.
     */
    private FileOutputStream fo;
    /**
     * Set by setUpReadWriteExternalStorage only when storage is mounted; the paths used for
     * writing come from getExternalFilesDir directly instead.
     */
    private File dir_prj_root; //プロジェクトのルートディレクトリ
    /**
     * Request code handed to ActivityCompat.requestPermissions so that the activity's result
     * callback can recognise this request.
     */
    private final int REQUEST_PERMISSION = 1000; //許可ダイヤログID用

    private final String LOG_TAG = "LogWorkKiPoint"; //ログ出力用タグ

    //****************************************************************************
    // コンストラクタ
    //****************************************************************************
    public LogWorkKiPoint(Context _context) {
        //インスタンス取得
        this.context = _context;
    }

    //****************************************************************************
    // パブリック関数
    //****************************************************************************
    public void setActivity(Activity _activity) {
        //アクティビティ情報取得
        this.activity = _activity;
    }

    /**
     * Builds <external files dir>/Data/<_updir>/LogKiPoint/<yyyy.MM.dd>_WorkKiPoint.csv, so each
     * calendar day writes to a new file. For _updir "B" the path ends in /Data/B/LogKiPoint/
     * followed by the formatted date and _WorkKiPoint.csv. Folders are not created here, so if
     * LogKiPoint does not exist the FileOutputStream throws and the write returns false.
     */
    private void setFilepath(String _updir) {
        Date cal = new Date();
        String name = DateFormat.format("yyyy.MM.dd", cal).toString() + "_WorkKiPoint.csv";
        String prjpath = context.getExternalFilesDir(null).getPath();
        String logdir = "/LogKiPoint/";
        this.filepath = prjpath + "/Data/" + _updir + logdir + name;
    }

    /**
     * Builds <external files dir>/Data/<_updir>/DataSend/DataClient_WorkKiPoint.csv; with no date
     * in the name, all calls for one _updir share a single file.
     */
    private void setFilepathWorkDataSend(String _updir) {
        final Date cal = new Date();
        String name = "DataClient_WorkKiPoint.csv";
        String prjpath = context.getExternalFilesDir(null).getPath();
        String logdir = "/DataSend/";
        this.filepath = prjpath + "/Data/" + _updir + logdir + name;
    }

    //******************************************************************************************
    // 概要	ログ書き込み
    // 引数	msg : 追記する内容
    // 　　　 dataName : 保存すフォルダー名
    //　　　　_bHeaderWrite : 新規ファイル時にCSVのヘッダーを書き込むかどうか
    //　　　　_bSjisOutput : 出力ファイルがSJIS出力かどうか true: SJIS   false : UTF8
    // 戻り値   boolean : 成否
    //******************************************************************************************
    public boolean WriteLogKiPoint(String msg, String dataName,boolean _bHeaderWrite, boolean _bSjisOutput) {

        OutputStreamWriter osw = null;

        boolean res = false;

        try {
            BufferedWriter bw = null;
            // This runs inside the try. A null from getExternalFilesDir makes the method return
            // false.
            setFilepath(dataName); //ログファイルパス生成

            // Both branches open the same append stream; only when ChkFile returns false for the
            // path can the header be written first.
            if(CUtilFile.ChkFile(this.filepath)) {

                // Append mode keeps earlier rows; msg goes out unchanged with no line break added,
                // so the caller ends each row itself.
                fo = new FileOutputStream(this.filepath, true);
                if (_bSjisOutput) {
                    osw = new OutputStreamWriter(fo, "Shift_JIS");
                } else {
                    // Without Shift_JIS the writer falls back to the platform default charset.
                    osw = new OutputStreamWriter(fo);
                }
                bw = new BufferedWriter(osw);

            }else{
                fo = new FileOutputStream(this.filepath, true);
                if (_bSjisOutput) {
                    osw = new OutputStreamWriter(fo, "Shift_JIS");
                } else {
                    osw = new OutputStreamWriter(fo);
                }
                bw = new BufferedWriter(osw);

                if(_bHeaderWrite){
                    // 25 column names: nine for the computed result (name, X, Y, Z, X/Y/Z/L
                    // errors, computation time) and eight for each of two back points (name, X, Y,
                    // Z, mirror height, HA, VA, SD). The first name begins with "// ", so that
                    // prefix becomes part of the first column heading, and the trailing line break
                    // puts the first msg on its own line.
                    String _sHeadr = "// 器械点 算出結果3 名前 ( 算出後 ),器械点 算出結果3 X ( 算出後 ),器械点 算出結果3 Y ( 算出後 ),器械点 算出結果3 Z ( 算出後 ),器械点 算出結果3 X誤差 ( 算出後 ),器械点 算出結果3 Y誤差 ( 算出後 ),器械点 算出結果3 Z誤差 ( 算出後 ),器械点 算出結果3 L誤差 ( 算出後 ),器械点 算出結果3 算出日時,器械点 バック1 名前,器械点 バック1 X,器械点 バック1 Y,器械点 バック1 Z,器械点 バック1 ミラー高さ,器械点 バック1 HA,器械点 バック1 VA,器械点 バック1 SD,器械点 バック2 名前,器械点 バック2 X,器械点 バック2 Y,器械点 バック2 Z,器械点 バック2 ミラー高さ,器械点 バック2 HA,器械点 バック2 VA,器械点 バック2 SD\n";
                    bw.write(_sHeadr);//CSVのヘッダー
                }
            }
            // msg follows the header or the existing content directly, with no separator in
            // between.
            bw.write( msg );
            // Closing the BufferedWriter flushes the text through osw into fo; res becomes true
            // only after both closes succeed.
            bw.close();

            fo.close();
            res = true;
        } catch (Exception ex) {
            ex.printStackTrace();
            // The stream is released here only on the failure path; the success path closes fo
            // itself above.
            CUtilFile.closeQuietly(fo);
        }

        return res;
    }

    //******************************************************************************************
    // 概要	ログ書き込み
    // 引数	msg : 追記する内容
    // 　　　 dataName : 保存すフォルダー名
    //　　　　_bHeaderWrite : 新規ファイル時にCSVのヘッダーを書き込むかどうか
    //　　　　_bSjisOutput : 出力ファイルがSJIS出力かどうか true: SJIS   false : UTF8
    // 戻り値   boolean : 成否
    //******************************************************************************************
    public boolean WriteLogWorkDataSendKiPoint(String msg, String dataName,boolean _bHeaderWrite, boolean _bSjisOutput) {

        OutputStreamWriter osw = null;
        boolean res = false;

        try {
            BufferedWriter bw = null;
            setFilepathWorkDataSend(dataName); //ログファイルパス生成
            // Same layout as WriteLogKiPoint, writing to the DataSend file instead of the dated
            // LogKiPoint file.
            if(CUtilFile.ChkFile(this.filepath)) {
                fo = new FileOutputStream(this.filepath, true);
                if (_bSjisOutput) {
                    osw = new OutputStreamWriter(fo, "Shift_JIS");
                } else {
                    osw = new OutputStreamWriter(fo);
                }
                bw = new BufferedWriter(osw);

            }else{
                fo = new FileOutputStream(this.filepath, true);
                if (_bSjisOutput) {
                    osw = new OutputStreamWriter(fo, "Shift_JIS");
                } else {
                    osw = new OutputStreamWriter(fo);
                }
                bw = new BufferedWriter(osw);

                if(_bHeaderWrite){
                    // Same 25-column header as WriteLogKiPoint, including the leading "// " on the
                    // first column name.
                    String _sHeadr = "// 器械点 算出結果3 名前 ( 算出後 ),器械点 算出結果3 X ( 算出後 ),器械点 算出結果3 Y ( 算出後 ),器械点 算出結果3 Z ( 算出後 ),器械点 算出結果3 X誤差 ( 算出後 ),器械点 算出結果3 Y誤差 ( 算出後 ),器械点 算出結果3 Z誤差 ( 算出後 ),器械点 算出結果3 L誤差 ( 算出後 ),器械点 算出結果3 算出日時,器械点 バック1 名前,器械点 バック1 X,器械点 バック1 Y,器械点 バック1 Z,器械点 バック1 ミラー高さ,器械点 バック1 HA,器械点 バック1 VA,器械点 バック1 SD,器械点 バック2 名前,器械点 バック2 X,器械点 バック2 Y,器械点 バック2 Z,器械点 バック2 ミラー高さ,器械点 バック2 HA,器械点 バック2 VA,器械点 バック2 SD\n";
                    bw.write(_sHeadr);//CSVのヘッダー
                }
            }
            bw.write( msg );
            // Flushes and closes the writer chain before fo is closed, so no buffered text is lost
            // on success.
            bw.close();

            fo.close();
            res = true;
        } catch (Exception ex) {
            ex.printStackTrace();
            // A missing folder, an unsupported charset or an I/O error lands here, releases the
            // stream and leaves the result false.
            CUtilFile.closeQuietly(fo);
        }

        return res;
    }

    //******************************************************************************************
    // 概要	起動時にRead/Write権限を取得する
    // 引数	_context : コンテキスト情報
    // 戻り値   なし
    //******************************************************************************************
    void permit(Context _context) {
        // Replaces the context given to the constructor, so later path building and checks use
        // this one. From API 23 on, WRITE_EXTERNAL_STORAGE is a run-time permission and is checked
        // first; on older versions setup runs at once.
        this.context = _context;

        // Android 6, API 23以上でパーミッシンの確認
        if (Build.VERSION.SDK_INT >= 23) {
            checkPermission();
        } else {
            setUpReadWriteExternalStorage();
        }
    }

    //******************************************************************************************
    // 概要	 権限チェック
    // 引数	なし
    // 戻り値   なし
    //******************************************************************************************
    private void checkPermission() {
        // Any value other than PERMISSION_GRANTED is treated as missing and leads to a request.
        int hasWriteStoragePermission = ActivityCompat.checkSelfPermission(this.context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // 権限があればログファイル書き込み準備
        if (hasWriteStoragePermission == PackageManager.PERMISSION_GRANTED) {
            setUpReadWriteExternalStorage();
        } else {
            // 権限がなければ取得
            requestPermission();
            // requestPermissions does not wait for the user, so this setup runs immediately after
            // the dialog is requested, whatever the user later answers.
            setUpReadWriteExternalStorage();
        }
    }

    //******************************************************************************************
    //概要書き込み読み込み準備
    // 引数	なし
    // 戻り値   なし
    //******************************************************************************************
    private void setUpReadWriteExternalStorage() {

        //----------------------
        //MEDIA_MOUNTED　SDカードあり
        //----------------------
        if (isExternalStorageWritable()) {

            //----------------------
            //プロジェクトのルートディレクトリ
            //----------------------
            this.dir_prj_root = this.context.getExternalFilesDir(null);

        }
    }

    //******************************************************************************************
    //概要	権限をユーザから取得
    // 引数	なし
    // 戻り値   なし
    //******************************************************************************************
    private void requestPermission() {

        //要求したパーミッションの取得理由を表示する必要がある場合
        if (ActivityCompat.shouldShowRequestPermissionRationale(this.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // When a rationale should be shown, the code only logs it; the toast is shown only in
            // the other branch.
            Log.i(LOG_TAG, "True == ActivityCompat.shouldShowRequestPermissionRationale()");

        } else {
            String _sMsg = "外部ストレージに書き込む権限が必要です. 端末の設定を変更して下さい";
            boolean _bPosCen = true;
            boolean _bTimer = true;
            // After either branch, the system permission dialog is requested on the stored
            // activity with REQUEST_PERMISSION.
            UtilToast.ToastMsg(activity, _sMsg, _bPosCen, _bTimer);
        }

        //アプリに許可を求めるパーミッションの要求を行う
        ActivityCompat.requestPermissions(this.activity
                , new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}
                , REQUEST_PERMISSION);
    }


    //******************************************************************************************
    //概要 書き込み読み込み準備のチェック関数
    // 引数	なし
    // 戻り値   boolean 読み込み書き込みの準備OK/NG true:OK/false:失敗
    //******************************************************************************************
    private boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();

        boolean res = false;
        // Only MEDIA_MOUNTED gives true; read-only mounts, removed media and all other states give
        // false.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            res = true;
        }

        return res;
    }

}

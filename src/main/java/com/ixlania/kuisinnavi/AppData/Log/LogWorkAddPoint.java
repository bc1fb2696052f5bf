/*
 * Appends caller-supplied CSV text for added points to files under the app's external files
 * directory, and offers a storage-permission setup path. WriteLog appends to a per-day file in the
 * LogSrv folder. WriteLogWorkkAddPointDataSend appends to one fixed file in the DataSend folder
 * and can put a column header first. Both write methods rebuild the shared filepath field just
 * before opening it, and both reuse the fo stream field. permit drives checkPermission,
 * requestPermission and setUpReadWriteExternalStorage, and setActivity must be called before
 * permit whenever the permission may be missing, since the request uses the stored activity.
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

public class LogWorkAddPoint {

    //----------------------
    // 追加点情報LOG書き込みクラス
    //----------------------

    private Context context;
    /**
     * Read only by requestPermission, both for the rationale check and as the target of the
     * permission request; it stays null until setActivity is called.
     */
    private Activity activity;
    /**
     * Target path of the next write; each write method overwrites it through its own path helper,
     * so it only reflects the most recent call.
     */
    private String filepath;
    /**
     * Stream of the write in progress, kept as a field so the finally block in WriteLog can reach
     * it; every write replaces it.
     */
    private FileOutputStream fo;
    /**
     * Set by setUpReadWriteExternalStorage only when storage is mounted; the write methods build
     * their paths from getExternalFilesDir directly instead of this field.
     */
    private File dir_prj_root; //プロジェクトのルートディレクトリ
    /**
     * Request code passed to ActivityCompat.requestPermissions; the activity's permission-result
     * callback receives this value to match the answer to this request.
     */
    private final int REQUEST_PERMISSION = 1000; //許可ダイヤログID用

    private final String LOG_TAG = "LogWorkAddPoint"; //ログ出力用タグ

    //****************************************************************************
    // コンストラクタ
    //****************************************************************************
    public LogWorkAddPoint(Context _context) {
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
     * Builds <external files dir>/Data/<_updir>/LogSrv/<yyyy.MM.dd>_WorkAddPoint.csv from the
     * current date, so each calendar day gets its own file. For _updir "A" the path ends in
     * /Data/A/LogSrv/ followed by the formatted date and _WorkAddPoint.csv. No folders are created
     * here, so a missing LogSrv folder makes the later FileOutputStream throw.
     */
    private void setFilepath(String _updir) {
        Date cal = new Date();
        String name = DateFormat.format("yyyy.MM.dd", cal).toString() + "_WorkAddPoint.csv";
        String prjpath = context.getExternalFilesDir(null).getPath();
        String logdir = "/LogSrv/";
        this.filepath = prjpath + "/Data/" + _updir + logdir + name;
    }

    /**
     * Builds <external files dir>/Data/<_updir>/DataSend/DataClient_WorkAddPoint.csv; the name
     * carries no date, so every call with the same _updir appends to one file.
     */
    private void setFilepathWorkAddPointDataSend(String _updir) {
        final Date cal = new Date();

        String name = "DataClient_WorkAddPoint.csv";
        String prjpath = context.getExternalFilesDir(null).getPath();
        String logdir = "/DataSend/";
        this.filepath = prjpath + "/Data/" + _updir + logdir + name;
    }

    //******************************************************************************************
    // 概要	ログ書き込み
    // 引数	msg : 追記する内容
    // 　　　 dataName : 保存すフォルダー名
    //　　　　_bSjisOutput : 出力ファイルがSJIS出力かどうか true: SJIS   false : UTF8
    // 戻り値   boolean : 成否
    //******************************************************************************************
    public boolean WriteLog(String msg, String dataName, boolean _bSjisOutput) {

        OutputStreamWriter osw = null;
        boolean res = false;

        try {
            // This runs inside the try. If getExternalFilesDir returns null, the method gives
            // false.
            setFilepath(dataName); //ログファイルパス生成
            // Append mode keeps existing content; msg is written as given with no line break
            // added, so the caller must supply its own row terminator.
            fo = new FileOutputStream(this.filepath, true);
            if (_bSjisOutput) {
                osw = new OutputStreamWriter(fo, "Shift_JIS");
            } else {
                // Without Shift_JIS the writer uses the platform default charset.
                osw = new OutputStreamWriter(fo);
            }
            BufferedWriter bw = new BufferedWriter(osw);
            bw.write(msg);
            // Closing the BufferedWriter flushes the buffered text through osw into fo; res only
            // becomes true after both closes succeed.
            bw.close();

            fo.close();
            res = true;
        } catch (Exception ex) {
            // A missing folder, an unsupported charset or any I/O error ends up here and leaves
            // res false.
            ex.printStackTrace();
        } finally {
            // Runs on success and on failure, so the stream is also released when writing threw;
            // on success fo was already closed above.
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
    public boolean WriteLogWorkkAddPointDataSend(String msg, String dataName,boolean _bHeaderWrite, boolean _bSjisOutput) {

        OutputStreamWriter osw = null;
        boolean res = false;

        try {
            setFilepathWorkAddPointDataSend(dataName); //ログファイルパス生成

            BufferedWriter bw = null;

            // Both branches open the same append stream; the only difference is that the header
            // may be written when ChkFile returns false for the path.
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
                    // Sixteen comma-separated column names ending in a line break, so the first
                    // msg begins on its own line.
                    String _sHeadr = "NAME,X,Y,Z,許容値1X,許容値2X,許容値1Y,許容値2Y,許容値1Z,許容値2Z,OffSetX,OffSetY,OffSetZ,Category,REGIST,DATE\n";
                    bw.write(_sHeadr);//CSVのヘッダー
                }
            }
            // msg follows directly after the header or the existing content, with no separator
            // added.
            bw.write( msg );
            bw.close();

            fo.close();
            res = true;
        } catch (Exception ex) {
            // Errors are printed and the method returns false.
            ex.printStackTrace();
        }

        return res;
    }


    //******************************************************************************************
    // 概要	起動時にRead/Write権限を取得する
    // 引数	_context : コンテキスト情報
    // 戻り値   なし
    //******************************************************************************************
    void permit(Context _context) {
        // Replaces the context given to the constructor, so later path building and permission
        // checks use this one. From API 23 on, WRITE_EXTERNAL_STORAGE is granted at run time and
        // is checked first; below that it is granted at install time and setup runs directly.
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
        // Any result other than PERMISSION_GRANTED leads to a request below.
        int hasWriteStoragePermission = ActivityCompat.checkSelfPermission(this.context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // 権限があればログファイル書き込み準備
        if (hasWriteStoragePermission == PackageManager.PERMISSION_GRANTED) {
            setUpReadWriteExternalStorage();
        } else {
            // 権限がなければ取得
            requestPermission();
            // requestPermissions returns without waiting for the user's answer, so this setup runs
            // right away, whatever the user later decides.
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
            // When Android reports that a rationale should be shown, the code only logs; the toast
            // appears only in the other case.
            Log.i(LOG_TAG, "True == ActivityCompat.shouldShowRequestPermissionRationale()");

        } else {
            String _sMsg = "外部ストレージに書き込む権限が必要です. 端末の設定を変更して下さい";
            boolean _bPosCen = true;
            boolean _bTimer = true;
            // After either branch, the system permission dialog is requested for the stored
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
        // Only MEDIA_MOUNTED counts as writable; read-only mounts, removed media and every other
        // state give false.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            res = true;
        }

        return res;
    }

}

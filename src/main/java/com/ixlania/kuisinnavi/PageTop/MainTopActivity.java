/*
 * Shows the top menu. It prints the app version and the current data name, picks tablet icons from
 * the screen's pixel count, and wires each button to open another screen. GlobalsMainData, the
 * application object, is the shared state: onCreate stores the app folder and the tablet flag in
 * it, and both onCreate and onResume read the current data name from it. When that name is empty,
 * the receive, send, settings and job-start buttons are disabled and given a disabled background,
 * and onResume enables them again once a name exists. Receive and send first check the connected
 * Wi-Fi network and show a toast instead of opening their screen when it matches the instrument
 * marker.
 */
package com.ixlania.kuisinnavi.PageTop;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixlania.kuisinnavi.AppData.GlobalsMainData;
import com.ixlania.kuisinnavi.InvUtil.CUtilDisplay;
import com.ixlania.kuisinnavi.InvUtil.CUtilWifi;
import com.ixlania.kuisinnavi.PageTop.Pg1_Rcv.MainDataRcvActivity;
import com.ixlania.kuisinnavi.PageTop.Pg2_Send.MainDataSendActivity;
import com.ixlania.kuisinnavi.PageTop.Pg3_DataSelect.SearchLocationDataListActivity;
import com.ixlania.kuisinnavi.PageTop.Pg4_DataCreate.CreateLocationDataActivity;
import com.ixlania.kuisinnavi.PageTop.Pg5_DataDelete.DeleteLocationDataListActivity;
import com.ixlania.kuisinnavi.PageTop.Pg6_Setting.MainDataSettingActivity;
import com.ixlania.kuisinnavi.PageTop.Pg7_Srv.MainDataSrvActivity;
import com.ixlania.kuisinnavi.PageTop.WifiConnect.NetworkListActivity;
import com.ixlania.kuisinnavi.R;

import java.util.Date;

/**
 * Four buttons are kept as fields because setButtonDisable and setButtonEnable reach them outside
 * onCreate; the select, create and delete buttons stay local.
 */
public class MainTopActivity extends Activity {

	/**
	 * Set once in onCreate from the real screen size and shared through gMainData.SetTablet.
	 */
	boolean _bTablet = false;
	GlobalsMainData gMainData;
	Button _btnMainDataRcv;
	Button _btnMainDataSend;
	Button _btnMainTopDataSetting;
	Button _btnMainTopJobStart;
	/**
	 * The four _bg fields keep each button's original background, saved the first time
	 * setButtonDisable runs, so setButtonEnable can put it back; they stay null until then.
	 */
	private Drawable _bgMainDataRcv;
	private Drawable _bgMainDataSend;
	private Drawable _bgMainTopDataSetting;
	private Drawable _bgMainTopJobStart;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_top);
		getPackageName();
		getPackageName();

		// バージョン表示
	    TextView tv = (TextView) findViewById(R.id.textViewVerName);
	    // getVersionName falls back to an empty string, so a failed package lookup shows only the
	    // "Ver." prefix.
	    String verName = getVersionName(this);
	    tv.setText("Ver."+verName);

		setTitle(R.string.title_name_main_top);

		// The application object is cast to GlobalsMainData, which holds state shared with the
		// other screens.
		gMainData = (GlobalsMainData)this.getApplication();

		// アプリフォルダを設定
		String _sPath = this.getExternalFilesDir(null).getPath();
		// The app's external files folder is stored in gMainData each time this screen is created.
		gMainData.SetCurrDirFullPathApp(_sPath);

		//最終選択データの表示
		TextView _textView = (TextView)findViewById(R.id.textViewCurrentData);
		// An empty name means no data is selected; the same test at the end of onCreate disables
		// the buttons that need data.
		String _sCurrDataName = gMainData.GetCurrDataName();
		if (_sCurrDataName.isEmpty()) {
			_textView.setText(R.string.data_Msg_NotSelectData);
		} else {
			_textView.setText(_sCurrDataName);
		}

		Point display = CUtilDisplay.getDisplaySize(this);
		// Only _point1 feeds the tablet test, as width times height. For example, 1920x1080 gives
		// 2,073,600 pixels, not over 3,000,000, so tablet mode stays off; 2560x1600 gives
		// 4,096,000, so it turns on.
		Point _point1 = CUtilDisplay.getRealSize(this);

		//タブレット判定　300万画素以上
		if( _point1.x*_point1.y > 3000000 )
		{
			_bTablet = true; // Tablet モード
		}

		// Stored in gMainData so the flag is shared beyond this screen.
		gMainData.SetTablet(_bTablet);

		// データ受信
		_btnMainDataRcv = (Button) findViewById(R.id.btnMainTopDataRcv);
		if (_bTablet) {
			// In tablet mode each button gets a different top icon set in code; otherwise the
			// layout's own icon stays.
			_btnMainDataRcv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_top_nyuuryoku80, 0, 0);
		}
		_btnMainDataRcv.setOnClickListener(new View.OnClickListener() {
			Drawable leftDrawable = _btnMainDataRcv.getResources().getDrawable(R.drawable.icon_top_genbasakujyo64);

			public void onClick(View v) {
				// IsCheckWifiSend returns false when the connected SSID contains the checked
				// marker; then only a toast is shown and no screen starts.
				if (IsCheckWifiSend()) {
					Intent intent = new Intent(getApplication(), MainDataRcvActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(intent);
				} else {
					String _s1 = "Wifiが器械と接続されているため入力のための通信ができません.\n";
					String _s2 = "Wifi設定を確認してください。";
					ToastWifiDataLnMsg(_s1, _s2);
				}
			}
		});

		// データ転送
		_btnMainDataSend = (Button) findViewById(R.id.btnMainTopDataSend);
		if (_bTablet) {
			_btnMainDataSend.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_top_syuturyoku80, 0, 0);
		}
		_btnMainDataSend.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (IsCheckWifiSend()) {
					Intent intent = new Intent(getApplication(), MainDataSendActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(intent);
				} else {
					String _s1 = "Wifiが器械と接続されているため出力のための通信ができません.\n";
					String _s2 = "Wifi設定を確認してください。";
					ToastWifiDataLnMsg(_s1, _s2);
				}
			}
		});

		//データ選択
		Button _btnMainDataSelect = (Button) findViewById(R.id.btnMainTopDataSearch);
		if (_bTablet)
		{
			_btnMainDataSelect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_top_genbasentaku80, 0, 0);
		}
		_btnMainDataSelect.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Intent intent = new Intent(getApplication(), SearchLocationDataListActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
			}
		});

		// データ削除
		Button _btnMainDataDelete = (Button) findViewById(R.id.btnMainTopDataDelete);
		if (_bTablet) {
			_btnMainDataDelete.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_top_genbasakujyo80, 0, 0);
		}
		_btnMainDataDelete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplication(), DeleteLocationDataListActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
			}
		});

		// データ作成
		Button _btnMainDataCreate = (Button) findViewById(R.id.btnMainTopDataCreate);
		if (_bTablet) {
			_btnMainDataCreate.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_top_genbasakusei80, 0, 0);
		}
		_btnMainDataCreate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplication(), CreateLocationDataActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
			}
		});
		// The settings button is kept in a field, unlike select, create and delete, because it is
		// one of the four buttons disabled when no data is selected.
		_btnMainTopDataSetting = (Button) findViewById(R.id.btnMainTopDataSetting);
		if (_bTablet) {
			_btnMainTopDataSetting.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_top_kakusyusettei80, 0, 0);
		}
		_btnMainTopDataSetting.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplication(), MainDataSettingActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
			}
		});

		//測定動作開始
		_btnMainTopJobStart = (Button) findViewById(R.id.btnMainTopJobStart);
		if (_bTablet) {
			_btnMainTopJobStart.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_top_keisokukaisi80, 0, 0);
		}
		_btnMainTopJobStart.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{

				// The start of a job is written to the app log with a timestamp and the USER tag
				// before the measuring screen opens.
				Date date = new Date();
				// HH is the 0-23 hour field, so midnight is written as 00.
				gMainData.WriteLogApp(MainTopActivity.this, DateFormat.format("yyyy/MM/dd HH時mm分ss秒", date) + ",USER,ABCD-INV JOBが開始されました。\n");

				Intent intent = new Intent(getApplication(), MainDataSrvActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
			}
		});

		ImageButton _btnLogoImageWifi = (ImageButton)findViewById(R.id.btnLogoImageWifi);
		_btnLogoImageWifi.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplication(), NetworkListActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
			}
		});

		// Only the receive, send, settings and job-start buttons are disabled; select, create,
		// delete and the Wi-Fi logo stay usable with no data selected.
		if (_sCurrDataName.isEmpty()) {
			//外観変更
			setButtonDisable();
		}
	}

	@Override
	public void onResume() {
		// The label and the button state are refreshed to match the current data name.
		super.onResume();

		//最終選択データの表示
		TextView _textView = (TextView)findViewById(R.id.textViewCurrentData);
		String _sCurrDataName = gMainData.GetCurrDataName();
		if (_sCurrDataName.isEmpty()) {
			_textView.setText(R.string.data_Msg_NotSelectData);
			// Calling setButtonDisable again keeps the backgrounds saved on its first call.
			setButtonDisable();
		} else {
			_textView.setText(_sCurrDataName);
			// setButtonEnable restores backgrounds only if setButtonDisable has run before;
			// otherwise it just enables the buttons.
			setButtonEnable();
		}
	}

	void ToastWifiDataLnMsg(String _s1, String _s2) {
		// _s1 ends with a newline, so the joined toast text shows on two lines.
		String _s = _s1 + _s2;
		gMainData.ToastMsgGlobal(MainTopActivity.this, _s, true, false);
	}

	boolean IsCheckWifiSend() {

		CUtilWifi _ptilWifi = new CUtilWifi(MainTopActivity.this);
		String _sSSID = _ptilWifi.GetConnectedSSID();

		String _sChk = "LN-100";
		boolean _bRes;
		//-1: 取得できませんでした。
		if (-1 < _sSSID.indexOf(_sChk)) {
			_bRes = false;
		} else {
			_bRes = true;
		}
		return _bRes;
	}

	//ボタン無効化時
	@TargetApi(16)
	@SuppressWarnings("deprecation")
	private void setButtonDisable() {
		// ボタン無効化
		_btnMainDataRcv.setEnabled(false);
		_btnMainDataSend.setEnabled(false);
		_btnMainTopDataSetting.setEnabled(false);
		_btnMainTopJobStart.setEnabled(false);

		// ボタン背景無効化ドローの変更
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			// Backgrounds are saved only while _bgMainDataRcv is still null, so a second disable
			// call does not overwrite the originals with the disabled drawable.
			if (_bgMainDataRcv == null) {
				_bgMainDataRcv = _btnMainDataRcv.getBackground();
				_bgMainDataSend = _btnMainDataSend.getBackground();
				_bgMainTopDataSetting = _btnMainTopDataSetting.getBackground();
				_bgMainTopJobStart = _btnMainTopJobStart.getBackground();
			}
			// One disabled drawable is set on three buttons; the job-start button gets its own
			// drawable loaded from the same resource.
			Drawable button_background
				= ResourcesCompat.getDrawable(getResources(), R.drawable.button_maintop_disable_corners, null);
			_btnMainDataRcv.setBackground(button_background);
			_btnMainDataSend.setBackground(button_background);
			_btnMainTopDataSetting.setBackground(button_background);

			// ワイドボタン
			Drawable button_background_wide
                = ResourcesCompat.getDrawable(getResources(), R.drawable.button_maintop_disable_corners, null);
			_btnMainTopJobStart.setBackground(button_background_wide);
		}
	}

	//ボタン有効化時
	@SuppressWarnings("unused")
	@TargetApi(16)
	private void setButtonEnable() {
		_btnMainDataRcv.setEnabled(true);
		_btnMainDataSend.setEnabled(true);
		_btnMainTopDataSetting.setEnabled(true);
		_btnMainTopJobStart.setEnabled(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && _bgMainDataRcv != null) {
			_btnMainDataRcv.setBackground(_bgMainDataRcv);
			_btnMainDataSend.setBackground(_bgMainDataSend);
			_btnMainTopDataSetting.setBackground(_bgMainTopDataSetting);
			_btnMainTopJobStart.setBackground(_bgMainTopJobStart);
		}
	}

	//バージョンコード
	public static int getVersionCode(Context context) {
		// Returns 0 when the package lookup fails; the exception is only printed.
		PackageManager pm = context.getPackageManager();
		int versionCode = 0;
		try {
			PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	//バージョンネーム
	public static String getVersionName(Context context) {
		// Returns an empty string when the package lookup fails; the exception is only printed.
		PackageManager pm = context.getPackageManager();
		String versionName = "";
		try {
			PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * Runs each time the window gains or loses focus. It passes the change to the superclass and
	 * reads the display and real sizes into locals, without touching the tablet flag or any field.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		Point display = CUtilDisplay.getDisplaySize(MainTopActivity.this);
		Point _point1 = CUtilDisplay.getRealSize(MainTopActivity.this);
	}
}

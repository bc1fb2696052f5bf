/*
 * Hosts the Wi-Fi network list screen and holds its WifiManager. onCreate fetches the manager and
 * registers a receiver for scan-results broadcasts, which onDestroy unregisters; the receiver
 * stores each new result list in m_ScanResults. On Android 6.0 and later onResume asks once for
 * coarse location. A granted answer in onRequestPermissionsResult asks for Wi-Fi to be switched on
 * and logs the SSID of each current scan result, while a refusal shows a toast. The public getters
 * query the manager again on each call and keep the latest answer in fields.
 */
package com.ixlania.kuisinnavi.PageTop.WifiConnect;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.ixlania.kuisinnavi.InvUtil.UtilToast;
import com.ixlania.kuisinnavi.R;

import java.util.List;

public class NetworkListActivity extends AppCompatActivity {

    private final static String TAG = "NetworkListActivity";

    // 位置情報の許可を求めた時に使用するrequestCode
    private final int PERMISSIONS_REQUEST_CODE_ACCESS_COARSE_LOCATION = 0;

    // 位置情報の許可を既に求めたかどうか
    private boolean m_bPermissionRequested = false;

    WifiManager m_wifiManager;
    List<ScanResult> m_ScanResults;
    /**
     * Holds the last list returned by getWifiConfigurationList.
     */
    List<WifiConfiguration> m_WifiConfiguration;

    StringBuilder sb;
    FragmentManager fragmentManager;

    List<ScanResult> scanTemp;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // getWifiManager also stores the manager in m_wifiManager, which getWifiInfo and the list
        // getters depend on.
        m_wifiManager = getWifiManager();

        if ( !m_wifiManager.isWifiEnabled() )
        {
            // TODO:WifiON処理を書く
        }

        // Registered here and unregistered in onDestroy, so the receiver stays active for the
        // whole activity instance, not only while it is resumed.
        startMyService();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_list);
        fragmentManager = getSupportFragmentManager();
    }

    public void startMyService(){
        IntentFilter intentFilter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        registerReceiver(this.m_wifiReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(this.m_wifiReceiver);
        super.onDestroy();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter  m_intentFileter = new IntentFilter();
        m_intentFileter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);

        // Android 6.0以上の場合は
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Asked once per activity instance while not granted; the answer arrives in
            // onRequestPermissionsResult with request code 0.
            if ( !m_bPermissionRequested
                    && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ) {
                m_bPermissionRequested = true;
                // パーミッションがない場合
                String[] PERMISSIONS_LOCATION = {
                        Manifest.permission.ACCESS_COARSE_LOCATION
                };

                requestPermissions( PERMISSIONS_LOCATION,
                                    PERMISSIONS_REQUEST_CODE_ACCESS_COARSE_LOCATION);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Runs for each scan-results broadcast; it replaces m_ScanResults with the manager's current
     * results and puts a new empty StringBuilder in sb.
     */
    BroadcastReceiver m_wifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if ( intent == null )
                return;

            try {

                String action = intent.getAction();

                if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
                    sb = new StringBuilder();
                    WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
                    m_ScanResults = wm.getScanResults();
                }
            }
            catch(NullPointerException ne) {
                ne.printStackTrace();
            }
        }
    };

//================================================================================

    public boolean isWifiEnabled()
    {
        // Fetches the manager lazily in case this is called before onCreate has stored it.
        if (m_wifiManager == null) {
            m_wifiManager = (WifiManager)(getApplicationContext().getSystemService(WIFI_SERVICE));
        }

        return m_wifiManager.isWifiEnabled();
    }

    private void logScanResults() {

        try {

            // Each call looks up the manager again and asks for Wi-Fi to be switched on before
            // reading results; if Wi-Fi is still reported off right after that request, nothing is
            // logged.
            m_wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);

            if (m_wifiManager != null) {
                m_wifiManager.setWifiEnabled(true);

                if (m_wifiManager.isWifiEnabled()) {

                    m_ScanResults = m_wifiManager.getScanResults();

                    for (ScanResult result : m_ScanResults) {
                        Log.d(TAG, result.SSID);
                    }
                }
            }
        }
        catch (NullPointerException ne) {
            ne.printStackTrace();
        }
    }

    public List<WifiConfiguration> getWifiConfigurationList()
    {
        // Returns null while no manager has been fetched, and otherwise the configured networks,
        // also kept in m_WifiConfiguration.
        if ( m_wifiManager != null ) {
            m_WifiConfiguration = m_wifiManager.getConfiguredNetworks();
            return m_WifiConfiguration;
        }
        else
            return null;
    }

    public List<ScanResult> getScanResultsList()
    {
        if ( m_wifiManager !=  null ) {
            m_ScanResults = m_wifiManager.getScanResults();
            return m_ScanResults;
        }
        else
            return null;
    }

    public WifiInfo getWifiInfo()
    {
        // Needs m_wifiManager to be set, which onCreate does through getWifiManager.
        return m_wifiManager.getConnectionInfo();
    }

    public WifiManager getWifiManager()
    {
        // Replaces any cached manager with a fresh lookup on each call.
        m_wifiManager = (WifiManager)getApplicationContext().getSystemService(WIFI_SERVICE);
        return m_wifiManager;
    }

//================================================================================

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // grantResults is empty when the permission request is interrupted, and the length check
        // sends that case to the refusal toast, as it does any other request code.
        if ( requestCode == PERMISSIONS_REQUEST_CODE_ACCESS_COARSE_LOCATION
                && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
            logScanResults();
        }
        else {
            // パーミッションが付与されなかった場合
            String  _sMsg = "WiFiアクセスポイントを検索することが出来ません！";
            boolean _bTimer = true;
            boolean _bPosCen = true;

            UtilToast.ToastMsg(this, _sMsg, _bPosCen, _bTimer);
        }
    }

}

/*
 * Wraps the system WifiManager to read scan results and the current connection. The manager is
 * fetched once in the constructor, and when it is null every getter returns null, or an empty
 * string for the SSID.
 */
package com.ixlania.kuisinnavi.InvUtil;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * Wifi関連のUtilクラス
 */
public class CUtilWifi {


    private Context context;
    private final int PERMISSIONS_REQUEST_CODE_ACCESS_COARSE_LOCATION = 0;


    WifiManager m_wifiManager;

    public CUtilWifi(Context context){
        this.context = context;
        // Fetched through the application context rather than the passed one; a null result makes
        // every getter below fall back to null or empty.
        m_wifiManager = (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
    * WifiManagerの取得
    */
    public WifiManager  GetWifiManager(){
        return m_wifiManager ;
    }

    /**
     * 最新のスキャン結果を取得
     */
    public List<ScanResult> GetScanResultsList()
    {
        return ((null == m_wifiManager) ? null : m_wifiManager.getScanResults());
    }

    /**
     * （最新の）接続情報の取得 type[WifiInfo]
     */
    public WifiInfo GetConnectionWifiInfo() {
         return ((null == m_wifiManager) ? null : m_wifiManager.getConnectionInfo());
    }


    /**
     * （最新の）接続情報の取得 type[WifiInfo]
     */
    public WifiInfo GetConnectedWifiInfo() {
        // Returns the same as GetConnectionWifiInfo, which already checks for a null manager.
        return ((null == m_wifiManager) ? null : GetConnectionWifiInfo());
    }

    /**
     * （最新の）接続情報から接続SSID
     */
    public String GetConnectedSSID() {
        if(null == m_wifiManager ) return "" ;
        WifiInfo w;
        w = GetConnectionWifiInfo();
        // The SSID is returned as WifiInfo reports it, with no further processing.
        return w.getSSID() ;
    }



}

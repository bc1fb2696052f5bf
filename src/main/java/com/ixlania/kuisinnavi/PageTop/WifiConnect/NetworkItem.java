/*
 * Holds one Wi-Fi network entry shared by the list and the dialog: display name, security label,
 * password, connected flag, an id the adapter uses as item id, a shifted signal level, and
 * optional references to the ScanResult and WifiConfiguration it was built from.
 */
package com.ixlania.kuisinnavi.PageTop.WifiConnect;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;

public class NetworkItem {

    private long id;
    private String name;
    private String security;
    private String password;
    private boolean blnConnected;
    private int level;

    // ScanResult
    public ScanResult m_ScanResult;
    public WifiConfiguration m_WifiConfiguration;

    public void SetWifiConfiguration(WifiConfiguration _v)
    {
        m_WifiConfiguration = _v;
    }
    public void SetScanResult(ScanResult _v)
    {
        m_ScanResult = _v;
    }

    public void setId(long id){
        this.id = id;
    }

    public long getId(){
        return id;
    }

    public void setName(String name){
        this.name = name;
    }

    public String getName(){
        return name;
    }

    public void setSecurity(String security){
        this.security = security;
    }

    public String getSecurity(){
        return security;
    }

    public void setPassword(String password){
        this.password = password;
    }

    public String getPassword(){
        return password;
    }

    public void setConnected(boolean blnConnected)
    {
        this.blnConnected = blnConnected;
    }

    public boolean getConnected()
    {
        return blnConnected;
    }

    public void setLevel(int level)
    {
        // The level is stored shifted up by 100, so -55 passed in reads back from getLevel as 45;
        // NetworkItemAdapter compares this shifted value with 40 and 20.
        this.level = level + 100;
    }

    public int getLevel()
    {
        return level;
    }
}

/*
 * Shows the Wi-Fi networks reported by the hosting NetworkListActivity as a list and lets the user
 * pick one to join. onAttach keeps the activity, and onCreateView wires the two buttons and a
 * delayed-reload Runnable. LoadListWifi rebuilds the NetworkItem list and a new adapter from the
 * activity's scan results. It runs on resume, on the scan button, and two seconds after a row is
 * tapped. Tapping a row that is not connected either switches to a matching saved configuration
 * through WifiManager or opens NetworkDialogFragment for it. onPause cancels any reload still
 * pending.
 */
package com.ixlania.kuisinnavi.PageTop.WifiConnect;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.ixlania.kuisinnavi.InvUtil.UtilToast;
import com.ixlania.kuisinnavi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NetworkListFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    private static final String TAG = "NetworkListFragment";
    NetworkListActivity activity;
    NetworkItemAdapter m_networkItemAdapter;
    /**
     * Replaced by each LoadListWifi; onItemClick indexes it by list position, which works because
     * rows are added in display order.
     */
    ArrayList<NetworkItem> m_arrayListNetworkItem;

    ListView listView;
    View view;
    /**
     * Bound to the looper of the thread that creates the fragment; updateText is posted here by
     * onItemClick and removed in onPause.
     */
    private Handler mHandler = new Handler();
    private Runnable updateText;
    WifiInfo wifiInfo;
    WifiManager m_wifiManager;
    List<ScanResult> m_scanResults;
    List<WifiConfiguration> m_WifiConfiguration;

    Button btn_network_list_scan;
    Button btn_network_list_close;

    private final String LOG_TAG = "LogWifi";
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_network_list, container, false);
        // setResource looks up child views in view, so view must be inflated first.
        setResource();
        return view;
    }
    private void setResource(){
        btn_network_list_scan = view.findViewById(R.id.btn_network_list_scan);
        btn_network_list_close = view.findViewById(R.id.btn_network_list_close);
        btn_network_list_scan.setOnClickListener(this);
        btn_network_list_close.setOnClickListener(this);


        listView = view.findViewById(R.id.listView_network_list);

        // Delayed reload posted two seconds after a row tap so the list can pick up the connection
        // change.
        updateText = new Runnable() {
            public void run() {
                LoadListWifi();
                // Removes other queued copies of itself, so two taps within two seconds produce
                // one reload instead of two.
                mHandler.removeCallbacks(updateText);
            }
        };
    }
    @Override
    public void onAttach(Context context) {

        super.onAttach(context);
        // The cast throws ClassCastException unless the host is a NetworkListActivity;
        // LoadListWifi gets all Wi-Fi state through it.
        activity = (NetworkListActivity) context;
    }

    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the list reflects the activity's latest scan
        // results.
        LoadListWifi();
    }
    @Override
    public void onPause() {
        // Stops a reload still pending from a row tap from firing while the fragment is paused.
        mHandler.removeCallbacks(updateText);
        super.onPause();
    }
    private void LoadListWifi(){
        if (m_arrayListNetworkItem != null)
            m_arrayListNetworkItem.clear();
            // Both branches rebuild the list and set a fresh adapter; only the enabled branch
            // drops empty SSIDs and merges duplicates.
            if (activity.isWifiEnabled()) {

                m_WifiConfiguration = activity.getWifiConfigurationList();

                String pwdret="";

                // For each saved configuration, reads the WPA pre-shared key or else the current
                // WEP key and logs only whether one is present.
                for (WifiConfiguration conf : m_WifiConfiguration){
                    String pwd;
                    pwdret = "";
                    if (conf.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {

                        pwd =  conf.preSharedKey;

                    } else {
                        pwd =  conf.wepKeys[conf.wepTxKeyIndex];
                    }
                    // Strips one leading and one trailing double quote, so a stored "abc" becomes
                    // abc; a null key leaves pwdret empty and logs no marker.
                    if(pwd != null)
                        pwdret = pwd.replaceAll("^\"|\"$", "");
                    // the key itself is never written to the log
                    Log.e(LOG_TAG, "Wifi "+(pwdret.isEmpty() ? "" : "****"));

                }

            m_scanResults = activity.getScanResultsList();
            m_wifiManager = activity.getWifiManager();
            m_arrayListNetworkItem = new ArrayList<NetworkItem>();
            // Its BSSID is compared with each scan result to decide which row is marked connected.
            wifiInfo = m_wifiManager.getConnectionInfo();

            NetworkItem networkItem;
            int id = 0;
            boolean _bTest = true;

            if(_bTest == true) {
                int size, _i;
                ArrayList<ScanResult> mItems = new ArrayList<>();
                // With no scan results the list stays empty but still gets an adapter below, which
                // clears the old rows.
                if (m_scanResults.size() > 0) {
                    size = m_scanResults.size();
                    HashMap<String, Integer> signalStrength = new HashMap<>();
                    // keep one result per SSID and security type, preferring the connected access point
                    for (_i = 0; _i < size; _i++) {
                        ScanResult result = m_scanResults.get(_i);
                        if (!result.SSID.isEmpty()) {
                            // Same SSID with different capabilities gives separate rows, so an
                            // open and a secured network of one name are listed twice.
                            String key = result.SSID + " " + result.capabilities;
                            if (!signalStrength.containsKey(key)) {
                                // The map stores the scan index of the first result for this key;
                                // that same object is what goes into mItems.
                                signalStrength.put(key, _i);
                                mItems.add(result);
                            } else if (result.BSSID.equals(wifiInfo.getBSSID())) {
                                // Example: results 0 and 3 are both Office with equal capabilities
                                // and 3 is the connected access point; result 0 is found in mItems
                                // and replaced by result 3 at the same position.
                                mItems.set(mItems.indexOf(m_scanResults.get(signalStrength.get(key))), result);
                            }
                        }
                    }
                    for (ScanResult scanResult : mItems) {
                        if (!scanResult.SSID.isEmpty()) {
                            String key = scanResult.SSID + " " + scanResult.capabilities;
                            networkItem = new NetworkItem();
                            networkItem.SetScanResult(scanResult);
                            // Ids start at 0 and follow the order rows are added, so each id
                            // equals its row position.
                            networkItem.setId(id);
                            networkItem.setName(scanResult.SSID);
                            networkItem.setSecurity(scanResult.capabilities);
                            // Only the access point whose BSSID matches the current connection is
                            // marked. The dedupe above keeps that access point for its network.
                            networkItem.setConnected(scanResult.BSSID.equals(wifiInfo.getBSSID()));
                            networkItem.setLevel(scanResult.level);
                            m_arrayListNetworkItem.add(networkItem);
                            id++;
                        }
                    }
                }
            }else{
                for (ScanResult scanResult : m_scanResults) {
                    if (!scanResult.SSID.isEmpty()) {
                         String key = scanResult.SSID + " " + scanResult.capabilities;
                        networkItem = new NetworkItem();
                        networkItem.SetScanResult(scanResult);
                        networkItem.setId(id);
                        networkItem.setName(scanResult.SSID);
                        networkItem.setSecurity(scanResult.capabilities);

                        networkItem.setConnected(scanResult.BSSID.equals(wifiInfo.getBSSID()));
                        networkItem.setLevel(scanResult.level);
                        m_arrayListNetworkItem.add(networkItem);
                        id++;
                    }
                }
            }

            m_networkItemAdapter = new NetworkItemAdapter(activity);

            m_networkItemAdapter.setNetworkItemArrayList(m_arrayListNetworkItem);
            listView.setAdapter(m_networkItemAdapter);
            listView.setOnItemClickListener(this);

        }else{
            String _sMsg =
                    "WiFiに接続できていません.\n"+
                            "接続をONにして下さい";

            boolean _bTimer = true;
            boolean _bPosCen = true;
            // Passes true for both UtilToast flags, then still lists whatever the activity last
            // returned as scan results.
            UtilToast.ToastMsg(getContext(),_sMsg,_bPosCen, _bTimer);

            m_scanResults = activity.getScanResultsList();
            m_wifiManager = activity.getWifiManager();
            m_arrayListNetworkItem = new ArrayList<NetworkItem>();
            wifiInfo = m_wifiManager.getConnectionInfo();
            NetworkItem networkItem;
            int id = 0;
            // Unlike the enabled branch, every result is listed, including empty SSIDs and
            // duplicates, and SetScanResult is not called.
            if (m_scanResults.size() > 0) {
                for (ScanResult scanResult : m_scanResults) {
                    networkItem = new NetworkItem();
                    networkItem.setId(id);
                    networkItem.setName(scanResult.SSID);
                    networkItem.setSecurity(scanResult.capabilities);
                    networkItem.setConnected(scanResult.BSSID.equals(wifiInfo.getBSSID()));
                    networkItem.setLevel(scanResult.level);
                    m_arrayListNetworkItem.add(networkItem);
                    id++;
                }
            }
            m_networkItemAdapter = new NetworkItemAdapter(activity);
            m_networkItemAdapter.setNetworkItemArrayList(m_arrayListNetworkItem);
            listView.setAdapter(m_networkItemAdapter);
            listView.setOnItemClickListener(this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes m_arrayListNetworkItem directly because the adapter shows that same
        // list in the same order.
        NetworkItem _pNetworkItem =  m_arrayListNetworkItem.get(position);
        String targetSsid =  _pNetworkItem.getName();

        // A tap on the connected row skips switching but still schedules the reload at the end.
        if(_pNetworkItem.getConnected() != true) {
            WifiConfiguration targetConfig = null;

            List<WifiConfiguration> wifiList = m_wifiManager.getConfiguredNetworks();

            if (wifiList != null)
            for (WifiConfiguration wifi : wifiList) {
                // Saved configurations hold the SSID wrapped in double quotes, so the plain name
                // is quoted before comparing; the first match wins.
                if (wifi.SSID.equals("\"" + targetSsid + "\"")) {
                    targetConfig = wifi;
                    break;
                }
            }
            if (targetConfig != null) {

                List<WifiConfiguration> configuredNetworks = m_wifiManager.getConfiguredNetworks();

                // stop connection
                for (WifiConfiguration conf : configuredNetworks) {
                    // Each saved network is enabled without disabling the others; the next call
                    // enables the target with disableOthers set to true, which disables the rest.
                    boolean disconnekok = m_wifiManager.enableNetwork(conf.networkId, false);
                }
                m_wifiManager.enableNetwork(targetConfig.networkId, true);

            } else {
                // stop connection
                List<WifiConfiguration> configuredNetworks = m_wifiManager.getConfiguredNetworks();
                if (configuredNetworks != null)
                for (WifiConfiguration conf : configuredNetworks) {
                    boolean disconnekok = m_wifiManager.enableNetwork(conf.networkId, false);
                }

                // No saved configuration has this SSID, so NetworkDialogFragment is shown with the
                // tapped item through the activity's platform fragment manager.
                NetworkDialogFragment networkDialogFragment = new NetworkDialogFragment();
                networkDialogFragment.setNetworkItem(_pNetworkItem);
                networkDialogFragment.show(activity.getFragmentManager(), "network_dialog");
            }
        }
        // Every tap, connected or not, schedules one reload in 2000 ms so the connected marker can
        // follow the switch.
        mHandler.postDelayed(updateText, 2000);
    }

    private final Runnable func = new Runnable() {
        @Override
        public void run() {
        }
    };

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.btn_network_list_close:
                // Finishes the hosting activity, not just this fragment.
                getActivity().finish();
                break;
            case R.id.btn_network_list_scan:
                // Rebuilds from what activity.getScanResultsList returns now; this handler itself
                // only calls LoadListWifi.
                LoadListWifi();

                break;

        }
    }
}

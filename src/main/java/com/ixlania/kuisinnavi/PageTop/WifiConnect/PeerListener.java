/*
 * Implements the WifiP2pManager peer list callback and holds a list for peer devices;
 * onPeersAvailable takes no action on the delivered list.
 */
package com.ixlania.kuisinnavi.PageTop.WifiConnect;

import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pManager;

import java.util.ArrayList;
import java.util.List;

public class PeerListener implements WifiP2pManager.PeerListListener {
    private List<WifiP2pDevice> peerList = new ArrayList<WifiP2pDevice>();
    @Override
    public void onPeersAvailable(WifiP2pDeviceList newPeers) {
    }
}

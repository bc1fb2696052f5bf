/*
 * Fragment whose view is inflated from fragment_main_wifi_command, with no state or logic of its
 * own.
 */
package com.ixlania.kuisinnavi.PageTop.WifiCommand;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlania.kuisinnavi.R;

/**
 * A placeholder fragment containing a simple view.
 */
public class MainWifiCommandActivityFragment extends Fragment {

    public MainWifiCommandActivityFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_main_wifi_command, container, false);
    }
}

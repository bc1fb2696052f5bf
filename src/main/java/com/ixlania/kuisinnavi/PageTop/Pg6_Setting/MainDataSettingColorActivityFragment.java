/*
 * Fragment that inflates fragment_main_data_setting into its container without attaching it,
 * leaving the attach to the fragment manager.
 */
package com.ixlania.kuisinnavi.PageTop.Pg6_Setting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlania.kuisinnavi.R;

public class MainDataSettingColorActivityFragment extends Fragment {

    /**
     * A public no-argument constructor lets the framework re-create the fragment.
     */
    public MainDataSettingColorActivityFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_data_setting, container, false);
    }
}

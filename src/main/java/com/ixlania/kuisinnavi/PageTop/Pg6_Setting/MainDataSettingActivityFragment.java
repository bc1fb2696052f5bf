/*
 * Fragment whose only job is to inflate fragment_main_data_setting; false tells the inflater not
 * to attach the view to the container, leaving that to the fragment host.
 */
package com.ixlania.kuisinnavi.PageTop.Pg6_Setting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlania.kuisinnavi.R;

/**
 * A placeholder fragment containing a simple view.
 */
public class MainDataSettingActivityFragment extends Fragment {

    public MainDataSettingActivityFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_data_setting, container, false);
    }
}

/*
 * AppCompat screen that shows activity_main_view_design_setting under the preview title and keeps
 * the application object; it has no listeners or settings logic.
 */
package com.ixlania.kuisinnavi.PageTop.Pg6_Setting;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ixlania.kuisinnavi.AppData.GlobalsMainData;
import com.ixlania.kuisinnavi.R;

public class MainViewDesignSettingActivity extends AppCompatActivity {

    GlobalsMainData gMainData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_view_design_setting);
        setTitle(R.string.title_name_main_data_setting_preview1);

        // The cast throws ClassCastException unless the application class is GlobalsMainData.
        this.gMainData = (GlobalsMainData)this.getApplication();

    }
}

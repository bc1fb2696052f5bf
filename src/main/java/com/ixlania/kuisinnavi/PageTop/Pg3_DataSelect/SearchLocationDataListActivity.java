/*
 * Sets the layout and title, then fills the current-data label with the current data name held by
 * the application object, or a fixed not-selected message when that name is empty.
 */
package com.ixlania.kuisinnavi.PageTop.Pg3_DataSelect;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.ixlania.kuisinnavi.AppData.GlobalsMainData;
import com.ixlania.kuisinnavi.R;

/**
 * Hosts the data search list (SearchLocationDataListFragment) and shows which data is current.
 */
public class SearchLocationDataListActivity extends AppCompatActivity {
    GlobalsMainData gMainData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_location_data_list);
        this.setTitle(R.string.title_name_main_data_search);
        // This cast succeeds only when the app's application class is GlobalsMainData.
        gMainData = (GlobalsMainData)this.getApplication();
        TextView _textView = (TextView)findViewById(R.id.textViewCurrentData);
        String _sCurrDataName = gMainData.GetCurrDataName();
        if ( _sCurrDataName.isEmpty() ) {
            _textView.setText(R.string.data_Msg_NotSelectData);
        }else{
            _textView.setText(_sCurrDataName);
        }
    }

}

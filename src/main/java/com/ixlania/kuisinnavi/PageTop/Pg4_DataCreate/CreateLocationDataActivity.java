/*
 * Sets up the data creation screen: its layout and title, then the app's shared GlobalsMainData,
 * on which it calls IsTablet and IsWriteHeader, and finally the current data name, which it shows
 * in the screen's text view.
 */
package com.ixlania.kuisinnavi.PageTop.Pg4_DataCreate;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.ixlania.kuisinnavi.AppData.GlobalsMainData;
import com.ixlania.kuisinnavi.R;

public class CreateLocationDataActivity extends AppCompatActivity {
    GlobalsMainData gMainData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_data_create);
        this.setTitle(R.string.title_name_main_data_create);
        gMainData = (GlobalsMainData)this.getApplication();
        if ( gMainData != null ) {
            gMainData.IsTablet();
            gMainData.IsWriteHeader();
        }
        TextView _textView = (TextView)findViewById(R.id.textViewCurrentData);
        String _sCurrDataName = gMainData.GetCurrDataName();
        // An empty name means no data is selected, so the not-selected message is shown in place
        // of a name.
        if ( _sCurrDataName.isEmpty() ) {
            _textView.setText(R.string.data_Msg_NotSelectData);
        }else{
            _textView.setText(_sCurrDataName);
        }
    }

}

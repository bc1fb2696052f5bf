/*
 * Shows the currently selected data set name under the same title as the first selection screen,
 * but inflates its own second layout. It keeps the "KEYWORD" intent extra for GetKeyword. onCreate
 * must set the content view before looking up the label, which then gets either the data name or a
 * not-selected message.
 */
package com.ixlania.kuisinnavi.PageTop.Pg7_Srv.KP;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlania.kuisinnavi.AppData.GlobalsMainData;
import com.ixlania.kuisinnavi.R;

public class MainSrvKPSelectActivity2 extends AppCompatActivity
{

    private final int MP = LinearLayout.LayoutParams.MATCH_PARENT;
    private final int WC = LinearLayout.LayoutParams.WRAP_CONTENT;

    GlobalsMainData gMainData;
    FragmentManager fragmentManager;

    private String m_sKeyword;

    public String GetKeyword() { return m_sKeyword; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_srv_kp_select2);
        gMainData = (GlobalsMainData)this.getApplication();

        // This is null when the intent carries no "KEYWORD" extra, and GetKeyword then returns
        // null.
        m_sKeyword = getIntent().getStringExtra("KEYWORD");

        fragmentManager = getSupportFragmentManager();

        setTitle(R.string.title_name_main_srv_kp_select);

        //現在のデータ名
        TextView _textView = (TextView)findViewById(R.id.textViewCurrentData);
        String _sCurrDataName = gMainData.GetCurrDataName();

        if(_sCurrDataName.isEmpty()){
            _textView.setText( R.string.data_Msg_NotSelectData );
        }
        else{
            _textView.setText( _sCurrDataName);
        }
    }
}

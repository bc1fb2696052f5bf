/*
 * Shows which data set is currently selected, under a fixed title, and keeps the "KEYWORD" string
 * from the launching intent so other code can read it through GetKeyword. onCreate inflates the
 * layout first, because the label lookup needs it. It then reads the shared application object,
 * stores the keyword and the fragment manager, and writes either the current data name or a
 * not-selected message into the label.
 */
package com.ixlania.kuisinnavi.PageTop.Pg7_Srv.KP;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlania.kuisinnavi.AppData.GlobalsMainData;
import com.ixlania.kuisinnavi.R;

public class MainSrvKPSelectActivity extends AppCompatActivity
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
        setContentView(R.layout.activity_main_srv_kp_select);
        gMainData = (GlobalsMainData) this.getApplication();

        m_sKeyword = getIntent().getStringExtra("KEYWORD");

        fragmentManager = getSupportFragmentManager();

        setTitle(R.string.title_name_main_srv_kp_select);

        //現在のデータ名
        TextView _textView = (TextView)findViewById(R.id.textViewCurrentData);
        String _sCurrDataName = gMainData.GetCurrDataName();

        // An empty name means no data is selected; a null name would throw here, so
        // GetCurrDataName must not return null.
        if(_sCurrDataName.isEmpty()){
            _textView.setText( R.string.data_Msg_NotSelectData );
        }
        else{
            _textView.setText( _sCurrDataName);
        }
    }
}

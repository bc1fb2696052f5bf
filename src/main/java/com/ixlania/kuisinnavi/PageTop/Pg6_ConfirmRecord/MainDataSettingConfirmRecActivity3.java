/*
 * Works like the Activity2 screen but inflates the confirmrec3 layout and drives
 * MainDataSettingConfirmRecActivityFragment3. onCreate loads the application globals and settings,
 * caches the first fragment already attached and sets the current-data label. SetChangeVisFlag
 * inverts m_bNewType and sends the result to that fragment through callFromOut. IsNewType returns
 * the flag. SetChangeVisFlag relies on onCreate having run, since it uses fragmentManager and
 * m_pCurrFragment.
 */
package com.ixlania.kuisinnavi.PageTop.Pg6_ConfirmRecord;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.ixlania.kuisinnavi.AppData.GlobalsMainData;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.UIfSrvSettingIni;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.InitializeFiles;
import com.ixlania.kuisinnavi.R;

import java.util.List;

public class MainDataSettingConfirmRecActivity3 extends AppCompatActivity {
    GlobalsMainData gMainData;
    InitializeFiles m_pRefInitializeFiles;
    UIfSrvSettingIni m_pRefUIfSrvSettingIni;
    FragmentManager fragmentManager;
    Fragment m_pCurrFragment;

    /**
     * Defaults to true, and each SetChangeVisFlag call inverts it: true becomes false, and a
     * second call makes it true again.
     */
    public boolean m_bNewType = true;

    public boolean IsNewType() {
        return m_bNewType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_data_srv_confirmrec3);

        gMainData = (GlobalsMainData) this.getApplication();
        m_pRefInitializeFiles = gMainData.GetInitializeFiles();
        m_pRefUIfSrvSettingIni = m_pRefInitializeFiles.GetUIfSrvSettingIni();

        Intent _intentFromActivity = getIntent();

        fragmentManager = getSupportFragmentManager();
        List<Fragment> fragmentList = fragmentManager.getFragments();
        // m_pCurrFragment becomes the first entry, if any, of the fragments already attached after
        // setContentView or restored from saved state; null means SetChangeVisFlag must locate the
        // fragment later.
        if (fragmentList.size() > 0) {
            m_pCurrFragment = fragmentList.get(0);
        } else {
            m_pCurrFragment = null;
        }

        setTitle(R.string.title_name_main_data_setting_confirmrecord);

        TextView _textView = (TextView)findViewById(R.id.textViewCurrentData);
        String _sCurrDataName = gMainData.GetCurrDataName();
        // Shows the not-selected message when no data name is set, and the name itself otherwise.
        if (_sCurrDataName.isEmpty()) {
            _textView.setText(R.string.data_Msg_NotSelectData);
        } else {
            _textView.setText(_sCurrDataName);
        }

    }

    /**
     * The flag changes before the fragment is called, so callFromOut always sees the updated
     * value.
     */
    public void SetChangeVisFlag() {
        if (m_bNewType) {
            m_bNewType = false;
        } else {
            m_bNewType = true;
        }

        // The cached fragment is used when onCreate found one, cast to the Fragment3 type.
        if (m_pCurrFragment != null ) {
            ((MainDataSettingConfirmRecActivityFragment3) m_pCurrFragment).callFromOut(m_bNewType);
        } else {

            String _sFragName = fragmentManager.getClass().getName();
            Fragment _FragByTag = getSupportFragmentManager().findFragmentByTag(_sFragName);

            // The lookup depends on Fragment3 having been added under this exact tag.
            MainDataSettingConfirmRecActivityFragment3 _currFrag

                    = (MainDataSettingConfirmRecActivityFragment3)getSupportFragmentManager().findFragmentByTag("fragment_main_data_setting_conirmrec3");

            Fragment _currFrag2 = getSupportFragmentManager().findFragmentById(R.id.container);

            _currFrag.callFromOut(m_bNewType);
        }
    }
}

/*
 * Shows a full-screen dialog for one Wi-Fi network described by a NetworkItem, offering to
 * disconnect when the item is marked connected or to join with a typed passphrase otherwise. The
 * caller hands the item in through setNetworkItem before the dialog is shown. onCreateDialog
 * builds the window, rebuilds the item from the saved bundle after re-creation, and calls
 * setResource to fill the views and register this object as click and checkbox listener. onClick
 * then either disables the current network or adds and enables a WPA-PSK configuration, and in
 * both cases starts NetworkListActivity and finishes the host activity.
 */
package com.ixlania.kuisinnavi.PageTop.WifiConnect;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.ixlania.kuisinnavi.InvUtil.UtilToast;
import com.ixlania.kuisinnavi.R;

public class NetworkDialogFragment extends DialogFragment implements
        View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    Button  dialogCancel;
    Button  dialogOk;
    Dialog  dialog;

    CheckBox        checkBox_password_show;
    TextInputLayout txtInputLayout_network_pass;
    EditText        editText_NetworkPassword;
    TextView textView_NetworkName;
    TextView textView_NetworkSecurity;

    /**
     * Set by setNetworkItem or rebuilt in onCreateDialog; setResource, onSaveInstanceState and
     * onClick all read it without a null check, so it must be present before the dialog is
     * created.
     */
    NetworkItem     networkItem;
    /**
     * Looked up again from the application context on every OK click rather than kept from an
     * earlier call.
     */
    WifiManager     m_wifiManager;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        dialog = new Dialog(getActivity());
        Window window = dialog.getWindow();
        if ( window != null ) {
            // Window features can only be requested before content is added, so this has to
            // precede setContentView below.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        dialog.setContentView(R.layout.dialog_network);
        // The framework re-creates this fragment without its item (after a rotation, say), so the
        // item is built again from what onSaveInstanceState kept.
        if (savedInstanceState != null) {
            networkItem = new NetworkItem();
            networkItem.setName(savedInstanceState.getString("name"));
            networkItem.setSecurity(savedInstanceState.getString("security"));
            networkItem.setPassword(savedInstanceState.getString("password"));
            networkItem.setConnected(savedInstanceState.getBoolean("connected"));
        }
        // Runs after setContentView so that findViewById can find the views of the dialog layout.
        setResource();
        return dialog;
    }

    private void setResource()
    {
        textView_NetworkName         = (TextView)dialog.findViewById(R.id.tv_dlg_network_name);
        textView_NetworkSecurity     = (TextView)dialog.findViewById(R.id.tv_dlg_network_security);
        editText_NetworkPassword     = (EditText)dialog.findViewById(R.id.edit_dlg_network_password);
        checkBox_password_show       = (CheckBox)dialog.findViewById(R.id.chk_dlg_show_password);

        dialogCancel    = (Button)dialog.findViewById(R.id.btn_dlg_network_cancel);
        dialogOk        = (Button)dialog.findViewById(R.id.btn_dlg_network_ok);

        txtInputLayout_network_pass = (TextInputLayout)dialog.findViewById(R.id.txtInputLayout_network_pass);

        // 情報を設定
        String  _sName      =   networkItem.getName();
        String  _sSecurity  =   networkItem.getSecurity();
        String  _sPass      =   networkItem.getPassword();
        boolean _bConnect   =   networkItem.getConnected();

        textView_NetworkName.setText(_sName);
        textView_NetworkSecurity.setText(_sSecurity);
        editText_NetworkPassword.setText(_sPass);

        // 既に接続している時は
        if ( _bConnect ) {
            dialogOk.setText("切断");
            editText_NetworkPassword.setVisibility(View.GONE);
            checkBox_password_show.setVisibility(View.GONE);
            txtInputLayout_network_pass.setVisibility(View.GONE);
        }
        // 接続していない時
        else {
            dialogOk.setText("接続");
            editText_NetworkPassword.setVisibility(View.VISIBLE);
            checkBox_password_show.setVisibility(View.VISIBLE);
            txtInputLayout_network_pass.setVisibility(View.VISIBLE);
        }

        checkBox_password_show.setOnCheckedChangeListener(this);
        dialogCancel.setOnClickListener(this);
        dialogOk.setOnClickListener(this);
    }

    /**
     * Writes the same four keys that onCreateDialog reads back; the password saved is the item's
     * stored value, not text typed into the field since the dialog opened.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("name", networkItem.getName());
        outState.putString("security", networkItem.getSecurity());
        outState.putString("password", networkItem.getPassword());
        outState.putBoolean("connected", networkItem.getConnected());
    }

    /**
     * Must be called before the dialog is shown, since setResource reads the item straight away.
     */
    public void setNetworkItem(NetworkItem _item)
    {
        this.networkItem = _item;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_dlg_network_ok:

                // "wifi" is the value of Context.WIFI_SERVICE, the same service
                // NetworkListActivity looks up.
                m_wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService("wifi");
                String _sSSID   = networkItem.getName();
                String _sSecurity = networkItem.getSecurity();
                String _sPassWord = networkItem.getPassword();

                boolean blnConnect = networkItem.getConnected();

                if ( blnConnect ) {
                    WifiInfo wifiInfo = m_wifiManager.getConnectionInfo();
                    // getNetworkId gives -1 when the device is on no network, and disabling is
                    // skipped in that case.
                    int _ii = wifiInfo.getNetworkId();

                    if ( -1 < _ii ) {
                        m_wifiManager.disableNetwork(wifiInfo.getNetworkId());
                    }

                    // Starts a fresh list activity and finishes the one hosting this dialog, which
                    // also removes the dialog.
                    Intent intent = new Intent(getActivity(),
                                                    NetworkListActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                }
                else {

                    _sSSID       = networkItem.getName();
                    // The passphrase comes from the edit field, so what the user typed replaces
                    // the item's stored password.
                    _sPassWord   = editText_NetworkPassword.getText().toString();

                    WifiConfiguration config = new WifiConfiguration();
                    config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                    // WifiConfiguration takes SSID and passphrase as quoted strings; a network
                    // named Home is stored as "Home" with the quote characters included.
                    config.SSID = "\"" + _sSSID + "\"";

                    //WPA
                    // Allow all protocols
                    config.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
                    config.allowedProtocols.set(WifiConfiguration.Protocol.WPA);

                    // Allow WPA key mgmt
                    config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);

                    // Allow all pairwise ciphers
                    config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                    config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);

                    // Allow all group ciphers
                    config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                    config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
                    config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
                    config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);

                    config.preSharedKey = "\"" + _sPassWord + "\"";

                    // Wifi接続
                    int networkId = m_wifiManager.addNetwork(config);

                    // addNetwork returns -1 when the configuration is rejected; the toast is shown
                    // and the method returns, leaving the dialog open for another try.
                    if ( networkId == -1 )
                    {
                        String  _sMsg = "パスワードが一致しません！";
                        boolean _bTimer = true;
                        boolean _bPosCen = true;

                        UtilToast.ToastMsg(getContext(), _sMsg, _bPosCen, _bTimer);
                        return;
                    }

                    // After saving, enableNetwork with true also disables the other configured
                    // networks so the device tries this one.
                    m_wifiManager.saveConfiguration();
                    m_wifiManager.updateNetwork(config);
                    m_wifiManager.enableNetwork(networkId, true);

                    Intent intent = new Intent(getActivity(),
                                                    NetworkListActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                }

                break;
            case R.id.btn_dlg_network_cancel:
                // Cancel only closes the dialog and leaves the host activity as it is.
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Changing the input type can move the cursor, so its position is read first and set back
        // afterwards.
        int cursorPos = editText_NetworkPassword.getSelectionStart();

        if ( isChecked ) {
            editText_NetworkPassword.setInputType(
                                      InputType.TYPE_CLASS_TEXT
                                    | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
        else {
            editText_NetworkPassword.setInputType(
                                  InputType.TYPE_CLASS_TEXT
                                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // 座標を再設定
        editText_NetworkPassword.setSelection(cursorPos);
    }
}

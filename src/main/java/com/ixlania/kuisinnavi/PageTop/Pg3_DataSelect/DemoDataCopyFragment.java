/*
 * Shows a full-screen, title-less confirmation dialog whose message is supplied before it is
 * shown, and reports the user's choice back to the fragment that launched it. The message must be
 * set through SetCopyMsg before the dialog is built, because onCreateDialog reads it once through
 * setResource. Each of the two buttons sends RESULT_CANCELED or RESULT_OK, with an empty Intent,
 * to the target fragment's onActivityResult under the target request code, and then dismisses the
 * dialog.
 */
package com.ixlania.kuisinnavi.PageTop.Pg3_DataSelect;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ixlania.kuisinnavi.AppData.GlobalsMainData;
import com.ixlania.kuisinnavi.R;
import com.ixlania.kuisinnavi.UtilGenbaData.LocationDataItem;

public class DemoDataCopyFragment extends DialogFragment implements View.OnClickListener{

    public static final String SELECTED_FILTER_NAME = "filter";

    LocationDataItem locationDataItem;

    GlobalsMainData globalsMainData;

    TextView tvLocationDataName, tvLocationDataMsg;
    Button  btnDialogCancel,	btnDialogExec;

    String m_sCopyTo ;
    String m_sCopyFrom ;
    /**
     * Message shown in tv_dlg_location_msg; it is read only once, when onCreateDialog builds the
     * dialog, so a later change does not update an open dialog.
     */
    String m_sCopyMsg ;
    public void SetCopyTo ( String _s ) { m_sCopyTo = _s ;}
    public void SetCopyFrom ( String _s ) { m_sCopyFrom = _s ;}
    public void SetCopyMsg ( String _s ) { m_sCopyMsg = _s ;}

    Dialog dialog;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast requires the application class to be GlobalsMainData, otherwise it throws
        // ClassCastException.
        globalsMainData = (GlobalsMainData) getActivity().getApplication();

        dialog = new Dialog(getActivity());
        Window window = dialog.getWindow();
        if (window != null) {
            // Window features must be requested before content is added, so this has to run before
            // setContentView below or Android throws.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        dialog.setContentView(R.layout.fragment_demo_data_copy);

        // setResource looks up views in the dialog, so it can only run after setContentView has
        // inflated the layout.
        setResource();

        return dialog;

    }

    private void setResource() {

        tvLocationDataName = (TextView) dialog.findViewById(R.id.tv_dlg_location_name);
        tvLocationDataMsg = (TextView) dialog.findViewById(R.id.tv_dlg_location_msg);
        tvLocationDataMsg.setText(m_sCopyMsg);

        btnDialogCancel = (Button) dialog.findViewById(R.id.btn_dlg_delete_confirm_cancel);
        btnDialogExec = (Button) dialog.findViewById(R.id.btn_dlg_delete_confirm_execute);

        btnDialogCancel.setOnClickListener(this);
        btnDialogExec.setOnClickListener(this);


    }

    public void setLocationDataItem(LocationDataItem locationDataItem) {
        this.locationDataItem = locationDataItem;
    }

    @Override
    public void onClick(View view) {
        // Cancel and execute differ only in the result code they report; the Intent carries no
        // extras.
        switch (view.getId()){
            case R.id.btn_dlg_delete_confirm_cancel:
                Intent intent = new Intent();
                // When no target fragment was set, no result is delivered and the button just
                // closes the dialog.
                if (getTargetFragment() != null){
                    getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED,intent);
                }

                dismiss();

                break;
            case R.id.btn_dlg_delete_confirm_execute:
                Intent intent1 = new Intent();
                if (getTargetFragment() != null){
                    getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK,intent1);
                }

                dismiss();

                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();


    }
}

/*
 * Confirmation dialog for location data sets whose text and action depend on m_iType: 0 moves an
 * item to the trash, 1 deletes it from the trash, 2 restores it, 3 empties the whole trash.
 * Callers set the type and, for types 0 to 2, the item before show, because onCreateDialog builds
 * the text from both and onClick reads the item's name. On a confirmed action the
 * DataPathController file operation runs. GlobalsAllInit is called when the affected name equals
 * the current data name, and then the list or top screen is launched. On failure the dialog closes
 * and a toast reports it.
 */
package com.ixlania.kuisinnavi.PageTop.Pg5_DataDelete;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ixlania.kuisinnavi.AppData.GlobalsMainData;
import com.ixlania.kuisinnavi.InvUtil.UtilToast;
import com.ixlania.kuisinnavi.PageTop.MainTopActivity;
import com.ixlania.kuisinnavi.R;
import com.ixlania.kuisinnavi.UtilGenbaData.DataPathController;
import com.ixlania.kuisinnavi.UtilGenbaData.LocationDataItem;

public class DeleteConfirmLocationDataDialogFragment extends DialogFragment implements View.OnClickListener{
    /**
     * Built in onCreateDialog and reused by setResource to find views and by onStart to resize the
     * window.
     */
    Dialog dialog;
    TextView tvLocationDataName,tvDlgTextMsg;
    Button btnDialogCancel,btnDialogExec;
    GlobalsMainData globalsMainData;
    /**
     * Stays null when no item is set, as for the empty-trash type; setResource then shows an empty
     * name line.
     */
    LocationDataItem locationDataItem = null;
    /**
     * Selects the action: 0 trash, 1 delete from trash, 2 restore, 3 empty trash. Any other value
     * leaves the message and button text unchanged, and the execute button then does nothing.
     */
    public int m_iType = 0;

    public void SetType(int _iType) {
        m_iType = _iType;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){
        globalsMainData = (GlobalsMainData) getActivity().getApplication();
        dialog = new Dialog(getActivity());
        Window window = dialog.getWindow();
        if(window != null){
            // The no-title feature has to be requested before setContentView below; Android
            // refuses feature requests after content is added.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        dialog.setContentView(R.layout.dialog_delete_confirm_location_data);
        // Views are found on the dialog itself, so this must come after setContentView.
        setResource();
        return dialog;
    }
    @Override
    public void onStart(){
        super.onStart();
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        // Widens the window to 96% of the screen width, truncated to whole pixels: a 1080 px
        // screen gives (int) 1036.8 = 1036 px. This runs in onStart, after onCreateDialog has
        // built the window.
        int dialogWidth = (int) (metrics.widthPixels * 0.96);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = dialogWidth;
        dialog.getWindow().setAttributes(lp);

        Log.v("LifeCycle","onStart");
    }

    private void setResource(){
        tvLocationDataName = (TextView) dialog.findViewById(R.id.tv_dlg_location_name);
        btnDialogCancel = (Button) dialog.findViewById(R.id.btn_dlg_delete_confirm_cancel);
        btnDialogExec = (Button) dialog.findViewById(R.id.btn_dlg_delete_confirm_execute);

        // A null item leaves the name line blank; type 3 then replaces it with its own fixed
        // label.
        if( locationDataItem == null ) {
            tvLocationDataName.setText("");
        }else{
            tvLocationDataName.setText(locationDataItem.getName());
        }
        if ( m_iType == 0) {
            TextView textView = (TextView) dialog.findViewById(R.id.tv_dlg_txtMsg);
            textView.setText("をゴミ箱へ移動して良いですか?");
            btnDialogExec.setText("移動");
        }else if ( m_iType == 1 ) {
            TextView textView = (TextView) dialog.findViewById(R.id.tv_dlg_txtMsg);
            textView.setText("を削除して良いですか?");
            btnDialogExec.setText("削除");
        } else if ( m_iType == 2 ) {
            TextView textView = (TextView) dialog.findViewById(R.id.tv_dlg_txtMsg);
            textView.setText("を復帰して良いですか?");
            btnDialogExec.setText("復帰");
        } else if ( m_iType == 3 ) {
            // Emptying the trash concerns no single item, so the name view gets a fixed label in
            // place of an item name.
            TextView textView = (TextView) dialog.findViewById(R.id.tv_dlg_location_name);
            textView.setText("ゴミ箱");
            textView = (TextView) dialog.findViewById(R.id.tv_dlg_txtMsg);
            textView.setText("ゴミ箱を空にして良いですか?");
            btnDialogExec.setText("完全削除");

        }
        // Both buttons go to onClick, which branches on view id.
        btnDialogCancel.setOnClickListener(this);
        btnDialogExec.setOnClickListener(this);
    }

    public void setLocationDataItem(LocationDataItem locationDataItem){
        this.locationDataItem = locationDataItem;
    }

    @Override
    public void onClick(View view){
        switch (view.getId()){
            case (R.id.btn_dlg_delete_confirm_cancel):
                // Cancel only closes the dialog; nothing on disk or in the global state changes.
                this.dismiss();
                break;
            case (R.id.btn_dlg_delete_confirm_execute):
                if ( m_iType == 0) {
                    // Each branch builds its own controller and calls permit on it before any file
                    // operation.
                    DataPathController dataPathController = new DataPathController(this.getActivity());
                    dataPathController.permit(this.getActivity().getApplicationContext());
                    // move to trash box
                    if ( dataPathController.move_DataToBackUp_location_path(locationDataItem.getName())) {
                        if(locationDataItem == null){
                            globalsMainData.GlobalsAllInit();
                        }else if(locationDataItem.getName().equals(globalsMainData.getsCurrDataName())){
                            // allInit when delete execute data
                            globalsMainData.GlobalsAllInit();
                        }
                    }else{
                        this.dismiss();
                        String _sMsg = "移動できませんでした。";
                        boolean _bTimer = true;
                        boolean _bPosCen = true;
                        UtilToast.ToastMsg(this.getActivity().getApplicationContext(),_sMsg,_bPosCen,_bTimer);
                        return;
                    }
                    // Second step. On success the list activity is started with CLEAR_TOP and the
                    // current activity is finished, so the list screen comes back up.
                    if(dataPathController.delete_location_path(locationDataItem.getName())){
                        // GlobalsAllInit is called only when the removed name equals
                        // getsCurrDataName(), which is the data set currently in use.
                        if(locationDataItem.getName().equals(globalsMainData.getsCurrDataName())){
                            // allInit when delete execute data
                            globalsMainData.GlobalsAllInit();
                        }
                        Intent intent = new Intent(getActivity(),DeleteLocationDataListActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        getActivity().finish();
                    }else{
                        this.dismiss();
                        String _sMsg = "カレントデータから削除できませんでした。";
                        boolean _bTimer = true;
                        boolean _bPosCen = true;
                        UtilToast.ToastMsg(this.getActivity().getApplicationContext(),_sMsg,_bPosCen,_bTimer);
                    }
                } else if ( m_iType == 1) {
                    DataPathController dataPathController = new DataPathController(this.getActivity());
                    dataPathController.permit(this.getActivity().getApplicationContext());
                    // delete Data File
                    if ( dataPathController.delete_location_pathTrashBox(locationDataItem.getName())) {
                        if(locationDataItem == null){
                            globalsMainData.GlobalsAllInit();
                        }else if(locationDataItem.getName().equals(globalsMainData.getsCurrDataName())){
                            // allInit when delete execute data
                            globalsMainData.GlobalsAllInit();
                        }
                        Intent intent = new Intent(getActivity(),DeleteLocationDataListActivity.class);
                        startActivity(intent);
                        getActivity().finish();
                    }else{
                        this.dismiss();
                        String _sMsg = "削除できませんでした。";
                        boolean _bTimer = true;
                        boolean _bPosCen = true;
                        UtilToast.ToastMsg(this.getActivity().getApplicationContext(),_sMsg,_bPosCen,_bTimer);
                    }
                } else if ( m_iType == 2) {
                    DataPathController dataPathController = new DataPathController(this.getActivity());
                    dataPathController.permit(this.getActivity().getApplicationContext());
                    // restore data
                    if ( dataPathController.move_BackUpToData_location_path(locationDataItem.getName())) {
                        if(locationDataItem == null){
                            globalsMainData.GlobalsAllInit();
                        }else if(locationDataItem.getName().equals(globalsMainData.getsCurrDataName())){
                            // allInit when delete execute data
                            globalsMainData.GlobalsAllInit();
                        }
                        Intent intent = new Intent(getActivity(),DeleteLocationDataListActivity.class);
                    }else{
                        this.dismiss();
                        String _sMsg = "移動できませんでした。";
                        boolean _bTimer = true;
                        boolean _bPosCen = true;
                        UtilToast.ToastMsg(this.getActivity().getApplicationContext(),_sMsg,_bPosCen,_bTimer);
                        return;
                    }
                    // delete Backup
                    if(dataPathController.delete_location_pathBackUpDir(locationDataItem.getName())){
                        if(locationDataItem.getName().equals(globalsMainData.getsCurrDataName())){
                            // allInit when delete execute data
                            globalsMainData.GlobalsAllInit();
                        }
                        Intent intent = new Intent(getActivity(),DeleteLocationDataListActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        getActivity().finish();
                    }else{
                        this.dismiss();
                        String _sMsg = "カレントデータから削除できませんでした。";
                        boolean _bTimer = true;
                        boolean _bPosCen = true;
                        UtilToast.ToastMsg(this.getActivity().getApplicationContext(),_sMsg,_bPosCen,_bTimer);
                    }
                } else if ( m_iType == 3) {
                    // The boolean result is ignored; DeleteTrashBoxAll handles its own navigation
                    // and failure toast.
                    DeleteTrashBoxAll();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Empties the trash with delete_location_pathTrashBoxAll. On success it goes back to the top
     * screen, not the list, using CLEAR_TOP. It returns true whichever branch runs.
     */
    public boolean DeleteTrashBoxAll() {
        DataPathController dataPathController = new DataPathController(this.getActivity());
        dataPathController.permit(this.getActivity().getApplicationContext());
        if (dataPathController.delete_location_pathTrashBoxAll()) {
            // The list's trash button opens type 3 without setting an item, so after each
            // successful emptying started from there this branch calls GlobalsAllInit.
            if(locationDataItem == null){
                globalsMainData.GlobalsAllInit();
            }else if(locationDataItem.getName().equals(globalsMainData.getsCurrDataName())){
                // allInit when delete execute data
                // clear global data
                globalsMainData.GlobalsAllInit();
            }
            Intent intent = new Intent(getActivity(),MainTopActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            getActivity().finish();
        }else{
            // On failure the dialog closes first, then the toast reports the failure over the list
            // screen.
            this.dismiss();
            String _sMsg = "削除できませんでした。";
            boolean _bTimer = true;
            boolean _bPosCen = true;
            UtilToast.ToastMsg(this.getActivity().getApplicationContext(),_sMsg,_bPosCen,_bTimer);
        }
        return true;
    }

}

/*
 * Shows a form for naming a new location data set and, on OK, creates it through
 * DataPathController, records it in the shared GlobalsMainData application object and returns to
 * the top screen. onAttach stores the host activity before onCreateView runs, and setResource uses
 * it to reach the Application. One click handler serves both buttons by view id.
 */
package com.ixlania.kuisinnavi.PageTop.Pg4_DataCreate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.ixlania.kuisinnavi.AppData.GlobalsMainData;
import com.ixlania.kuisinnavi.InvUtil.UtilToast;
import com.ixlania.kuisinnavi.PageTop.MainTopActivity;
import com.ixlania.kuisinnavi.R;
import com.ixlania.kuisinnavi.UtilGenbaData.DataPathController;

public class CreateLocationDataFragment extends Fragment implements View.OnClickListener {
    Activity activity;
    View view;
    GlobalsMainData globalsMainData;
    DataPathController dataPathController;
    EditText editText_locationData;
    Button btn_Cancel,btn_OK;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned view itself.
        view = inflater.inflate(R.layout.fragment_create_location_data,container,false);
        // setResource looks up views in the view just inflated, so it must follow inflation; it
        // also reads activity, which onAttach has already set at this point in the fragment
        // lifecycle.
        setResource();

        return view;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }
    private void setResource(){
        /*** share data ***/
        globalsMainData = (GlobalsMainData) activity.getApplication();
        editText_locationData = (EditText) view.findViewById(R.id.edit_frg_location_name);
        btn_Cancel = (Button) view.findViewById(R.id.btn_frg_create_location_data_cancel);
        btn_OK = (Button) view.findViewById(R.id.btn_frg_create_location_data_ok);
        btn_Cancel.setOnClickListener(this);
        btn_OK.setOnClickListener(this);
        dataPathController = new DataPathController(getActivity());
    }
    @Override
    public void onClick(View view){
        Intent intent = new Intent(getActivity(), MainTopActivity.class);
        switch (view.getId()){
            case R.id.btn_frg_create_location_data_cancel:
                // when cancel button tapped.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                getActivity().finish();
                break;

            case R.id.btn_frg_create_location_data_ok:
                // when ok button tapped.create new location data.
                dataPathController.permit(getContext());

                String s_location_name = editText_locationData.getText().toString();
                // Whitespace-only names are rejected: for "  " isEmpty is false but trim gives "",
                // so the prompt toast is shown. Surrounding spaces are stripped before use, so "
                // Site1 " is saved as "Site1".
                if(!s_location_name.isEmpty() && !s_location_name.trim().equals("") ){
                    try {
                        dataPathController.create_location_path(s_location_name.trim());

                        String sDataNAme = s_location_name.trim();
                        // The path is rebuilt here as project root + "/Data/" + name, so it has to
                        // match where create_location_path puts the folder; for the name Site1 it
                        // gives <root>/Data/Site1.
                        String sDataDir = dataPathController.getDir_prj_root().getPath() + "/Data/"+ sDataNAme;
                        // Reached only if create_location_path did not throw. An exception from
                        // either call skips navigation and shows a failure toast, leaving the user
                        // on the form.
                        globalsMainData.UpDateMainDataFile(getContext(),sDataDir,sDataNAme);

                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        getActivity().finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                        UtilToast.ToastMsg(getContext(),"データの作成に失敗しました",true,true);
                    }
                }else{
                    // Shown when the trimmed name is empty; the form stays open so the user can
                    // enter a name and try again.
                    String _sMsg = "データ名を入力してください";
                    boolean _bTimer = true;
                    boolean _bPosCen = true;
                    UtilToast.ToastMsg(getContext(),_sMsg,_bPosCen,_bTimer);
                }
                break;
            default:
                break;
        }
    }
}

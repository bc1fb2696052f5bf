/*
 * Delete screen with two lists of location data sets, one for live data and one for the trash.
 * Tapping an item or the empty-trash button opens DeleteConfirmLocationDataDialogFragment with the
 * matching type. onStart reloads both lists from DataPathController each time the fragment starts,
 * and turns the empty-trash button on only when the trash count is nonzero. The adapters are
 * created once and reused, while the item lists are replaced on each load.
 */
package com.ixlania.kuisinnavi.PageTop.Pg5_DataDelete;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.ixlania.kuisinnavi.PageTop.MainTopActivity;
import com.ixlania.kuisinnavi.R;
import com.ixlania.kuisinnavi.UtilGenbaData.DataPathController;
import com.ixlania.kuisinnavi.UtilGenbaData.LocationDataItem;
import com.ixlania.kuisinnavi.UtilGenbaData.LocationDataItemAdapter;

import java.util.ArrayList;

public class DeleteLocationDataListFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    Activity activity;
    View view;
    /**
     * Created in setResource and used by both loaders; GetTrashBoxCount builds a separate instance
     * of its own.
     */
    DataPathController dataPathController;
    Button btn_cancel,btn_trash;
    // 対象データ
    ListView listView = null;
    /**
     * Replaced by the controller's list on every load. The item listener reads it by position, and
     * because this same list is passed to the adapter, the positions match the rows.
     */
    ArrayList<LocationDataItem> arrayList = null;
    LocationDataItemAdapter locationDataItemAdapter = null;
    // ゴミ箱
    ListView listViewTrash = null;
    ArrayList<LocationDataItem> arrayListTrash = null;
    LocationDataItemAdapter locationDataItemAdapterTrash = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view.
        view = inflater.inflate(R.layout.fragment_delete_location_data,container,false);
        listView = (ListView) view.findViewById(R.id.lv_frg_delete_location_data);
        // for trash box data
        listViewTrash = (ListView) view.findViewById(R.id.lv_frg_delete_location_data_return);

        // Runs in onCreateView, before onStart, so dataPathController exists when the lists load.
        setResource();

        return view;
    }
    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public void onStart(){
        super.onStart();
        // Loading here instead of in onCreateView refreshes both lists and the button state each
        // time the fragment starts again.
        LoadList();
        LoadListTrashBox();
        int _iCount = GetTrashBoxCount();
        // Example: with 0 trashed items the button turns gray and is disabled; with 1 or more it
        // turns green and is enabled.
        if ( _iCount == 0 ){
            Drawable btn_color = ResourcesCompat.getDrawable(getResources(), R.drawable.button_gray_corners, null);
            btn_trash.setBackground(btn_color);
            btn_trash.setEnabled(false);
        }else{
            Drawable btn_color = ResourcesCompat.getDrawable(getResources(), R.drawable.button_green_corners, null);
            btn_trash.setBackground(btn_color);
            btn_trash.setEnabled(true);
        }

    }

    private void setResource(){
        btn_cancel = (Button) view.findViewById(R.id.btn_frg_delete_location_data_cancel);
        btn_cancel.setOnClickListener(this);
        btn_trash = (Button) view.findViewById(R.id.btn_frg_delete_location_data_trash);
        btn_trash.setOnClickListener(this);
        dataPathController = new DataPathController(getActivity());
        dataPathController.permit(getContext());
        // permit and setUpReadExternalStorage are called once here, before the loads in onStart
        // query the controller.
        dataPathController.setUpReadExternalStorage();
    }
    private void LoadList(){
        if ( arrayList == null ){
            arrayList = new ArrayList<LocationDataItem>();
        }
        arrayList.clear();
        arrayList = dataPathController.getLocationDataList();
        if(locationDataItemAdapter == null){
            locationDataItemAdapter = new LocationDataItemAdapter(activity);
        }
        // The adapter is reused; only its backing list is swapped before it is set on the
        // ListView.
        locationDataItemAdapter.setLocationDataItemArrayList(arrayList);
        listView.setAdapter(locationDataItemAdapter);
        // Tapping a live item opens the dialog with type 0, which asks to move that item to the
        // trash.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(final AdapterView<?> adapterView, View view, int i, long l) {
                int _iType = 0;
                DeleteConfirmLocationDataDialogFragment deleteConfirmLocationDataDialogFragment = new DeleteConfirmLocationDataDialogFragment();
                deleteConfirmLocationDataDialogFragment.SetType(_iType);
                deleteConfirmLocationDataDialogFragment.setLocationDataItem(arrayList.get(i));
                // Uses the activity's framework FragmentManager because the dialog extends
                // android.app.DialogFragment, not the support class this fragment uses.
                deleteConfirmLocationDataDialogFragment.show(activity.getFragmentManager(), "delete_confirm_dialog");
            }
        });

    }
    private void LoadListTrashBox(){
        if ( arrayListTrash == null ){
            arrayListTrash = new ArrayList<LocationDataItem>();
        }
        arrayListTrash.clear();
        arrayListTrash = dataPathController.getLocationDataListTrashBox();
        if(locationDataItemAdapterTrash == null){
            locationDataItemAdapterTrash = new LocationDataItemAdapter(activity);
        }
        locationDataItemAdapterTrash.setLocationDataItemArrayList(arrayListTrash);
        listViewTrash.setAdapter(locationDataItemAdapterTrash);
        // Tapping a trashed item opens the dialog with type 2, the restore confirmation for that
        // item.
        listViewTrash.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(final AdapterView<?> adapterView, View view, int i, long l) {
                int _iType = 2;
                DeleteConfirmLocationDataDialogFragment deleteConfirmLocationDataDialogFragment = new DeleteConfirmLocationDataDialogFragment();
                deleteConfirmLocationDataDialogFragment.SetType(_iType);
                deleteConfirmLocationDataDialogFragment.setLocationDataItem(arrayListTrash.get(i));
                deleteConfirmLocationDataDialogFragment.show(activity.getFragmentManager(), "delete_confirm_dialog");
            }
        });

    }

    @Override
    public void onClick(View view){
        switch (view.getId()){
            case R.id.btn_frg_delete_location_data_cancel:
                // Returns to the top screen, reusing any existing instance through CLEAR_TOP, and
                // finishes this activity.
                Intent intent = new Intent(getActivity(), MainTopActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                getActivity().finish();
                break;
            case R.id.btn_frg_delete_location_data_trash:
                TrashBoxDelete();
                break;
            default:
                break;
        }
    }
    @Override
    public void onItemClick(final AdapterView<?> adapterView, View view, int i, long l){

    }

    /**
     * Counts the trash again instead of relying on the button state; with a count of 0 nothing
     * happens. The type 3 dialog gets no item, so it shows its fixed trash label.
     */
    public void TrashBoxDelete(){
        int _iCount = GetTrashBoxCount();
        if ( _iCount != 0 ){
            int _iType = 3;
            DeleteConfirmLocationDataDialogFragment deleteConfirmLocationDataDialogFragment = new DeleteConfirmLocationDataDialogFragment();
            deleteConfirmLocationDataDialogFragment.SetType(_iType);
            deleteConfirmLocationDataDialogFragment.show(activity.getFragmentManager(), "delete_confirm_dialog");
        }
    }

    /**
     * Builds a separate controller and calls permit on it, so it does not depend on setResource's
     * instance. The count comes from delete_location_pathTrashBoxCount.
     */
    public int GetTrashBoxCount(){
        DataPathController dataPathController = new DataPathController(this.getActivity());
        dataPathController.permit(this.getActivity().getApplicationContext());
        return dataPathController.delete_location_pathTrashBoxCount();
    }


}

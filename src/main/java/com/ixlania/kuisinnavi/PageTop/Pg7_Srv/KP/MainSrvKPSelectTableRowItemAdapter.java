/*
 * Feeds a list view with point-selection rows, drawing each item's name, position and two range
 * triples into a table-row layout painted in the item's cell color. The list is supplied by
 * setMainSrvKpSelectTableRowItemArrayList after construction and kept by reference, so the two
 * status checkboxes in each row write their state straight into the caller's items. getCount,
 * getItem and getItemId all read that list, so it must be set before the view first queries the
 * adapter.
 */
package com.ixlania.kuisinnavi.PageTop.Pg7_Srv.KP;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ixlania.kuisinnavi.R;

import java.util.ArrayList;

// Adapterクラス
public class MainSrvKPSelectTableRowItemAdapter extends BaseAdapter {

    // ListViewに表示させる項目が入るArrayList
    private ArrayList<MainSrvKPSelectTableRowItem> mainSrvKpSelectTableRowItemArrayList;
    // レイアウトインフレーター
    private LayoutInflater layoutInflater = null;

    // コンストラクタ
    MainSrvKPSelectTableRowItemAdapter(Context context){
        //レイアウトインフレーターの取得
        if(context != null) {
            // With a null context the inflater stays null, and the first getView call without a
            // recycled view throws, since the inflate call sits outside the try block.
            layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }

    // ListViewに表示させる項目が入ったArrayListをセットするためのメソッド
    void setMainSrvKpSelectTableRowItemArrayList(ArrayList<MainSrvKPSelectTableRowItem> _list) {
        // The list is not copied: later changes by the caller show up on the next redraw, and
        // checkbox edits change the caller's items.
        mainSrvKpSelectTableRowItemArrayList = _list;
    }

    @Override
    public int getCount() {
        // Throws NullPointerException if no list has been set yet.
        return mainSrvKpSelectTableRowItemArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return mainSrvKpSelectTableRowItemArrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids come from each item's id field, so duplicate ids in the data give duplicate row
        // ids.
        return mainSrvKpSelectTableRowItemArrayList.get(i).getId();
    }

    @Override
    public View getView(final int _position, View view, ViewGroup viewGroup)
    {
        // xmlレイアウトから画面を作成
        if (view == null) {
            // Passing the parent without attaching applies the parent's layout parameters to the
            // row root, while the list view still adds the row itself.
            view = layoutInflater.inflate(R.layout.item_table_row_main_srv_kp_select, viewGroup, false);
        }
        // ArrayList内の文字列をセット
        if (view != null) {
            // Any failure while binding, such as a missing view id or a position outside the list,
            // is printed, and the possibly half-filled row is still returned.
            try
            {
                ((TextView) view.findViewById(R.id.txt_position_name))
                        .setText(mainSrvKpSelectTableRowItemArrayList.get(_position).getName());
                ((TextView) view.findViewById(R.id.txt_pos_x))
                        .setText(String.valueOf(mainSrvKpSelectTableRowItemArrayList.get(_position).getPos_x()));
                ((TextView) view.findViewById(R.id.txt_pos_y))
                        .setText(String.valueOf(mainSrvKpSelectTableRowItemArrayList.get(_position).getPos_y()));
                ((TextView) view.findViewById(R.id.txt_pos_z))
                        .setText(String.valueOf(mainSrvKpSelectTableRowItemArrayList.get(_position).getPos_z()));
                ((TextView) view.findViewById(R.id.txt_zure1_x))
                        .setText(String.valueOf(mainSrvKpSelectTableRowItemArrayList.get(_position).getRange1_x()));
                ((TextView) view.findViewById(R.id.txt_zure1_y))
                        .setText(String.valueOf(mainSrvKpSelectTableRowItemArrayList.get(_position).getRange1_y()));
                ((TextView) view.findViewById(R.id.txt_zure1_z))
                        .setText(String.valueOf(mainSrvKpSelectTableRowItemArrayList.get(_position).getRange1_z()));
                ((TextView) view.findViewById(R.id.txt_zure2_x))
                        .setText(String.valueOf(mainSrvKpSelectTableRowItemArrayList.get(_position).getRange2_x()));
                ((TextView) view.findViewById(R.id.txt_zure2_y))
                        .setText(String.valueOf(mainSrvKpSelectTableRowItemArrayList.get(_position).getRange2_y()));
                ((TextView) view.findViewById(R.id.txt_zure2_z))
                        .setText(String.valueOf(mainSrvKpSelectTableRowItemArrayList.get(_position).getRange2_z()));

                int _iColor = mainSrvKpSelectTableRowItemArrayList.get(_position).GetCellColor();
                View _view1 = view.findViewById( R.id.linearlayout_1);
                // Every cell and the container get the same color, so rows differ only by their
                // item's color. The status cells are CheckBox views, which the TextView cast
                // accepts because CheckBox extends TextView.
                _view1.setBackgroundColor(mainSrvKpSelectTableRowItemArrayList.get(_position).GetCellColor());
                TextView _view2 = (TextView) view.findViewById( R.id.chk_status_1);
                _view2.setBackgroundColor(mainSrvKpSelectTableRowItemArrayList.get(_position).GetCellColor());
                TextView _view3 = (TextView) view.findViewById( R.id.chk_status_2);
                _view3.setBackgroundColor(mainSrvKpSelectTableRowItemArrayList.get(_position).GetCellColor());

                TextView _view4 = (TextView) view.findViewById( R.id.txt_position_name);
                _view4.setBackgroundColor(mainSrvKpSelectTableRowItemArrayList.get(_position).GetCellColor());
                TextView _view5 = (TextView) view.findViewById( R.id.txt_pos_x);
                _view5.setBackgroundColor(mainSrvKpSelectTableRowItemArrayList.get(_position).GetCellColor());
                TextView _view6 = (TextView) view.findViewById( R.id.txt_pos_y);
                _view6.setBackgroundColor(mainSrvKpSelectTableRowItemArrayList.get(_position).GetCellColor());
                TextView _view7 = (TextView) view.findViewById( R.id.txt_pos_z);
                _view7.setBackgroundColor(mainSrvKpSelectTableRowItemArrayList.get(_position).GetCellColor());

                TextView _view8 = (TextView) view.findViewById( R.id.txt_zure1_x);
                _view8.setBackgroundColor(mainSrvKpSelectTableRowItemArrayList.get(_position).GetCellColor());
                TextView _view9 = (TextView) view.findViewById( R.id.txt_zure1_y);
                _view9.setBackgroundColor(mainSrvKpSelectTableRowItemArrayList.get(_position).GetCellColor());
                TextView _view10 = (TextView) view.findViewById( R.id.txt_zure1_z);
                _view10.setBackgroundColor(mainSrvKpSelectTableRowItemArrayList.get(_position).GetCellColor());

                TextView _view11 = (TextView) view.findViewById( R.id.txt_zure2_x);
                _view11.setBackgroundColor(mainSrvKpSelectTableRowItemArrayList.get(_position).GetCellColor());
                TextView _view12 = (TextView) view.findViewById( R.id.txt_zure2_y);
                _view12.setBackgroundColor(mainSrvKpSelectTableRowItemArrayList.get(_position).GetCellColor());
                TextView _view13 = (TextView) view.findViewById( R.id.txt_zure2_z);
                _view13.setBackgroundColor(mainSrvKpSelectTableRowItemArrayList.get(_position).GetCellColor());


                //---------------------------------------
                //ステータス1
                //---------------------------------------
                CheckBox chk = (CheckBox) view.findViewById(R.id.chk_status_1);
                // The listener is replaced before setChecked because a recycled row still holds
                // the listener of its previous position. Setting the state first would fire that
                // old listener and write this row's value into another item. With the new listener
                // in place, setChecked only writes the item's own value back to it.
                chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        mainSrvKpSelectTableRowItemArrayList.get(_position).setStatus_1(isChecked);
                    }
                });
                chk.setChecked(mainSrvKpSelectTableRowItemArrayList.get(_position).isStatus_1());

                //---------------------------------------
                //ステータス2
                //---------------------------------------
                CheckBox chk2 = (CheckBox) view.findViewById(R.id.chk_status_2);
                // Same order as for status 1: the new listener is bound to this position first,
                // then the stored state is applied.
                chk2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        mainSrvKpSelectTableRowItemArrayList.get(_position).setStatus_2(isChecked);
                    }
                });
                chk2.setChecked(mainSrvKpSelectTableRowItemArrayList.get(_position).isStatus_2());
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }
        return view;
    }
}

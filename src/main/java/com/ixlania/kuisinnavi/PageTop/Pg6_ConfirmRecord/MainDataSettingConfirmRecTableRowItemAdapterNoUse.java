/*
 * Supplies rows for an Android list view from an ArrayList of
 * MainDataSettingConfirmRecTableRowItemNoUse objects, writing each item's string fields into the
 * text views of one inflated table-row layout. A caller builds the adapter with a Context, hands
 * it a list through setMainSrvKpSelectTableRowItemArrayList, then attaches it to a list view. From
 * then on the list view calls getCount, getItem, getItemId and getView, and all four read the same
 * list field by position. The list must be set before the list view first asks for a count,
 * because getCount reads its size with no null check. The adapter only reads the list and never
 * changes it.
 */
package com.ixlania.kuisinnavi.PageTop.Pg6_ConfirmRecord;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlania.kuisinnavi.R;

import java.util.ArrayList;

/**
 * Extends BaseAdapter, which supplies change notification; this class fills in the count, item, id
 * and view callbacks that BaseAdapter leaves abstract.
 */
public class MainDataSettingConfirmRecTableRowItemAdapterNoUse extends BaseAdapter {
    /**
     * Holds the caller's list by reference, so items the caller adds or edits later are what the
     * next getView call reads.
     */
    private ArrayList<MainDataSettingConfirmRecTableRowItemNoUse> _pMainDataSettingConfirmRecTableRowItemArrayList;
    /**
     * Stays null when the constructor is given a null context; getView needs it only when no
     * recycled row is passed in and a new one must be inflated.
     */
    private LayoutInflater layoutInflater_ = null;

    /**
     * Package-private, so only classes in this package can create the adapter; pass a non-null
     * context so new rows can be inflated.
     */
    MainDataSettingConfirmRecTableRowItemAdapterNoUse(Context context) {
        if (context != null) {
            layoutInflater_ =
                    (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }

    // ArrayListをセットする
    void setMainSrvKpSelectTableRowItemArrayList(ArrayList<MainDataSettingConfirmRecTableRowItemNoUse> _pArrayList) {
        // Replaces the stored reference outright; the previous list is dropped, and a null
        // argument is stored as is.
        _pMainDataSettingConfirmRecTableRowItemArrayList = _pArrayList;
    }

    @Override
    public int getCount() {
        // The list view asks getView only for positions 0 to size minus 1, so an empty list yields
        // no rows; for a list of 3 items, positions 0, 1 and 2 are drawn.
        return _pMainDataSettingConfirmRecTableRowItemArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the stored item itself, typed as Object as BaseAdapter requires, so callers cast
        // it back to the row item type.
        return _pMainDataSettingConfirmRecTableRowItemArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Reports the item's own stored id rather than its position, so two items with the same id
        // give the same row id, and an item never given an id reports 0.
        return _pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A non-null convertView is a row the list view is recycling; reusing it avoids inflating
        // again, but it still shows the previous item's text until each field below is
        // overwritten.
        View view = convertView;
        // Inflates with attachToRoot false so the list view, not the inflater, adds the row to
        // parent, while parent still supplies the layout parameters.
        if (view == null) {
            ////layoutInflaterとItemListLayoutを紐付ける
            view = layoutInflater_.inflate(R.layout.item_table_row_main_data_srv_confirmrecnouse, parent, false);
        }

        // Every string field of the item has one matching text view below, written in the same
        // order as the item's getters.
        if (view != null) { ////表示するデータの準備
            // Each line finds one TextView by id and sets it to the matching getter's string; a
            // null string shows as empty text, and the item is fetched again at the same position
            // on every line.
            try {
                ((TextView) view.findViewById(R.id.txt_confrec_PointName)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetPointName());

                ((TextView) view.findViewById(R.id.txt_confrec_KI_PosX)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetKI_PosX());
                ((TextView) view.findViewById(R.id.txt_confrec_KI_PosY)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetKI_PosY());
                ((TextView) view.findViewById(R.id.txt_confrec_KI_PosZ)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetKI_PosZ());

                ((TextView) view.findViewById(R.id.txt_confrec_KPName)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetKPName());
                ((TextView) view.findViewById(R.id.txt_confrec_KP_PosX)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetKP_PosX());
                ((TextView) view.findViewById(R.id.txt_confrec_KP_PosY)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetKP_PosY());
                ((TextView) view.findViewById(R.id.txt_confrec_KP_PosZ)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetKP_PosZ());

                ((TextView) view.findViewById(R.id.txt_confrec_KP_Zure1X)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetKP_Zure1X());
                ((TextView) view.findViewById(R.id.txt_confrec_KP_Zure1Y)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetKP_Zure1Y());
                ((TextView) view.findViewById(R.id.txt_confrec_KP_Zure1Z)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetKP_Zure1Z());
                ((TextView) view.findViewById(R.id.txt_confrec_KP_Zure2X)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetKP_Zure2X());
                ((TextView) view.findViewById(R.id.txt_confrec_KP_Zure2Y)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetKP_Zure2Y());
                ((TextView) view.findViewById(R.id.txt_confrec_KP_Zure2Z)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetKP_Zure2Z());

                ((TextView) view.findViewById(R.id.txt_confrec_Sin_ResX)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetSin_ResX());
                ((TextView) view.findViewById(R.id.txt_confrec_Sin_ResY)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetSin_ResY());
                ((TextView) view.findViewById(R.id.txt_confrec_Sin_ResZ)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetSin_ResZ());

                ((TextView) view.findViewById(R.id.txt_confrec_Sin_SaiX)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetSin_SaiX());
                ((TextView) view.findViewById(R.id.txt_confrec_Sin_SaiY)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetSin_SaiY());
                ((TextView) view.findViewById(R.id.txt_confrec_Sin_SaiZ)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetSin_SaiZ());

                ((TextView) view.findViewById(R.id.txt_confrec_Sin_OffSetX)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetSin_OffSetX());
                ((TextView) view.findViewById(R.id.txt_confrec_Sin_OffSetY)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetSin_OffSetY());
                ((TextView) view.findViewById(R.id.txt_confrec_Sin_OffSetZ)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetSin_OffSetZ());

                ((TextView) view.findViewById(R.id.txt_confrec_Conf_ResX)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetConf_ResX());
                ((TextView) view.findViewById(R.id.txt_confrec_Conf_ResY)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetConf_ResY());
                ((TextView) view.findViewById(R.id.txt_confrec_Conf_ResZ)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetConf_ResZ());

                ((TextView) view.findViewById(R.id.txt_confrec_Conf_SaiX)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetConf_SaiX());
                ((TextView) view.findViewById(R.id.txt_confrec_Conf_SaiY)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetConf_SaiY());
                ((TextView) view.findViewById(R.id.txt_confrec_Conf_SaiZ)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetConf_SaiZ());

                ((TextView) view.findViewById(R.id.txt_confrec_Conf_OffSetX)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetConf_OffSetX());
                ((TextView) view.findViewById(R.id.txt_confrec_Conf_OffSetY)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetConf_OffSetY());
                ((TextView) view.findViewById(R.id.txt_confrec_Conf_OffSetZ)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetConf_OffSetZ());

                ((TextView) view.findViewById(R.id.txt_confrec_KP_ResX)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetKP_ResX());
                ((TextView) view.findViewById(R.id.txt_confrec_KP_ResY)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetKP_ResY());
                ((TextView) view.findViewById(R.id.txt_confrec_KP_ResZ)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetKP_ResZ());

                ((TextView) view.findViewById(R.id.txt_confrec_KP_SaiX)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetKP_SaiX());
                ((TextView) view.findViewById(R.id.txt_confrec_KP_SaiY)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetKP_SaiY());
                ((TextView) view.findViewById(R.id.txt_confrec_KP_SaiZ)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetKP_SaiZ());

                ((TextView) view.findViewById(R.id.txt_confrec_KP_OffSetX)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetKP_OffSetX());
                ((TextView) view.findViewById(R.id.txt_confrec_KP_OffSetY)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetKP_OffSetY());
                ((TextView) view.findViewById(R.id.txt_confrec_KP_OffSetZ)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetKP_OffSetZ());

                ((TextView) view.findViewById(R.id.txt_confrec_Note)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetNote());
                ((TextView) view.findViewById(R.id.txt_confrec_Date)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetDate());

            } catch (Exception ex) {
                // Any exception here, such as a view that is not a TextView, is only printed; the
                // setText calls after the failing one are skipped, so on a recycled row those
                // fields keep the earlier item's text.
                ex.printStackTrace();
            }
        }
        // Returns the row even after a caught exception, so the list view gets a view back
        // whenever one was inflated or recycled.
        return view;
    }


}

/*
 * Feeds a caller-supplied list of confirmation-record row items into an Android list or grid view,
 * one inflated table-row layout per item. A caller first builds the adapter with a Context, then
 * hands it the list through the setter. The view then asks getCount, getItem, getItemId and
 * getView on demand, and all four read that same list by position. getView fills a fixed set of
 * cells per row: a base name with three position values, three nine-cell groups (result, Sai and
 * offset on X, Y and Z, for the Sin, Conf and KP sets) and a note. Each cell gets both its text
 * and its background colour from the row item.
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
 * BaseAdapter supplies the change-notification plumbing. This subclass only answers the four data
 * and view questions from the stored list.
 */
public class MainDataSettingConfirmRecTableRowItemAdapter3  extends BaseAdapter {
    /**
     * Stays null when the constructor receives a null Context. In that case getView can still
     * return recycled rows, but it fails as soon as it must inflate a new one.
     */
    private LayoutInflater layoutInflater = null;
    /**
     * Holds the caller's list reference itself, not a copy. The adapter never checks it for null,
     * so it must be set before the view first asks for a count.
     */
    private ArrayList<MainDataSettingConfirmRecTableRowItem3> _pMainDataSettingConfirmRecTableRowItemArrayList;

    /**
     * Package-private, so only classes in this package can create the adapter. The inflater is
     * looked up once here and reused for every new row.
     */
    MainDataSettingConfirmRecTableRowItemAdapter3(Context context) {
        // A null Context is tolerated here only by leaving the inflater unset rather than
        // throwing.
        if (context != null) {
            // The system service returns a plain Object, hence the cast to LayoutInflater.
            layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }

    /**
     * Replaces the whole backing list in one assignment. Views already on screen keep their old
     * contents until the owning view is told the data changed and asks for rows again.
     */
    void setMainSrvKpSelectTableRowItemArrayList(ArrayList<MainDataSettingConfirmRecTableRowItem3> _pMainDataSettingConfirmRecTableRowItemArrayList) {
        // Because the reference is shared, items the caller later adds or removes in this list
        // change what getCount and getView report on the next pass.
        this._pMainDataSettingConfirmRecTableRowItemArrayList = _pMainDataSettingConfirmRecTableRowItemArrayList;
    }

    /**
     * The view uses this count to decide how many rows exist. An empty list yields zero rows, and
     * getView is then never called.
     */
    @Override
    public int getCount() {
        // Throws a NullPointerException if the setter has not been called yet or was given null.
        return _pMainDataSettingConfirmRecTableRowItemArrayList.size();
    }

    /**
     * Returns the row item at the given index without any cast. Callers must cast it back to the
     * row item type themselves.
     */
    @Override
    public Object getItem(int position) {
        // An index outside 0 to size minus 1 throws IndexOutOfBoundsException straight to the
        // caller.
        return _pMainDataSettingConfirmRecTableRowItemArrayList.get(position);
    }

    /**
     * Row ids come from the items themselves, not from their positions. Two items reporting the
     * same id therefore look identical to any id-based lookup in the view.
     */
    @Override
    public long getItemId(int position) {
        // The value from GetId is widened to long if it is a narrower integer type.
        return _pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetId();
    }

    /**
     * Builds or refreshes one row. If no recycled view is offered it inflates the row layout; it
     * then overwrites every cell's text and background from the item at that position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A non-null convertView is a row previously returned for another position. It is reused
        // as is, so every cell below must be rewritten to avoid showing that other row's values.
        if (convertView == null) {
            // Passing the parent with attachToRoot false lets the layout's own size parameters
            // apply while leaving it to the view to attach the row. For example, inflating for
            // position 0 creates a fresh row whose cells all start from the layout's defaults.
            convertView = layoutInflater.inflate(R.layout.item_table_row_main_data_srv_confirmrec3, parent, false);
        }
        // Binding is skipped only if no row view is available at this point. In that case null is
        // returned to the view.
        if (convertView != null) {
            // Everything in the binding block shares one try. If a lookup or getter fails partway,
            // for instance a cell id absent from the inflated layout, the cells set before it keep
            // their new values and the rest keep whatever the recycled view held.
            try {
                ((TextView) convertView.findViewById(R.id.txt_confrec_KPName)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetBaseKPName());
                ((TextView) convertView.findViewById(R.id.txt_confrec_KP_PosX)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetBaseKP_PosX());
                ((TextView) convertView.findViewById(R.id.txt_confrec_KP_PosY)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetBaseKP_PosY());
                ((TextView) convertView.findViewById(R.id.txt_confrec_KP_PosZ)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetBaseKP_PosZ());

                //Set Background Color
                ((TextView) convertView.findViewById(R.id.txt_confrec_KPName)).setBackgroundColor(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetBaseKPName_ColorCell());
                ((TextView) convertView.findViewById(R.id.txt_confrec_KP_PosX)).setBackgroundColor(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetBaseKP_PosX_ColorCell());
                ((TextView) convertView.findViewById(R.id.txt_confrec_KP_PosY)).setBackgroundColor(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetBaseKP_PosY_ColorCell());
                ((TextView) convertView.findViewById(R.id.txt_confrec_KP_PosZ)).setBackgroundColor(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetBaseKP_PosZ_ColorCell());

                ///////////////////////////////////////////////
                ((TextView) convertView.findViewById(R.id.txt_confrec_Sin_ResX)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetSin_ResX());
                ((TextView) convertView.findViewById(R.id.txt_confrec_Sin_ResY)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetSin_ResY());
                ((TextView) convertView.findViewById(R.id.txt_confrec_Sin_ResZ)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetSin_ResZ());
                ((TextView) convertView.findViewById(R.id.txt_confrec_Sin_SaiX)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetSin_SaiX());
                ((TextView) convertView.findViewById(R.id.txt_confrec_Sin_SaiY)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetSin_SaiY());
                ((TextView) convertView.findViewById(R.id.txt_confrec_Sin_SaiZ)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetSin_SaiZ());
                ((TextView) convertView.findViewById(R.id.txt_confrec_Sin_OffSetX)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetSin_OffSetX());
                ((TextView) convertView.findViewById(R.id.txt_confrec_Sin_OffSetY)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetSin_OffSetY());
                ((TextView) convertView.findViewById(R.id.txt_confrec_Sin_OffSetZ)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetSin_OffSetZ());

                //Set Background Color
                ((TextView) convertView.findViewById(R.id.txt_confrec_Sin_ResX)).setBackgroundColor(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetSin_ResX_ColorCell());
                ((TextView) convertView.findViewById(R.id.txt_confrec_Sin_ResY)).setBackgroundColor(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetSin_ResY_ColorCell());
                ((TextView) convertView.findViewById(R.id.txt_confrec_Sin_ResZ)).setBackgroundColor(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetSin_ResZ_ColorCell());
                ((TextView) convertView.findViewById(R.id.txt_confrec_Sin_SaiX)).setBackgroundColor(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetSin_SaiX_ColorCell());
                ((TextView) convertView.findViewById(R.id.txt_confrec_Sin_SaiY)).setBackgroundColor(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetSin_SaiY_ColorCell());
                ((TextView) convertView.findViewById(R.id.txt_confrec_Sin_SaiZ)).setBackgroundColor(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetSin_SaiZ_ColorCell());
                ((TextView) convertView.findViewById(R.id.txt_confrec_Sin_OffSetX)).setBackgroundColor(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetSin_OffSetX_ColorCell());
                ((TextView) convertView.findViewById(R.id.txt_confrec_Sin_OffSetY)).setBackgroundColor(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetSin_OffSetY_ColorCell());
                ((TextView) convertView.findViewById(R.id.txt_confrec_Sin_OffSetZ)).setBackgroundColor(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetSin_OffSetZ_ColorCell());

                ///////////////////////////////////////////////
                ((TextView) convertView.findViewById(R.id.txt_confrec_Conf_ResX)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetConf_ResX());
                ((TextView) convertView.findViewById(R.id.txt_confrec_Conf_ResY)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetConf_ResY());
                // The Conf group follows the same pattern as the Sin group above and the KP group
                // below: nine text cells first, then the same nine cells' background colours, each
                // read from the item again by position.
                String ConfrecResZ = _pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetConf_ResZ();
                ((TextView) convertView.findViewById(R.id.txt_confrec_Conf_ResZ)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetConf_ResZ());
                ((TextView) convertView.findViewById(R.id.txt_confrec_Conf_SaiX)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetConf_SaiX());
                ((TextView) convertView.findViewById(R.id.txt_confrec_Conf_SaiY)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetConf_SaiY());
                ((TextView) convertView.findViewById(R.id.txt_confrec_Conf_SaiZ)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetConf_SaiZ());
                ((TextView) convertView.findViewById(R.id.txt_confrec_Conf_OffSetX)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetConf_OffSetX());
                ((TextView) convertView.findViewById(R.id.txt_confrec_Conf_OffSetY)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetConf_OffSetY());
                ((TextView) convertView.findViewById(R.id.txt_confrec_Conf_OffSetZ)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetConf_OffSetZ());

                //Set Background Color
                ((TextView) convertView.findViewById(R.id.txt_confrec_Conf_ResX)).setBackgroundColor(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetConf_ResX_ColorCell());
                ((TextView) convertView.findViewById(R.id.txt_confrec_Conf_ResY)).setBackgroundColor(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetConf_ResY_ColorCell());
                ((TextView) convertView.findViewById(R.id.txt_confrec_Conf_ResZ)).setBackgroundColor(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetConf_ResZ_ColorCell());
                ((TextView) convertView.findViewById(R.id.txt_confrec_Conf_SaiX)).setBackgroundColor(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetConf_SaiX_ColorCell());
                ((TextView) convertView.findViewById(R.id.txt_confrec_Conf_SaiY)).setBackgroundColor(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetConf_SaiY_ColorCell());
                ((TextView) convertView.findViewById(R.id.txt_confrec_Conf_SaiZ)).setBackgroundColor(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetConf_SaiZ_ColorCell());
                ((TextView) convertView.findViewById(R.id.txt_confrec_Conf_OffSetX)).setBackgroundColor(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetConf_OffSetX_ColorCell());
                ((TextView) convertView.findViewById(R.id.txt_confrec_Conf_OffSetY)).setBackgroundColor(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetConf_OffSetY_ColorCell());
                ((TextView) convertView.findViewById(R.id.txt_confrec_Conf_OffSetZ)).setBackgroundColor(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetConf_OffSetZ_ColorCell());

                ///////////////////////////////////////////////
                ((TextView) convertView.findViewById(R.id.txt_confrec_KP_ResX)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetKP_ResX());
                ((TextView) convertView.findViewById(R.id.txt_confrec_KP_ResY)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetKP_ResY());
                ((TextView) convertView.findViewById(R.id.txt_confrec_KP_ResZ)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetKP_ResZ());
                ((TextView) convertView.findViewById(R.id.txt_confrec_KP_SaiX)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetKP_SaiX());
                ((TextView) convertView.findViewById(R.id.txt_confrec_KP_SaiY)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetKP_SaiY());
                ((TextView) convertView.findViewById(R.id.txt_confrec_KP_SaiZ)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetKP_SaiZ());
                ((TextView) convertView.findViewById(R.id.txt_confrec_KP_OffSetX)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetKP_OffSetX());
                ((TextView) convertView.findViewById(R.id.txt_confrec_KP_OffSetY)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetKP_OffSetY());
                ((TextView) convertView.findViewById(R.id.txt_confrec_KP_OffSetZ)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetKP_OffSetZ());

                //Set Background Color
                ((TextView) convertView.findViewById(R.id.txt_confrec_KP_ResX)).setBackgroundColor(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetKP_ResX_ColorCell());
                ((TextView) convertView.findViewById(R.id.txt_confrec_KP_ResY)).setBackgroundColor(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetKP_ResY_ColorCell());
                ((TextView) convertView.findViewById(R.id.txt_confrec_KP_ResZ)).setBackgroundColor(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetKP_ResZ_ColorCell());
                ((TextView) convertView.findViewById(R.id.txt_confrec_KP_SaiX)).setBackgroundColor(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetKP_SaiX_ColorCell());
                ((TextView) convertView.findViewById(R.id.txt_confrec_KP_SaiY)).setBackgroundColor(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetKP_SaiY_ColorCell());
                ((TextView) convertView.findViewById(R.id.txt_confrec_KP_SaiZ)).setBackgroundColor(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetKP_SaiZ_ColorCell());
                ((TextView) convertView.findViewById(R.id.txt_confrec_KP_OffSetX)).setBackgroundColor(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetKP_OffSetX_ColorCell());
                ((TextView) convertView.findViewById(R.id.txt_confrec_KP_OffSetY)).setBackgroundColor(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetKP_OffSetY_ColorCell());
                ((TextView) convertView.findViewById(R.id.txt_confrec_KP_OffSetZ)).setBackgroundColor(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetKP_OffSetZ_ColorCell());

                ///////////////////////////////////////////////
                ((TextView) convertView.findViewById(R.id.txt_confrec_Note)).setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetNote());
                ((TextView) convertView.findViewById(R.id.txt_confrec_Note)).setBackgroundColor(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetNote_ColorCell());

            } catch (Exception e) {
                // The failure is only printed, and the row is still returned below. The view
                // therefore shows a partially bound row instead of stopping the app.
                e.printStackTrace();
            }
        }
        // Returns the same view object that was filled in, whether newly inflated or recycled, so
        // the view can keep recycling it for later positions.
        return convertView;
    }
}

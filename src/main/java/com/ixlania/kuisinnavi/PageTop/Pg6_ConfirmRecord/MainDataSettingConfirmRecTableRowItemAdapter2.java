/*
 * Supplies the rows of a list-style view from a list of MainDataSettingConfirmRecTableRowItem2
 * objects, one row per item. Each row shows a base KP name and X/Y/Z position, then three groups
 * of per-axis Res, Sai and OffSet values (Sin, Conf and KP), and a note. The constructor obtains a
 * LayoutInflater once. The list must be supplied through the setter before the view asks for a
 * count, because getCount, getItem, getItemId and getView all read that shared list field. getView
 * reuses a recycled row view when one is given and inflates a new one only otherwise.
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
 * Row binding reads every displayed value straight from the item's getters at the position asked
 * for; no values are cached in the adapter.
 */
public class MainDataSettingConfirmRecTableRowItemAdapter2 extends BaseAdapter {

    /**
     * Holds the caller's list by reference, so later changes to it show up in getCount and
     * getView. It stays null until the setter runs, and every list-reading method dereferences it
     * without a check.
     */
    private ArrayList<MainDataSettingConfirmRecTableRowItem2> _pMainDataSettingConfirmRecTableRowItemArrayList;
    /**
     * Stays null when the constructor receives a null Context; rows can then be inflated only if
     * the view always passes a recycled convertView.
     */
    private LayoutInflater layoutInflater = null;

    /*******************************************************************************
     * 　関　　数　　:　　初期化
     * 　機      能　  : 　コンストラクタ
     * 　引        数:　　Context context 参照Context
     * 　戻  り  値:
     *******************************************************************************/
    MainDataSettingConfirmRecTableRowItemAdapter2(Context context) {
        // Skipping the lookup on a null Context lets construction succeed, but it leaves the
        // inflater unset for getView.
        if (context != null) {
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }

    /*******************************************************************************
     * 　関　　数　　:　　アイテムリスト設定
     * 　機      能　  : 　外部からArrayListを設定
     * 　引        数:　　ArrayList<MainDataSettingConfirmRecTableRowItem2>
     * 　戻  り  値:
     *******************************************************************************/
    void setMainSrvKpSelectTableRowItemArrayList(ArrayList<MainDataSettingConfirmRecTableRowItem2> _pMainDataSettingConfirmRecTableRowItemArrayList) {
        // No copy is made and notifyDataSetChanged is not called here, so an attached view redraws
        // only when the caller notifies it or relays out on its own.
        this._pMainDataSettingConfirmRecTableRowItemArrayList = _pMainDataSettingConfirmRecTableRowItemArrayList;
    }

    @Override
    public int getCount() {
        // An empty list gives zero rows, so getView is never asked for a position.
        return _pMainDataSettingConfirmRecTableRowItemArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returned as Object, so callers must cast it back to
        // MainDataSettingConfirmRecTableRowItem2 to read its fields.
        return _pMainDataSettingConfirmRecTableRowItemArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the item's own GetId rather than from the position. If the list is
        // reordered, the id stays with the item instead of the slot.
        return _pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetId();
    }


    /*******************************************************************************
     * 　関　　数　　:　　行生成
     * 　機      能　  : 　ArrayListとViewを対応づける
     * 　引        数:　　position	:	対象位置
     * 　　　　　　　　　　View				:	各アイテムに対応するview
     * 　　　　　　　　　　ViewGroup		:	レイアウトのグループ化
     * 　戻  り  値:　　View				    :	Viewインスタンス
     *******************************************************************************/
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A non-null convertView is a row the view has scrolled off and handed back. It already
        // holds the inflated layout, so only its texts are overwritten below.
        View view = convertView;
        if (view == null) {
            // attachToRoot is false because the parent is used only for layout parameters, and the
            // list view adds the returned row itself.
            view = layoutInflater.inflate(R.layout.item_table_row_main_data_srv_confirmrec2, parent, false);
        }

        if (view != null) {
            // Any exception, such as a missing TextView id or a position past the list's end,
            // stops the remaining assignments. Fields set earlier keep their new text, and later
            // ones keep whatever a recycled view showed before.
            try {
                /*! 基準KP名の設定 */
                TextView txt_KPName = view.findViewById(R.id.txt_confrec_KPName);
                // Each field repeats get(position), and every call reads the same item, so the
                // order of these assignments does not matter.
                txt_KPName.setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetBaseKPName());
                /*! 基準KPのX座標の設定　*/
                TextView txt_KP_PosX = view.findViewById(R.id.txt_confrec_KP_PosX);
                txt_KP_PosX.setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetBaseKP_PosX());
                /*! 基準KPのY座標の設定　*/
                TextView txt_KP_PosY = view.findViewById(R.id.txt_confrec_KP_PosY);
                txt_KP_PosY.setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetBaseKP_PosY());
                /*! 基準KPのZ座標の設定　*/
                TextView txt_KP_PosZ = view.findViewById(R.id.txt_confrec_KP_PosZ);
                txt_KP_PosZ.setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetBaseKP_PosZ());


                /* 簡易校正データ *//*! 簡易校正データ：センサX軸方向計測結果 を設定 */
                TextView txt_Sin_ResX = view.findViewById(R.id.txt_confrec_Sin_ResX);
                // The Sin group fills nine TextViews: X, Y and Z for each of Res, Sai and OffSet,
                // in that order. The Conf and KP groups below follow the same nine-field pattern
                // with their own ids and getters.
                txt_Sin_ResX.setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetSin_ResX());
                /*! 簡易校正データ：センサY軸方向計測結果 を設定 */
                TextView txt_Sin_ResY = view.findViewById(R.id.txt_confrec_Sin_ResY);
                txt_Sin_ResY.setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetSin_ResY());
                /*! 簡易校正データ：センサZ軸方向計測結果 を設定 */
                TextView txt_Sin_ResZ = view.findViewById(R.id.txt_confrec_Sin_ResZ);
                txt_Sin_ResZ.setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetSin_ResZ());
                /*! 簡易校正データ：センサX軸方向ズレ を設定 */
                TextView txt_Sin_SaiX = view.findViewById(R.id.txt_confrec_Sin_SaiX);
                txt_Sin_SaiX.setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetSin_SaiX());
                /*! 簡易校正データ：センサY軸方向ズレ を設定 */
                TextView txt_Sin_SaiY = view.findViewById(R.id.txt_confrec_Sin_SaiY);
                txt_Sin_SaiY.setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetSin_SaiY());
                /*! 簡易校正データ：センサZ軸方向ズレ を設定 */
                TextView txt_Sin_SaiZ = view.findViewById(R.id.txt_confrec_Sin_SaiZ);
                txt_Sin_SaiZ.setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetSin_SaiZ());
                /*! 簡易校正データ：センサX軸方向データ のオフセットを設定 */
                TextView txt_Sin_OffSetX = view.findViewById(R.id.txt_confrec_Sin_OffSetX);
                txt_Sin_OffSetX.setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetSin_OffSetX());
                /*! 簡易校正データ：センサY軸方向データ のオフセットを設定 */
                TextView txt_Sin_OffSetY = view.findViewById(R.id.txt_confrec_Sin_OffSetY);
                txt_Sin_OffSetY.setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetSin_OffSetY());
                /*! 簡易校正データ：センサZ軸方向データ のオフセットを設定 */
                TextView txt_Sin_OffSetZ = view.findViewById(R.id.txt_confrec_Sin_OffSetZ);
                txt_Sin_OffSetZ.setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetSin_OffSetZ());

                /* 精密校正データ *//*! 精密校正データ：センサX軸方向計測値を設定 */
                TextView txt_Conf_ResX = view.findViewById(R.id.txt_confrec_Conf_ResX);
                // Same nine-field layout as the Sin group, bound to the txt_confrec_Conf_ ids and
                // the GetConf_ getters.
                txt_Conf_ResX.setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetConf_ResX());
                /*! 精密校正データ：センサY軸方向計測値を設定 */
                TextView txt_Conf_ResY = view.findViewById(R.id.txt_confrec_Conf_ResY);
                txt_Conf_ResY.setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetConf_ResY());
                /*! 精密校正データ：センサZ軸方向計測値を設定 */
                TextView txt_Conf_ResZ = view.findViewById(R.id.txt_confrec_Conf_ResZ);
                txt_Conf_ResZ.setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetConf_ResZ());
                /*! 精密校正データ：センサX軸方向　ズレを設定 */
                TextView txt_Conf_SaiX = view.findViewById(R.id.txt_confrec_Conf_SaiX);
                txt_Conf_SaiX.setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetConf_SaiX());
                /*! 精密校正データ：センサY軸方向　ズレを設定 */
                TextView txt_Conf_SaiY = view.findViewById(R.id.txt_confrec_Conf_SaiY);
                txt_Conf_SaiY.setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetConf_SaiY());
                /*! 精密校正データ：センサZ軸方向　ズレを設定 */
                TextView txt_Conf_SaiZ = view.findViewById(R.id.txt_confrec_Conf_SaiZ);
                txt_Conf_SaiZ.setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetConf_SaiZ());
                /*! 精密校正データ：センサX軸方向データのオフセットを設定 */
                TextView txt_Conf_OffSetX = view.findViewById(R.id.txt_confrec_Conf_OffSetX);
                txt_Conf_OffSetX.setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetConf_OffSetX());
                /*! 精密校正データ：センサY軸方向データのオフセットを設定 */
                TextView txt_Conf_OffSetY = view.findViewById(R.id.txt_confrec_Conf_OffSetY);
                txt_Conf_OffSetY.setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetConf_OffSetY());
                /*! 精密校正データ：センサZ軸方向データのオフセットを設定 */
                TextView txt_Conf_OffSetZ = view.findViewById(R.id.txt_confrec_Conf_OffSetZ);
                txt_Conf_OffSetZ.setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetConf_OffSetZ());

                /* KP情報の更新 *//*! 基準KPのX軸方向計測結果を設定 */
                TextView txt_KP_ResX = view.findViewById(R.id.txt_confrec_KP_ResX);
                // The KP group's nine values are separate from the base KP coordinates set at the
                // top of the row.
                txt_KP_ResX.setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetKP_ResX());
                /*! 基準KPのY軸方向計測結果を設定 */
                TextView txt_KP_ResY = view.findViewById(R.id.txt_confrec_KP_ResY);
                txt_KP_ResY.setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetKP_ResY());
                /*! 基準KPのZ軸方向計測結果を設定 */
                TextView txt_KP_ResZ = view.findViewById(R.id.txt_confrec_KP_ResZ);
                txt_KP_ResZ.setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetKP_ResZ());
                /*! 基準KPのX軸方向ズレを設定 */
                TextView txt_KP_SaiX = view.findViewById(R.id.txt_confrec_KP_SaiX);
                txt_KP_SaiX.setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetKP_SaiX());
                /*! 基準KPのY軸方向ズレを設定 */
                TextView txt_KP_SaiY = view.findViewById(R.id.txt_confrec_KP_SaiY);
                txt_KP_SaiY.setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetKP_SaiY());
                /*! 基準KPのZ軸方向ズレを設定 */
                TextView txt_KP_SaiZ = view.findViewById(R.id.txt_confrec_KP_SaiZ);
                txt_KP_SaiZ.setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetKP_SaiZ());
                /*! センサX軸方向データのオフセット を設定 */
                TextView txt_KP_OffSetX = view.findViewById(R.id.txt_confrec_KP_OffSetX);
                // Despite the shorter comments, these three offsets come from the KP getters and
                // go to the txt_confrec_KP_OffSet ids.
                txt_KP_OffSetX.setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetKP_OffSetX());
                /*! センサY軸方向データのオフセットを設定 */
                TextView txt_KP_OffSetY = view.findViewById(R.id.txt_confrec_KP_OffSetY);
                txt_KP_OffSetY.setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetKP_OffSetY());
                /*! センサZ軸方向データのオフセットを設定 */
                TextView txt_KP_OffSetZ = view.findViewById(R.id.txt_confrec_KP_OffSetZ);
                txt_KP_OffSetZ.setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetKP_OffSetZ());

                /*! 備考を設定 */
                TextView txt_Note = view.findViewById(R.id.txt_confrec_Note);
                // The note is set last, so it is the first field left stale if an earlier
                // assignment throws.
                txt_Note.setText(_pMainDataSettingConfirmRecTableRowItemArrayList.get(position).GetNote());

            }
            catch (Exception e)
            { e.printStackTrace(); }
        }
        // The view is returned even after a caught exception, so the list still gets a row,
        // possibly only partly filled.
        return view;
    }
}

/*
 * Adapts a list of LocationDataItem to a ListView, one row per item showing its name and
 * last-modified date from the item_location_data layout. The list is held by reference and read on
 * each callback, so it must be set before the adapter is attached.
 */
package com.ixlania.kuisinnavi.UtilGenbaData;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlania.kuisinnavi.R;

import java.util.ArrayList;

public class LocationDataItemAdapter  extends BaseAdapter {
    private ArrayList<LocationDataItem> LocationDataItemArrayList;

    private LayoutInflater layoutInflater = null;

    /**
     * A null context leaves layoutInflater null, so getView then needs a non-null context whenever
     * it must inflate a new row.
     */
    public LocationDataItemAdapter(Context context) {
        if (context != null) {
            layoutInflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        }
    }
    public void setLocationDataItemArrayList(ArrayList<LocationDataItem> LocationDataItemArrayList) {
        // Keeps the caller's list itself, so later changes to it show after notifyDataSetChanged.
        this.LocationDataItemArrayList = LocationDataItemArrayList;
    }

    @Override
    public int getCount() {
        return LocationDataItemArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return LocationDataItemArrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return LocationDataItemArrayList.get(i).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Recycled rows are reused and only their two texts are reset.
        if ( view == null ) {
            view = layoutInflater.inflate(R.layout.item_location_data, parent, false);
        }
        try {
            ((TextView) view.findViewById(R.id.tv_location_name)).setText(LocationDataItemArrayList.get(position).getName());

            ((TextView) view.findViewById(R.id.tv_location_mod_date)).setText(LocationDataItemArrayList.get(position).getLast_modified_date() );


        } catch (Exception e) {
            // A failure filling the texts is printed and the row is returned as it stands.
            e.printStackTrace();
        }

        return view;
    }
}

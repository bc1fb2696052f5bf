/*
 * Feeds a list of DataFolder items to an Android list view, one row per item showing its name and
 * status. setFoodList must be called before the view asks for items, because the list starts unset
 * and getCount dereferences it.
 */
package com.ixlania.kuisinnavi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlania.kuisinnavi.UtilGenbaData.DataFolder;

import java.util.ArrayList;

public class ListAdapterDataFolder extends BaseAdapter {
	ArrayList<DataFolder> dataFolderList;	
	LayoutInflater layoutInflater = null;
	Context context;
	 
	 public ListAdapterDataFolder(Context c) {
		 context = c;
		 layoutInflater = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	 }
	 public void setFoodList(ArrayList<DataFolder> foodList) {
		 dataFolderList = foodList;
	     }
	 public int getCount() {
	     return dataFolderList.size();
	 }
	 public Object getItem(int position) {
	     return dataFolderList.get(position);
	 }
	 public long getItemId(int position) {
	     // The row id comes from the item's own getId, not its position.
	     return dataFolderList.get(position).getId();
	 }
	 /**
	  * Inflates a new row on every call, leaving convertView unused, and shows the status as text
	  * through String.valueOf.
	  */
	 public View getView(int position, View convertView, ViewGroup parent) {
	     View view = layoutInflater.inflate(R.layout.datafolder_row, parent, false);
	     
	     TextView name = (TextView)view.findViewById(R.id.name); 
	     name.setText(dataFolderList.get(position).getName());

	     TextView status = (TextView)view.findViewById(R.id.status); 
	     status.setText(String.valueOf(dataFolderList.get(position).getStatus()));
	     
	     return view;
	 }
}

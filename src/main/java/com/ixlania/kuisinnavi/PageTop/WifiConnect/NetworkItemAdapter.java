/*
 * Backs a ListView of NetworkItem rows. The caller supplies the list through
 * setNetworkItemArrayList, and getView inflates or reuses an item_network row and fills its signal
 * image, name, security text and connected label from the item at that position.
 */
package com.ixlania.kuisinnavi.PageTop.WifiConnect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlania.kuisinnavi.R;

import java.util.ArrayList;

public class NetworkItemAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private ArrayList<NetworkItem> m_networkItemArrayList;

    /**
     * layoutInflater stays null when no context is given, and getView needs it whenever a new row
     * must be inflated.
     */
    public NetworkItemAdapter(Context _context){
        layoutInflater = null;
        if ( _context != null )
            layoutInflater = (LayoutInflater)_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setNetworkItemArrayList( ArrayList<NetworkItem> _al )
    {
        m_networkItemArrayList = _al;
    }

    @Override
    public int getCount() {
        // The list must be set before the ListView first asks for the count, as the field is used
        // here without a null check.
        return m_networkItemArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return m_networkItemArrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return m_networkItemArrayList.get(i).getId();
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {

        // New rows are inflated only when no recycled view is offered; a reused row has every
        // field rewritten below, including the connected label's visibility.
        if ( convertView == null ) {
            convertView = layoutInflater.inflate(R.layout.item_network, parent, false);
        }

        try {
            ImageView wifiImage = (ImageView) convertView.findViewById(R.id.img_wifi_level);
            // The shifted level picks one of three images: 45 is above 40 and gets the first, 30
            // is above 20 and gets the second, and 20 or less gets the third.
            if ( 40 < m_networkItemArrayList.get(i).getLevel() )
                wifiImage.setImageResource(R.drawable.wifi_test);
            else if ( 20 < m_networkItemArrayList.get(i).getLevel() )
                wifiImage.setImageResource(R.drawable.wifi_test1);
            else
                wifiImage.setImageResource(R.drawable.wifi_test2);

            ((TextView)convertView.findViewById(R.id.tv_network_name)).setText(m_networkItemArrayList.get(i).getName());
            ((TextView)convertView.findViewById(R.id.tv_network_security)).setText(m_networkItemArrayList.get(i).getSecurity());

            // Connected
            if (m_networkItemArrayList.get(i).getConnected()) {
                convertView.findViewById(R.id.tv_network_connected).setVisibility(View.VISIBLE);
                ((TextView) convertView.findViewById(R.id.tv_network_connected)).setText("接続済");
            }
            else
            {
                // INVISIBLE rather than GONE keeps the label's space, so rows keep the same layout
                // whether or not the network is connected.
                convertView.findViewById(R.id.tv_network_connected).setVisibility(View.INVISIBLE);
            }
        }
        catch(Exception e)
        {
            // A failure while filling a row is only printed, and the row is returned as far as it
            // was filled.
            e.printStackTrace();
        }

        return convertView;
        }

    }

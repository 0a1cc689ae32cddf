/*
 * Shows one row per font name, and each row renders the same string resource in a typeface loaded
 * from assets at fonts/<name>.ttf.
 */
package com.lannedor.bithdaysongwithlyrics.sanash.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannedor.bithdaysongwithlyrics.sanash.R;

public class SCOTT_ListViewAdapter extends BaseAdapter {

    Context con;
    String[] arr;
    int width, height;

    public SCOTT_ListViewAdapter(Context con, String[] arr){
        this.con = con;
        this.arr = arr;

        width = con.getResources().getDisplayMetrics().widthPixels;
        height = con.getResources().getDisplayMetrics().heightPixels;
    }

    public int getCount(){
        return arr.length;
    }

    public Object getItem(int pos){
        return arr[pos];
    }

    public long getItemId(int position){
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent){
        // A new row is inflated on every call and convertView is ignored, so no row view is ever
        // reused.
        View vi = ((LayoutInflater) con.getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.scott_myphoto_statusmaker_list_item_spin, parent, false);

        TextView tvFont = vi.findViewById(R.id.tvitem);
        // The typeface is created again on each call, and an asset with exactly that name plus
        // .ttf must exist under fonts or createFromAsset fails.
        tvFont.setTypeface(Typeface.createFromAsset(con.getAssets(), "fonts/"+arr[position]+".ttf"));
        tvFont.setText(R.string.selfont);

        return vi;
    }
}

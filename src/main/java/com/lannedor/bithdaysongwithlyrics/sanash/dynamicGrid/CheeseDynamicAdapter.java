package com.lannedor.bithdaysongwithlyrics.sanash.dynamicGrid;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.lannedor.bithdaysongwithlyrics.sanash.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Grid adapter over its own copy of the picture paths, one square cell each. reorderItems moves
 * one item by remove-then-insert.
 */
public class CheeseDynamicAdapter extends BaseAdapter {

    Context context;
    ArrayList<String> items;
    int columnCount;

    public CheeseDynamicAdapter(Context context, ArrayList<String> items, int columnCount) {
        this.context = context;
        this.items = new ArrayList<>(items);
        this.columnCount = columnCount;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public void reorderItems(int originalPosition, int newPosition) {
        items.add(newPosition, items.remove(originalPosition));
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (vi == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            vi = mInflater.inflate(R.layout.scott_myphoto_statusmaker_swap_item, parent, false);
        }
        // Square cell: the grid's column width, or the screen's width shared by the columns before
        // layout.
        int size = ((GridView) parent).getColumnWidth();
        if (size <= 0) {
            size = context.getResources().getDisplayMetrics().widthPixels / columnCount;
        }
        vi.setLayoutParams(new AbsListView.LayoutParams(size, size));

        ImageView ivswap = vi.findViewById(R.id.ivswap);
        // Loaded at the cell size: the grid measures its first cell with a view it never lays out.
        Glide.with(context).load(items.get(position)).override(size, size).into(ivswap);
        return vi;
    }
}

/*
 * Lists an array of strings with one TextView row per entry and reuses inflated rows through a
 * holder stored as the view's tag. As in the audio list, each position is its own view type, so a
 * recycled row comes back only to the position that created it.
 */
package com.lannedor.bithdaysongwithlyrics.sanash.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannedor.bithdaysongwithlyrics.sanash.R;

public class SCOTT_TextRawAdapter extends BaseAdapter {

    String[] alltextitem;
    Context context;

    public SCOTT_TextRawAdapter(Context context, String[] alltextitem) {
        this.context = context;
        this.alltextitem = alltextitem;
    }

    @Override
    public int getViewTypeCount() {
        if (getCount() > 0) return getCount();
        return super.getViewTypeCount();
    }

    @Override
    public int getCount() {
        return alltextitem.length;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public Object getItem(int pos) {
        return alltextitem[pos];
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is built once per inflated row and stored in the view's tag, so later calls
        // skip findViewById.
        View vi = convertView;
        MyViewHolder holder;
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            vi = mInflater.inflate(R.layout.scott_myphoto_statusmaker_list_text_item, parent, false);
            holder = new MyViewHolder(vi);
            vi.setTag(holder);
        } else {
            holder = (MyViewHolder) vi.getTag();
        }

        // The text is set on every call, whether the row was just inflated or reused.
        holder.textItem.setText(alltextitem[position]);
        return vi;
    }

    class MyViewHolder {
        TextView textItem;

        MyViewHolder(View view) {
            textItem = view.findViewById(R.id.textitemlist);
        }
    }
}

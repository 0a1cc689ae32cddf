/*
 * Binds each SCOTT_Bucket to a tile that shows a Glide-loaded thumbnail from the bucket's path and
 * its name, and highlights the tile whose index equals SCOTT_GalleryActivity.fitem. Tile sizes are
 * recomputed on every bind from the screen width and height against a 1080 by 1920 reference. The
 * adapter only reads the selection index and never changes it, so the highlight moves only when
 * the rows are bound again.
 */
package com.lannedor.bithdaysongwithlyrics.sanash.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lannedor.bithdaysongwithlyrics.sanash.R;
import com.lannedor.bithdaysongwithlyrics.sanash.SCOTT_GalleryActivity;
import com.lannedor.bithdaysongwithlyrics.sanash.util.SCOTT_Bucket;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class SCOTT_FolderAdapter extends RecyclerView.Adapter<SCOTT_FolderAdapter.MyViewHolder> {

    Context con;
    ArrayList<SCOTT_Bucket> buckets;
    int width, height;

    public SCOTT_FolderAdapter(Context con, ArrayList<SCOTT_Bucket> buckets) {
        this.con = con;
        this.buckets = buckets;

        width = con.getResources().getDisplayMetrics().widthPixels;
        height = con.getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // The background is set in both branches because a recycled holder may still carry the
        // highlight from another position.
        if (SCOTT_GalleryActivity.fitem == position)
            holder.rel.setBackgroundResource(R.drawable.folder_selected);
        else
            holder.rel.setBackgroundColor(Color.TRANSPARENT);

        // On a 720-pixel-wide screen the tile is 185 by 202 pixels with a left margin of 13, after
        // integer division.
        LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(width * 278 / 1080, width * 304 / 1080);
        p2.setMargins(width * 20 / 1080, width * 18 / 1080, width * 6 / 1080, width * 5 / 1080);
        holder.rel.setLayoutParams(p2);

        // A square inner box 262 reference pixels wide, centred horizontally; its top margin and
        // padding scale with screen height instead of width.
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(width * 262 / 1080, width * 262 / 1080);
        p.setMargins(0, height * 8 / 1920, 0, 0);
        p.addRule(RelativeLayout.CENTER_HORIZONTAL);
        holder.litem.setLayoutParams(p);
        holder.litem.setPadding(height * 16 / 1920, height * 16 / 1920, height * 16 / 1920, height * 16 / 1920);

        // Glide loads the bucket path into the thumbnail, replacing whatever image the recycled
        // view showed before.
        Glide.with(con).load(buckets.get(position).getPath()).into(holder.folderImage);
        holder.folderName.setText(buckets.get(position).getName());
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(((LayoutInflater) con.getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.scott_myphoto_statusmaker_folder_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return buckets.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView folderImage;
        TextView folderName;
        RelativeLayout rel;
        LinearLayout litem;

        public MyViewHolder(View view) {
            super(view);
            rel = view.findViewById(R.id.relfitem);
            litem = view.findViewById(R.id.linear_fitem);
            folderImage = view.findViewById(R.id.ivfolder);
            folderName = view.findViewById(R.id.tvfname);
        }
    }
}

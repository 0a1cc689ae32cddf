/*
 * Binds image paths to square tiles, loads each one with Glide and shows a selection overlay when
 * the path is in SCOTT_GalleryActivity.alselected. The selection is read on every bind and never
 * changed here, so an overlay changes only after the adapter is bound again.
 */
package com.lannedor.bithdaysongwithlyrics.sanash.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lannedor.bithdaysongwithlyrics.sanash.R;
import com.lannedor.bithdaysongwithlyrics.sanash.SCOTT_GalleryActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class SCOTT_ImageAdapter extends RecyclerView.Adapter<SCOTT_ImageAdapter.MyViewHolder> {

    Context con;
    ArrayList<String> imagePaths;
    int width, height;

    public SCOTT_ImageAdapter(Context con, ArrayList<String> imagePaths){
        this.con = con;
        this.imagePaths = imagePaths;

        width = con.getResources().getDisplayMetrics().widthPixels;
        height = con.getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // A square tile of 315 reference pixels of width, which is 210 pixels on a 720-pixel-wide
        // screen.
        holder.frame.setLayoutParams(new LinearLayout.LayoutParams(width*315/1080, width*315/1080));

        // The check-mark view is 102 reference pixels square and centred in its parent, which is
        // 68 pixels on a 720-pixel-wide screen.
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(width*102/1080, width*102/1080);
        p.addRule(RelativeLayout.CENTER_IN_PARENT);
        holder.ivdone.setLayoutParams(p);

        String imagepath = imagePaths.get(position);
        Glide.with(con).load(imagepath).into(holder.picImage);

        // The match is by path string equality through a linear scan of the selected list; both
        // branches set visibility so a recycled tile drops a stale overlay.
        if (SCOTT_GalleryActivity.alselected.contains(imagepath)) {
            holder.relselected.setVisibility(View.VISIBLE);
        } else {
            holder.relselected.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(((LayoutInflater) con.getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.scott_myphoto_statusmaker_image_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        FrameLayout frame;
        CardView card;
        ImageView picImage, ivdone;

        RelativeLayout relselected;
        public MyViewHolder(View view){
            super(view);

            frame = view.findViewById(R.id.frame_pitem);
            card = view.findViewById(R.id.card_pitem);
            picImage = view.findViewById(R.id.ivpic);
            ivdone = view.findViewById(R.id.ivseldone);

            relselected = view.findViewById(R.id.relselected);
        }
    }
}

/*
 * Shows the selected image thumbnails, each with a close button that removes an entry from the
 * shared SCOTT_GalleryActivity.alselected list and then calls refreshSelected. Thumbnails come
 * from the list passed to the constructor. Box sizes are recomputed from the screen width on every
 * bind against a 1080-pixel reference width.
 */
package com.lannedor.bithdaysongwithlyrics.sanash.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lannedor.bithdaysongwithlyrics.sanash.R;
import com.lannedor.bithdaysongwithlyrics.sanash.SCOTT_GalleryActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class SCOTT_SelectedAdapter extends RecyclerView.Adapter<SCOTT_SelectedAdapter.MyViewHolder> {

    Context con;
    ArrayList<String> selectedPaths;
    int width, height;

    public SCOTT_SelectedAdapter(Context con, ArrayList<String> selectedPaths){
        this.con = con;
        this.selectedPaths = selectedPaths;

        width = con.getResources().getDisplayMetrics().widthPixels;
        height = con.getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // The outer box is 235 by 245 reference pixels and vertically centred, which is 156 by 163
        // pixels on a 720-pixel-wide screen.
        RelativeLayout.LayoutParams pm = new RelativeLayout.LayoutParams(width*235/1080, width*245/1080);
        pm.addRule(RelativeLayout.CENTER_VERTICAL);
        pm.setMargins(width*20/1080, width*23/1080, 0, width*17/1080);
        holder.relmain.setLayoutParams(pm);

        // The inner box is 213 by 221 reference pixels and centred, leaving 11 by 12 reference
        // pixels around it inside the outer box.
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(width*213/1080, width*221/1080);
        p.addRule(RelativeLayout.CENTER_IN_PARENT);
        holder.relinside.setLayoutParams(p);

        // The close button is 55 reference pixels square and pinned to its parent's right edge.
        RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams(width*55/1080, width*55/1080);
        p2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        holder.ivclose.setLayoutParams(p2);

        Glide.with(con).load(selectedPaths.get(position)).into(holder.selectedImage);

        // The removal uses the position captured when this row was bound, so the rows must be
        // bound again after every change to the list for that index to match the thumbnail shown.
        holder.ivclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SCOTT_GalleryActivity.alselected.remove(position);
                SCOTT_GalleryActivity.refreshSelected(con);
            }
        });
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(((LayoutInflater) con.getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.scott_myphoto_statusmaker_selimage_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return selectedPaths.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView selectedImage, ivclose;
        RelativeLayout relinside, relmain;
        public MyViewHolder(View view){
            super(view);
            selectedImage = view.findViewById(R.id.ivsel);
            ivclose = view.findViewById(R.id.ivclose);

            relinside = view.findViewById(R.id.relsin);
            relmain = view.findViewById(R.id.relsitem);
        }
    }
}

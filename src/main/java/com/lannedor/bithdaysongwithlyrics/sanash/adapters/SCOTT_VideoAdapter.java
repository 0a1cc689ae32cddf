/*
 * RecyclerView adapter that binds each SCOTT_Created_All_Video to a row. Glide loads the
 * thumbnail, the title is shown, and the duration text becomes minutes and seconds. A tap writes
 * the row's path into the static FileUtils.folder2 and then starts ViewMyVideo, so the write has
 * to come before the start. The list is kept by reference, not copied.
 */
package com.lannedor.bithdaysongwithlyrics.sanash.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lannedor.bithdaysongwithlyrics.sanash.FileUtils;
import com.lannedor.bithdaysongwithlyrics.sanash.R;
import com.lannedor.bithdaysongwithlyrics.sanash.ViewMyVideo;
import com.lannedor.bithdaysongwithlyrics.sanash.util.SCOTT_Created_All_Video;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Adapter for the saved videos: thumbnail, title and duration (mm:ss from the milliseconds text).
 * Tapping a row opens ViewMyVideo for its path.
 */
public class SCOTT_VideoAdapter extends RecyclerView.Adapter<SCOTT_VideoAdapter.MyViewHolder> {

    Context context;
    ArrayList<SCOTT_Created_All_Video> al_video;
    /**
     * Used to start ViewMyVideo; context serves inflation and Glide.
     */
    Activity activity;

    public SCOTT_VideoAdapter(Context context, ArrayList<SCOTT_Created_All_Video> al_video, Activity activity) {
        this.context = context;
        this.al_video = al_video;
        this.activity = activity;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.scott_myphoto_statusmaker_video_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // Final so the click listener can still read this row's video after binding ends.
        final SCOTT_Created_All_Video video = al_video.get(position);
        Glide.with(context).load(video.getStr_thumb()).into(holder.ivthumb);
        holder.tvtitle.setText(video.getStr_title());

        // Integer division drops the milliseconds. "125400" gives 125 seconds, shown as 02:05, and
        // 6000 seconds shows as 100:00. Text that is not a whole number throws
        // NumberFormatException.
        long seconds = Long.parseLong(video.getStr_duration()) / 1000;
        holder.tvduration.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));

        holder.linear_video_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ViewMyVideo takes its path from this static field rather than an intent extra.
                FileUtils.folder2 = video.getStr_path();
                activity.startActivity(new Intent(activity, ViewMyVideo.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Read live from the shared list, so the caller's changes show after a notify call.
        return al_video.size();
    }

    /**
     * Looks up the four row views once per inflated row, so binding does no repeated findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linear_video_item;
        ImageView ivthumb;
        TextView tvtitle, tvduration;

        public MyViewHolder(View view) {
            super(view);
            linear_video_item = view.findViewById(R.id.linear_video_item);
            ivthumb = view.findViewById(R.id.ivthumb);
            tvtitle = view.findViewById(R.id.tvtitle);
            tvduration = view.findViewById(R.id.tvduration);
        }
    }
}

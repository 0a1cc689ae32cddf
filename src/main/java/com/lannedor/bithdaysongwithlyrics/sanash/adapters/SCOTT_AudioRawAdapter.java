/*
 * Lists audio names as rows with a play/pause button and plays one raw audio resource at a time
 * through a single shared MediaPlayer. getView formats each name and picks the button icon from
 * the play index and the player's state. A click on a button pauses, resumes or switches tracks,
 * then notifyDataSetChanged redraws every row so only the active row can show the pause icon.
 * audioPlayer replaces the player whenever a different track starts. SCOTT_Constant.audioId must
 * hold a resource id for every position of the name list.
 */
package com.lannedor.bithdaysongwithlyrics.sanash.adapters;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannedor.bithdaysongwithlyrics.sanash.R;
import com.lannedor.bithdaysongwithlyrics.sanash.util.SCOTT_Constant;
import com.lannedor.bithdaysongwithlyrics.sanash.util.SCOTT_Helper;
import com.lannedor.bithdaysongwithlyrics.sanash.util.SCOTT_RoundedImageView;

import java.util.ArrayList;

public class SCOTT_AudioRawAdapter extends BaseAdapter {

    Context context;
    ArrayList<String> alname;
    /**
     * Shared by all rows and replaced, not reused, each time audioPlayer starts a new track, so
     * later clicks and stopPlaying act on the latest instance.
     */
    MediaPlayer mediaPlayer;
    /**
     * play is the index of the row whose track was last started, or -1 before any track has
     * started; width and height are screen pixels used to scale layout sizes.
     */
    int play = -1, width, height;

    public SCOTT_AudioRawAdapter(Context context, ArrayList<String> alname) {
        this.context = context;
        this.alname = alname;
        mediaPlayer = new MediaPlayer();

        width = this.context.getResources().getDisplayMetrics().widthPixels;
        height = this.context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Returns one view type per row, so a recycled view is handed back only to the same position;
     * an empty list falls back to the base count, because a view type count must be at least 1.
     */
    public int getViewTypeCount() {
        if (getCount() > 0) return getCount();
        return super.getViewTypeCount();
    }

    public int getCount() {
        return alname.size();
    }

    public long getItemId(int position) {
        return 0;
    }

    public Object getItem(int pos) {
        return alname.get(pos);
    }

    public int getItemViewType(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        MyViewHolder holder;
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            vi = mInflater.inflate(R.layout.scott_myphoto_statusmaker_list_raw_item, parent, false);
            holder = new MyViewHolder(vi);
            vi.setTag(holder);
        } else {
            holder = (MyViewHolder) vi.getTag();
        }

        forUI(holder);
        // Underscores become spaces and the first letter is upper-cased, so "happy_birthday"
        // becomes "Happy birthday"; a name that is empty after trim makes substring throw.
        String audioName = alname.get(position).trim().replace("_", " ");
        holder.listText.setText(audioName.substring(0, 1).toUpperCase() + (audioName.substring(1, audioName.length())));
        holder.listImage.setImageResource(R.drawable.odd_icon);

        // Only the active row can show pause, and only while the player is actually running, so a
        // paused or finished track shows play again on the next redraw.
        if (play != position) {
            holder.ivplay.setImageResource(R.drawable.play);
        } else {
            if (mediaPlayer.isPlaying())
                holder.ivplay.setImageResource(R.drawable.pause);
            else
                holder.ivplay.setImageResource(R.drawable.play);
        }

        // Final copy so the click listener can change this row's icon.
        final MyViewHolder myViewHolder = holder;
        holder.ivplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There are four cases: the same row while playing pauses; another row while
                // playing pauses the old track and starts the new one; the same row while not
                // playing resumes; another row while not playing starts the new one.
                if (mediaPlayer.isPlaying()) {
                    SCOTT_Helper.showLog("Playing");
                    if (play == position) {
                        myViewHolder.ivplay.setImageResource(R.drawable.play);
                        SCOTT_Helper.showLog("Pause same position");
                        mediaPlayer.pause();
                    } else {
                        SCOTT_Helper.showLog("start Diff song selected");
                        mediaPlayer.pause();
                        play = position;
                        myViewHolder.ivplay.setImageResource(R.drawable.pause);
                        audioPlayer(myViewHolder.ivplay, SCOTT_Constant.audioId[position]);
                    }
                } else {
                    SCOTT_Helper.showLog("Not Playing");
                    if (play == position) {
                        SCOTT_Helper.showLog("start same position");
                        mediaPlayer.start();
                        myViewHolder.ivplay.setImageResource(R.drawable.pause);
                    } else {
                        SCOTT_Helper.showLog("start new position");
                        mediaPlayer.pause();
                        play = position;
                        myViewHolder.ivplay.setImageResource(R.drawable.pause);
                        audioPlayer(myViewHolder.ivplay, SCOTT_Constant.audioId[position]);
                    }
                }
                // Redraws all rows so the previously active row's icon goes back to play.
                notifyDataSetChanged();
            }
        });
        return vi;
    }

    class MyViewHolder {
        LinearLayout lmain;
        RelativeLayout relimage;
        SCOTT_RoundedImageView listImage;
        ImageView ivplay;
        TextView listText;

        MyViewHolder(View view) {
            lmain = view.findViewById(R.id.linearmain);
            relimage = view.findViewById(R.id.relimage);
            listImage = view.findViewById(R.id.ivlist);
            ivplay = view.findViewById(R.id.ivgo);
            listText = view.findViewById(R.id.tvlist);
        }
    }

    private void forUI(MyViewHolder holder) {
        holder.lmain.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Sizes are scaled from a 1080 by 1920 reference screen. On a 1280-pixel-high screen the
        // padding is 1280*40/1920 = 26 pixels after integer division.
        holder.lmain.setPadding(height * 40 / 1920, height * 40 / 1920, height * 40 / 1920, height * 40 / 1920);

        // The image box is 135 by 136 reference pixels of width, which is 90 by 90 on a
        // 720-pixel-wide screen.
        LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(width * 135 / 1080, width * 136 / 1080);
        p1.gravity = Gravity.CENTER_VERTICAL;
        holder.relimage.setLayoutParams(p1);
    }

    /**
     * Releases the current player and creates a new one from the raw resource id. Any failure, such
     * as create returning null, is only logged.
     */
    public void audioPlayer(final ImageView imageView, int rawId) {
        try {
            mediaPlayer.release();
            mediaPlayer = MediaPlayer.create(context, rawId);
            mediaPlayer.start();
            // The listener resets the icon of the row that was clicked. play keeps its index, so a
            // later click on that row takes the resume branch and calls start on the finished
            // player.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    imageView.setImageResource(R.drawable.play);
                }
            });
        } catch (Exception ex) {
            SCOTT_Helper.showLog(ex.toString());
        }
    }

    /**
     * Stops the current player without releasing it; play is left unchanged.
     */
    public void stopPlaying() {
        mediaPlayer.stop();
    }
}

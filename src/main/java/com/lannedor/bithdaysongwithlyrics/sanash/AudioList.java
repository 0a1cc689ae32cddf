/*
 * Builds the song list from the field names of the generated R.raw class and shows it through
 * SCOTT_AudioRawAdapter, which also plays the previews. A tap shows the progress overlay and loads
 * that song's lyrics asynchronously. On completion it stops any preview, stores the lyrics, the
 * position and the copied audio path in SCOTT_Constant, then opens SCOTT_EditVideo. Close, back
 * and the tap path each call stopPlaying before leaving, so a preview does not keep sounding
 * behind the next screen.
 */
package com.lannedor.bithdaysongwithlyrics.sanash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lannedor.bithdaysongwithlyrics.sanash.adapters.SCOTT_AudioRawAdapter;
import com.lannedor.bithdaysongwithlyrics.sanash.util.SCOTT_Constant;
import com.lannedor.bithdaysongwithlyrics.sanash.util.SCOTT_LyricsLoadTask;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * The song list: every raw resource by name with a play/pause preview. Tapping a song loads its
 * lyrics, copies it out of raw and opens SCOTT_EditVideo.
 */
public class AudioList extends AppCompatActivity {

    Context context;
    /**
     * Raw resource names in reflection order; a position in this list picks both the lyrics asset
     * and the entry of SCOTT_Constant.audioId.
     */
    ArrayList<String> alname = new ArrayList<>();
    ListView listView;
    RelativeLayout pbar;
    SCOTT_AudioRawAdapter scott_audioRawAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_music_list);
        context = this;

        // The clicked position also indexes SCOTT_Constant.audioId, so both list the tracks in
        // the same order.
        for (Field f : R.raw.class.getFields()) {
            alname.add(f.getName());
        }
        listView = findViewById(R.id.mylistsong);
        pbar = findViewById(R.id.mylistProgress);
        scott_audioRawAdapter = new SCOTT_AudioRawAdapter(context, alname);
        listView.setAdapter(scott_audioRawAdapter);

        ImageView close = findViewById(R.id.mylistclose);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scott_audioRawAdapter.stopPlaying();
                finish();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                pbar.setVisibility(View.VISIBLE);
                // The song name doubles as the lyrics asset name, so birthday_party reads
                // lyrics/birthday_party.txt.
                new SCOTT_LyricsLoadTask(context, alname.get(position), new SCOTT_LyricsLoadTask.OnFinished() {
                    @Override
                    public void onFinished(ArrayList<String> alylrics) {
                        // Runs on the main thread once the lyrics are read, so touching views and
                        // starting an activity here is allowed.
                        scott_audioRawAdapter.stopPlaying();
                        SCOTT_Constant.allyrics = alylrics;
                        SCOTT_Constant.selectedAudio = position;
                        try {
                            // The name and the resource id come from the same position. If the
                            // copy throws, audioPath keeps its previous value and the editor still
                            // opens.
                            SCOTT_Constant.audioPath = SCOTT_EditVideo.copyRAWtoSDCard(context, alname.get(position), SCOTT_Constant.audioId[position]);
                        } catch (IOException e) {
                        }
                        pbar.setVisibility(View.GONE);
                        startActivity(new Intent(context, SCOTT_EditVideo.class));
                    }
                }).execute();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Stops the preview before the activity finishes.
        scott_audioRawAdapter.stopPlaying();
        super.onBackPressed();
    }
}

/*
 * A single-use AsyncTask. execute runs doInBackground on a worker thread, and the list it returns
 * goes to onPostExecute, which forwards it to the callback. A missing or unreadable file is logged
 * and yields the lines read so far, possibly none, so the callback still runs.
 */
package com.lannedor.bithdaysongwithlyrics.sanash.util;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Reads the song's lyrics from assets/lyrics/<songName>.txt, one line per frame, off the main
 * thread and hands them to onFinished on the main thread.
 */
public class SCOTT_LyricsLoadTask extends AsyncTask<Void, Void, ArrayList<String>> {

    Context context;
    String songName;
    OnFinished onFinished;

    public SCOTT_LyricsLoadTask(Context context, String songName, OnFinished onFinished) {
        this.context = context;
        this.songName = songName;
        this.onFinished = onFinished;
    }

    @Override
    public ArrayList<String> doInBackground(Void... voids) {
        ArrayList<String> allyrics = new ArrayList<>();
        try {
            // Decoded as UTF-8. readLine strips line endings, so each entry is one line, empty
            // lines included.
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("lyrics/" + songName + ".txt"), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                allyrics.add(line);
            }
            reader.close();
        } catch (IOException e) {
            SCOTT_Helper.showLog("EEE", e.toString());
        }
        // Never null, so SCOTT_Constant.allyrics, which receives it, stays non-null.
        return allyrics;
    }

    @Override
    public void onPostExecute(ArrayList<String> allyrics) {
        super.onPostExecute(allyrics);
        // Runs on the main thread, so the callback may touch views and start activities.
        onFinished.onFinished(allyrics);
    }

    public interface OnFinished {
        void onFinished(ArrayList<String> allyrics);
    }
}

/*
 * Lists the videos the app has created. fatch_video queries MediaStore for external videos whose
 * file path contains a fixed folder name, sorted newest first by date taken, wraps each row in a
 * SCOTT_Created_All_Video and shows them through SCOTT_VideoAdapter. Swipe-to-refresh reruns init,
 * which rebuilds the list and adapter from a fresh query. Back navigation depends on
 * SCOTT_Constant.from, copied in init: 1 returns normally, any other value opens SCOTT_Home and
 * finishes this screen.
 */
package com.lannedor.bithdaysongwithlyrics.sanash;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lannedor.bithdaysongwithlyrics.sanash.adapters.SCOTT_VideoAdapter;
import com.lannedor.bithdaysongwithlyrics.sanash.util.SCOTT_Constant;
import com.lannedor.bithdaysongwithlyrics.sanash.util.SCOTT_Created_All_Video;

import java.util.ArrayList;

public class SCOTT_MyCreation extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    RecyclerView recyclerView;
    SCOTT_VideoAdapter obj_adapter;
    ArrayList<SCOTT_Created_All_Video> al_video;
     private SwipeRefreshLayout mSwipeToRefresh;
    /**
     * Copy of SCOTT_Constant.from taken in init; onBackPressed reads this copy.
     */
    int from=0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scott_myphoto_statusmaker_activity_my_creation);

        Toolbar toolbar = findViewById(R.id.video_created_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        init();
        appinfo.displayAdmobInterAd(SCOTT_MyCreation.this);
    }

    private void init(){
        Log.d("dddkkk:::--->", "---In It---");
        from = SCOTT_Constant.from;
        // A fresh list on each init, so a refresh replaces the rows instead of appending
        // duplicates.
        al_video = new ArrayList<>();
        recyclerView=findViewById(R.id.rAll_video_created);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
         mSwipeToRefresh= findViewById(R.id.sLayout_video_created);
        // The swipe gesture calls onRefresh on this activity.
        mSwipeToRefresh.setOnRefreshListener(this);
        fatch_video();
    }

    public void fatch_video () {
       // MediaStore.Video.Thumbnails.DATA names the same _data column as Media.DATA.
       final String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media._ID,  MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DURATION, MediaStore.Video.Thumbnails.DATA};
        // The pattern has % on both sides, so it matches any path containing the folder name
        // anywhere.
        final String condition = MediaStore.Video.Media.DATA + " like ?";
        final String[] selectionArgs = { "%My Photo Lyrical Video Maker%"};
        // Newest videos come first, by DATE_TAKEN.
        final String sortOrder = MediaStore.Video.Media.DATE_TAKEN + " DESC";
        // The query runs on the main thread during onCreate and each refresh.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, condition,selectionArgs, sortOrder);
        int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
        int column_index_folder_name = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
        int column_id = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
        int column_title= cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);
        int column_duraion= cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
        // Uses the same DATA column as the path, so str_thumb receives the video file path itself.
        int column_thum = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);

        Log.d("dddkkk:::--->", "---fatch_video---");
        // The cursor starts before the first row, so moveToNext visits each row once; with no rows
        // the loop body never runs.
        while (cursor.moveToNext()){

            String absoluteVideoPath = cursor.getString(column_index_data);
            Log.d("dddkkk:::--->", "---Column---" + absoluteVideoPath);
            Log.d("dddkkk:::--->", "---Folder---"+cursor.getString(column_index_folder_name));
            Log.d("dddkkk:::--->", "---column_id---" + cursor.getString(column_id));
            Log.d("dddkkk:::--->", "---column_title---" + cursor.getString(column_title));
            Log.d("dddkkk:::--->", "---column_duraion---" + cursor.getString(column_duraion));
            Log.d("dddkkk:::--->", "---thum---" + cursor.getString(column_thum));


            SCOTT_Created_All_Video obj_model = new SCOTT_Created_All_Video();

            obj_model.setStr_path(absoluteVideoPath);

            obj_model.setStr_thumb(cursor.getString(column_thum));
            obj_model.setStr_title(cursor.getString(column_title));
            // MediaStore stores duration in milliseconds; it is kept here as a string.
            obj_model.setStr_duration(cursor.getString(column_duraion));
            Log.d("dddkkk:::--->", "---LIST---" + al_video.size());
            al_video.add(obj_model);

        }
        // Closed only after every row has been copied into the model objects.
        cursor.close();

        // The adapter is set after the loop, so with no rows the list is emptied too.
        obj_adapter = new SCOTT_VideoAdapter(getApplicationContext(),al_video, this);
        recyclerView.setAdapter(obj_adapter);
        obj_adapter.notifyDataSetChanged();

    }

    @Override
    public void onResume() {
        // Rebinds the list when returning to this screen; the adapter exists once onCreate has
        // run.
        if (obj_adapter != null) {
            obj_adapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    @Override
    public void onRefresh() {
        Log.d("sssvvvsss:::--->", "000---refreshcreatedVideo---");
         // The spinner is stopped before the reload, which runs synchronously.
         mSwipeToRefresh.setRefreshing(false);
        refreshcreatedVideo();
    }
    public void refreshcreatedVideo() {
        Log.d("sssvvvsss:::--->", "---refreshcreatedVideo---");
        // init finds the views again, sets the listener again and repeats the query.
        init();
        mSwipeToRefresh.setRefreshing(false);

    }
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Value 1 means this screen was opened from the home card, so a normal back press returns
        // there.
        if (from == 1) {
            super.onBackPressed();
        } else {
            Intent home = new Intent(getApplicationContext(), SCOTT_Home.class);
            startActivity(home);
            finish();
        }
    }
    /**
     * Copies the display's pixel width and height into appinfo.
     */
    private void setScreenSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        appinfo.screenwidth = displayMetrics.widthPixels;
        appinfo.screenHeight = displayMetrics.heightPixels;



    }
}

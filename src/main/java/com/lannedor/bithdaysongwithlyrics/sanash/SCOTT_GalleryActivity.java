/*
 * Lets the user pick images from the device's albums for a video. A background task loads the
 * album list and the first album's image paths, then fills a horizontal album strip and a
 * three-column photo grid. Tapping an album swaps the grid to that album's images. Tapping a photo
 * toggles it in the static selection list, capped at SCOTT_Constant.allowedImages, and
 * refreshSelected then rebuilds the selected strip and the count. The selection, adapters and
 * several views are static, so refreshSelected can run without an instance, and the selection
 * lasts until SCOTT_Home clears it.
 */
package com.lannedor.bithdaysongwithlyrics.sanash;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannedor.bithdaysongwithlyrics.sanash.adapters.SCOTT_FolderAdapter;
import com.lannedor.bithdaysongwithlyrics.sanash.adapters.SCOTT_ImageAdapter;
import com.lannedor.bithdaysongwithlyrics.sanash.adapters.SCOTT_SelectedAdapter;
import com.lannedor.bithdaysongwithlyrics.sanash.util.SCOTT_Bucket;
import com.lannedor.bithdaysongwithlyrics.sanash.util.SCOTT_Constant;
import com.lannedor.bithdaysongwithlyrics.sanash.util.SCOTT_Helper;
import com.lannedor.bithdaysongwithlyrics.sanash.util.SCOTT_RVGridSpacing;
import com.lannedor.bithdaysongwithlyrics.sanash.util.SCOTT_RecyclerTouchListener;

import java.util.ArrayList;

public class SCOTT_GalleryActivity extends AppCompatActivity {
    Context context;
    /**
     * Static so the static refreshSelected can reach them; they hold the views of the most
     * recently created instance.
     */
    public static RecyclerView rcvselected, rcvphoto;
    RecyclerView rcvfolder;
    RelativeLayout relpbar;
    SCOTT_FolderAdapter fadapter;
    public static TextView count_textView;

    /**
     * Albums from SCOTT_Helper.getImageBuckets; a position in the folder strip indexes this list
     * directly.
     */
    ArrayList<SCOTT_Bucket> albucket = new ArrayList<>();
    /**
     * Paths of the album now shown; grid positions index into it, so it is replaced together with
     * iadapter.
     */
    ArrayList<String> alipath = new ArrayList<>();
    /**
     * Selected image paths in tap order, shared statically so other screens and SCOTT_Home can
     * read or clear it.
     */
    public static ArrayList<String> alselected = new ArrayList<>();
    int width, height;
    public static SCOTT_ImageAdapter iadapter;
    public static SCOTT_SelectedAdapter sadapter;
    /**
     * Position of the chosen album; 0 matches the first album that LoadTask loads at start.
     */
    public static int fitem = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scott_myphoto_statusmaker_activity_gallery);

        context = this;
        rcvfolder = findViewById(R.id.rcvfolder);
        rcvphoto = findViewById(R.id.rcvphotos);
        rcvselected = findViewById(R.id.rcvselected);
        count_textView = findViewById(R.id.count_textview);
        relpbar = findViewById(R.id.relpbar);
        // Screen size in pixels, used by forUI to scale margins.
        width = getResources().getDisplayMetrics().widthPixels;
        height = getResources().getDisplayMetrics().heightPixels;

        Toolbar toolbar = findViewById(R.id.gallery_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        forUI();
        init();

        // An interstitial is requested through appinfo each time this screen is created.
        appinfo.displayAdmobInterAd(SCOTT_GalleryActivity.this);
    }

    private void forUI() {
        // Margin scaled from a 1920-pixel-high reference with integer division, e.g. height 2400
        // gives 2400*5/1920 = 6 px.
        int bottomMargin = height * 5 / 1920;
        // The folder strip spans the full screen.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, bottomMargin);
        rcvfolder.setLayoutParams(lp);

        // Stays hidden until refreshSelected finds at least one selected image.
        rcvselected.setVisibility(View.GONE);
    }

    private void init() {
        fitem = 0;

        LinearLayoutManager llm = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        rcvfolder.setLayoutManager(llm);
        rcvfolder.setItemAnimator(new DefaultItemAnimator());
        // Both lists stay hidden behind the progress view until LoadTask.onPostExecute fills and
        // reveals them.
        rcvfolder.setVisibility(View.GONE);
        rcvphoto.setVisibility(View.GONE);
        relpbar.setVisibility(View.VISIBLE);

        // execute returns at once, so the selected-strip setup below runs before loading finishes;
        // that setup needs none of the loaded data.
        new LoadTask().execute();

        llm = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        rcvselected.setLayoutManager(llm);
        rcvselected.setItemAnimator(new DefaultItemAnimator());
        // Bound to the shared alselected list, which may still hold entries from an earlier visit.
        sadapter = new SCOTT_SelectedAdapter(context, alselected);
        rcvselected.setAdapter(sadapter);

        setListeners();
    }

    /**
     * Runs the media queries off the main thread and builds the adapters back on the main thread
     * in onPostExecute.
     */
    public class LoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {
            albucket = SCOTT_Helper.getImageBuckets(context);
            // With no albums, get(0) throws; the exception is caught and alipath keeps its earlier
            // value, initially an empty list, so the grid shows nothing.
            try {
                alipath = SCOTT_Helper.getImagesByBucket(context, albucket.get(0).getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            fadapter = new SCOTT_FolderAdapter(context, albucket);
            rcvfolder.setAdapter(fadapter);

            // Spacing is scaled from a 1080-pixel-wide reference, e.g. a 1440 px screen gives
            // 1440*33/1080 = 44 px between the three columns.
            rcvphoto.setLayoutManager(new GridLayoutManager(context, 3));
            rcvphoto.addItemDecoration(
                    new SCOTT_RVGridSpacing(3, getResources().getDisplayMetrics().widthPixels * 33 / 1080, true));

            iadapter = new SCOTT_ImageAdapter(context, alipath);
            rcvphoto.setAdapter(iadapter);

            // The progress view is swapped for the lists only after both adapters are attached.
            relpbar.setVisibility(View.GONE);
            rcvfolder.setVisibility(View.VISIBLE);
            rcvphoto.setVisibility(View.VISIBLE);
        }
    }

    private void setListeners() {
        // A tap records the album, notifies the folder adapter so its items rebind, and reloads
        // that album's images.
        rcvfolder.addOnItemTouchListener(new SCOTT_RecyclerTouchListener(context, rcvfolder, new SCOTT_RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int p) {
                fitem = p;
                fadapter.notifyDataSetChanged();

                // Unlike the first load, this query runs on the main thread inside the tap.
                alipath = SCOTT_Helper.getImagesByBucket(context, albucket.get(p).getId());
                // A new adapter over the new alipath keeps grid positions and the paths read by
                // the photo listener in step.
                iadapter = new SCOTT_ImageAdapter(context, alipath);
                rcvphoto.setAdapter(iadapter);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        rcvphoto.addOnItemTouchListener(new SCOTT_RecyclerTouchListener(context, rcvphoto, new SCOTT_RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                boolean changed = false;

                // The selected state is read from the marker view inside the tapped item, not from
                // alselected.
                RelativeLayout relselected = view.findViewById(R.id.relselected);
                if (relselected.getVisibility() == View.VISIBLE) {
                    changed = true;
                    try {
                        // Removes by path value, taking out the first equal entry.
                        alselected.remove(alipath.get(position));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    relselected.setVisibility(View.GONE);
                } else {
                    // Cap check, e.g. with allowedImages 5 and five already chosen, a sixth tap
                    // only shows the message and changes nothing.
                    if (alselected.size() >= SCOTT_Constant.allowedImages) {
                        SCOTT_Helper.show(SCOTT_GalleryActivity.this, "Select total " + SCOTT_Constant.allowedImages + " images to make a video");
                    } else {
                        changed = true;
                        try {
                            alselected.add(alipath.get(position));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        relselected.setVisibility(View.VISIBLE);
                    }
                }

                // Refreshes only when the list changed, not after the cap message.
                if (changed) {
                    refreshSelected(context);
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    /**
     * Rebuilds the selected strip from alselected, sets the count label and notifies the grid
     * adapter so its items rebind; it relies on the static views and iadapter already being set.
     */
    public static void refreshSelected(Context context) {
        sadapter = null;
        if (alselected.size() > 0) {
            count_textView.setText(String.valueOf(alselected.size()));

            sadapter = new SCOTT_SelectedAdapter(context, alselected);
            rcvselected.setAdapter(sadapter);
            rcvselected.setVisibility(View.VISIBLE);
        } else {
            rcvselected.setVisibility(View.GONE);
            count_textView.setText("0");
        }
        iadapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.donefile, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.action_nav_done) {
            // Requires exactly the allowed number, not merely at least one.
            if (alselected.size() == SCOTT_Constant.allowedImages) {
                Intent i = new Intent(context, SCOTT_SwapActivity.class);
                startActivity(i);
            } else {
                SCOTT_Helper.show(context, "Select Total " + SCOTT_Constant.allowedImages + " Images To Make A Video");
            }
            return true;
        } else if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        // Any other item is also reported as handled.
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}

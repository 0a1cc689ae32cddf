/*
 * Runs an Android editing screen that previews a slideshow of pre-blurred images from the app's
 * blur folder, shows one lyric per image, plays the chosen audio alongside, and renders the frames
 * that later become a video. A Handler-driven loop in startPreview steps through the images. The
 * user can change the animation, track, letter case, size, font, colours and corner, and each
 * change stops and restarts the preview and calls startCache with clicked set, which cancels and
 * wipes any frame work under way. startCache chains eight rounds of ImageCreator, which snapshots
 * a parallel copy of the layout (the views whose names end in h) 34 times, and FrameImageSaver,
 * which scales those snapshots and writes them as JPEGs to the temp folder. The done action raises
 * a progress overlay and, once all eight rounds are saved, hands off to SCOTT_Play; while the
 * overlay is up, most edit actions and back only show a wait message.
 */
package com.lannedor.bithdaysongwithlyrics.sanash;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lannedor.bithdaysongwithlyrics.sanash.adapters.SCOTT_AudioRawAdapter;
import com.lannedor.bithdaysongwithlyrics.sanash.adapters.SCOTT_ListViewAdapter;
import com.lannedor.bithdaysongwithlyrics.sanash.adapters.SCOTT_TextRawAdapter;
import com.lannedor.bithdaysongwithlyrics.sanash.imageUtil.SCOTT_ScalingUtilities;
import com.lannedor.bithdaysongwithlyrics.sanash.util.SCOTT_Constant;
import com.lannedor.bithdaysongwithlyrics.sanash.util.SCOTT_Helper;
import com.lannedor.bithdaysongwithlyrics.sanash.util.SCOTT_LyricsLoadTask;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

/**
 * The static views and lists can be reached without an instance, which ImageCreator uses through
 * SCOTT_EditVideo.relcaptureh. They are reassigned in every onCreate, so they point at the newest
 * screen's views.
 */
public class SCOTT_EditVideo extends AppCompatActivity {
    View vspace, vspaceh;
    public static View vblack;
    Context context;
    Typeface externalFont;
    ImageView ivfont, ivtc, ivbc, ivtl, ivtr, ivbl, ivbr, ivplay, ivpos;
    /**
     * Image view inside relcaptureh. ImageCreator loads the blur image for the current round into
     * it before the snapshots are taken.
     */
    public static ImageView ivmainh;
    TextView ivbc_text, ivpos_text, ivfont_text, ivtc_text, tvlyrics2, tvlyricsh, tvlyrics2h;
    AlertDialog alertDialog;
    MediaPlayer player;
    SCOTT_AudioRawAdapter scott_audioRawAdapter;
    SCOTT_TextRawAdapter scott_textRawAdapter;
    ArrayList<String> alname = new ArrayList<>();
    String audioPath;
    public static ImageView ivmain;
    RelativeLayout relpbar, reliv;
    LinearLayout llyrics, l4btn, lpos, lbottom, llyricsh;
    int text_color, bg_color, width, height;
    /**
     * init replaces this with the very list object held in SCOTT_SwapActivity.alBlurPath; the
     * reference is shared, not copied. Its size is the number of slides one preview pass shows.
     */
    public static ArrayList<String> alBlurPath = new ArrayList<>();
    /**
     * Folder named blur under SCOTT_Helper.getPath. Both the preview and the frame capture read
     * its images as image<N>.jpg, with N counting from 0.
     */
    static File blurFolder;
    TextView tvlyrics;
    /**
     * relcapture is the visible preview box and relcaptureh the parallel box that gets
     * snapshotted. init gives both the exact size of the first blur image once it has been scaled.
     */
    public static RelativeLayout relcapture, relcaptureh;
    /**
     * Each edit sets this to true just before startCache(0). startCache then cancels the running
     * tasks, wipes temp, resets the counters and clears the flag again.
     */
    Boolean clicked;
    Runnable runnable;
    int relwidth, relheight;
    Handler handler;
    int index;
    /**
     * One lyric string per blur image, shared by reference with SCOTT_Constant.allyrics. Index N
     * pairs with image<N>.jpg in both the preview and the capture.
     */
    public static ArrayList<String> allyrics = new ArrayList<>();
    Animation animation, animation2, animation4;
    /**
     * When true, setLyrics and setLyricsHidden draw a random animation for each line they show.
     * When false, the animation last picked in the animation dialog is reused.
     */
    boolean checknewtheme = false;
    /**
     * Tells the colour picker's OK handler which colour to change: true changes the lyric
     * background, false the text colour.
     */
    boolean checkcolorselecttion;
    /**
     * Number of capture rounds whose frames have been saved. It also picks the blur image and
     * lyric that the next round renders, and reaching 8 ends the chain.
     */
    int count;
    /**
     * The tasks of the current round, kept so that a reset or the exit dialog can cancel them.
     */
    ImageCreator icreator;
    FrameImageSaver fisaver;
    /**
     * image_count is the file number where the next round starts, growing by 34 per full round.
     * checkchangemusicpos remembers the chosen corner (0 to 3) so changePos can highlight it
     * again. fps times 1000 gives each preview slide's time on screen in milliseconds. playing is
     * 1 while the preview loop runs.
     */
    int image_count, checkchangemusicpos, fps = 4, playing = 1;
    Animation animation3;
    RelativeLayout pbar;
    /**
     * Becomes true only after the eighth round has been saved. The done action calls
     * onImagesCreated at once when it is already set.
     */
    boolean finishedAllWork;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scott_myphoto_statusmaker_activity_edit_video);
        context = this;
        ivmain = findViewById(R.id.ivedit);
        llyrics = findViewById(R.id.linearlyrics);
        tvlyrics = findViewById(R.id.tvlyrics);
        tvlyrics2 = findViewById(R.id.tvlyrics2);
        relcapture = findViewById(R.id.relcapture);
        relpbar = findViewById(R.id.relpbar);
        reliv = findViewById(R.id.reliv);
        ivplay = findViewById(R.id.ivplay);
        vblack = findViewById(R.id.viewblack);
        lpos = findViewById(R.id.linearPos);
        lbottom = findViewById(R.id.linearbottom);
        l4btn = findViewById(R.id.linear4btn);
        ivpos = findViewById(R.id.ivtextpos);
        ivpos_text = findViewById(R.id.text_position);
        ivfont = findViewById(R.id.ivfont);
        ivfont_text = findViewById(R.id.text_font);
        ivtc = findViewById(R.id.ivtcolor);
        ivtc_text = findViewById(R.id.text_text_color);
        ivbc = findViewById(R.id.ivbcolor);
        ivbc_text = findViewById(R.id.text_bg_color);
        ivtl = findViewById(R.id.ivtleft);
        ivtr = findViewById(R.id.ivtright);
        ivbl = findViewById(R.id.ivbleft);
        ivbr = findViewById(R.id.ivbright);
        vspace = findViewById(R.id.vspace);
        vspaceh = findViewById(R.id.vspaceh);
        ivmainh = findViewById(R.id.ivedithidden);
        llyricsh = findViewById(R.id.linearlyricshidden);
        tvlyricsh = findViewById(R.id.tvlyricshidden);
        tvlyrics2h = findViewById(R.id.tvlyrics2hidden);
        relcaptureh = findViewById(R.id.relcaphidden);
        // Screen size in pixels. forUI and the four corner methods scale every margin and padding
        // against it.
        width = getResources().getDisplayMetrics().widthPixels;
        height = getResources().getDisplayMetrics().heightPixels;
        Toolbar toolbar = findViewById(R.id.edit_video_toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        // forUI sizes the views. init then styles the lyrics, prepares the audio and defers the
        // measuring, preview and caching until layout has happened.
        forUI();
        init();
        appinfo.displayAdmobInterAd(this);

    }


    /**
     * Scales margins, paddings and icon sizes from a 1080 by 1920 reference to the real screen by
     * multiplying and then integer-dividing. For example, on a 720 by 1280 screen the play button
     * is 126*720/1080 = 84 px and the top margin is 20*1280/1920 = 13 px after truncation.
     */
    private void forUI() {
        LinearLayout.LayoutParams reliv_params;
        LinearLayout.LayoutParams lbottom_params;

        // With a 720-wide video the preview is square, its height equal to the screen width;
        // otherwise it takes the remaining weight.
        if (SCOTT_Constant.VIDEO_WIDTH == 720) {
            reliv_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width);
            lbottom_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            reliv_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            reliv_params.weight = 1f;
            lbottom_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        reliv_params.setMargins(0, (height * 20) / 1920, 0, 0);
        reliv.setLayoutParams(reliv_params);
        reliv.setPadding(0, (height * 11) / 1920, 0, (height * 11) / 1920);
        lbottom.setLayoutParams(lbottom_params);


        // The play button is a square centred over the preview, at 126/1080 of the screen width on
        // each side.
        RelativeLayout.LayoutParams ivplay_params = new RelativeLayout.LayoutParams((width * 126) / 1080, (width * 126) / 1080);
        ivplay_params.addRule(RelativeLayout.CENTER_IN_PARENT);
        ivplay.setLayoutParams(ivplay_params);

        RelativeLayout.LayoutParams llyrics_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llyrics_params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        llyrics_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        llyrics.setLayoutParams(llyrics_params);
        // Both lyric containers share one params object, so the visible layout and the captured
        // one start anchored top-left with the same rules.
        llyricsh.setLayoutParams(llyrics_params);
        llyrics.setPadding(0, (height * 20) / 1920, (width * 100) / 1080, 0);
        llyricsh.setPadding(0, (height * 20) / 1920, (width * 100) / 1080, 0);

        LinearLayout.LayoutParams vspace_params = new LinearLayout.LayoutParams((width * 2) / 1080, (height * 20) / 1920);
        vspace.setLayoutParams(vspace_params);
        vspaceh.setLayoutParams(vspace_params);

        tvlyrics2.setPadding((width * 10) / 1080, (width * 10) / 1080, (width * 10) / 1080, (width * 10) / 1080);
        tvlyrics2h.setPadding((width * 10) / 1080, (width * 10) / 1080, (width * 10) / 1080, (width * 10) / 1080);


        tvlyrics.setPadding((width * 10) / 1080, (width * 10) / 1080, (width * 10) / 1080, (width * 10) / 1080);
        tvlyricsh.setPadding((width * 10) / 1080, (width * 10) / 1080, (width * 10) / 1080, (width * 10) / 1080);

        // The existing params are edited in place without setLayoutParams. Because this runs in
        // onCreate, before the first layout pass, the new panel height is still picked up.
        ViewGroup.LayoutParams lpos_params = lpos.getLayoutParams();
        lpos_params.height = (height * 169) / 1920;

        // The four corner buttons share one square size of 85/1920 of the screen height, which is
        // 56 px on a 1280-high screen.
        LinearLayout.LayoutParams iv_params = new LinearLayout.LayoutParams((height * 85) / 1920, (height * 85) / 1920);
        ivtr.setLayoutParams(iv_params);
        ivtl.setLayoutParams(iv_params);
        ivbl.setLayoutParams(iv_params);
        ivbr.setLayoutParams(iv_params);

    }

    private void init() {
        // The default font is entry 1 of SCOTT_Constant.font. Its file must exist in assets as
        // fonts/<name>.ttf, or Typeface.createFromAsset throws.
        SCOTT_Constant.fontname = SCOTT_Constant.font[1];
        externalFont = Typeface.createFromAsset(context.getAssets(), "fonts/" + SCOTT_Constant.fontname + ".ttf");
        tvlyrics.setTypeface(externalFont);
        tvlyrics2.setTypeface(externalFont);
        tvlyricsh.setTypeface(externalFont);
        tvlyrics2h.setTypeface(externalFont);


        text_color = getResources().getColor(R.color.white);
        bg_color = getResources().getColor(R.color.colorPrimary);
        tvlyrics.setBackgroundColor(bg_color);
        tvlyrics2.setBackgroundColor(bg_color);
        tvlyricsh.setBackgroundColor(bg_color);
        tvlyrics2h.setBackgroundColor(bg_color);
        tvlyrics.setTextColor(text_color);
        tvlyrics2.setTextColor(text_color);
        tvlyricsh.setTextColor(text_color);
        tvlyrics2h.setTextColor(text_color);

        clicked = false;
        finishedAllWork = false;
        alBlurPath = SCOTT_SwapActivity.alBlurPath;
        allyrics = SCOTT_Constant.allyrics;
        blurFolder = new File(SCOTT_Helper.getPath(context), "blur");
        checknewtheme = true;
        // Highlights the top-left corner button, which matches the top-left anchoring that forUI
        // set.
        changePos(0);
        checkchangemusicpos = 0;

        index = 0;
        player = new MediaPlayer();
        // With no saved path the player is left unprepared. A failed prepare is only logged, and
        // setup continues.
        if (SCOTT_Constant.audioPath != null) {
            audioPath = SCOTT_Constant.audioPath;
            try {
                player.reset();
                player.setDataSource(audioPath);
                player.prepare();
            } catch (Exception ex) {
                SCOTT_Helper.showLog("EEE", ex.toString());
            }
        }

        index = 0;
        // Posting defers this block until relcapture has been laid out, so getWidth and getHeight
        // return real sizes instead of 0.
        relcapture.post(new Runnable() {
            @Override
            public void run() {
                relheight = relcapture.getHeight();
                relwidth = relcapture.getWidth();

                Log.d("kkkkkklll--->", "000---getHeight---" + relheight);
                Log.d("kkkkkklll--->", "000---getWidth---" + relwidth);
                Bitmap firstBlurImage = BitmapFactory.decodeFile(blurFolder.getAbsolutePath() + "/image" + 0 + ".jpg");
                // The first blur image, scaled by SCOTT_Helper.getBitmapResize to the measured
                // box, decides the capture size. Both containers take its exact width and height,
                // so every snapshot has that size.
                firstBlurImage = SCOTT_Helper.getBitmapResize(SCOTT_EditVideo.this, firstBlurImage, relwidth, relheight);

                relcapture.getLayoutParams().width = firstBlurImage.getWidth();
                relcapture.getLayoutParams().height = firstBlurImage.getHeight();
                Log.d("kkkkkklll--->", "111---getHeight---" + relcapture.getLayoutParams().height);
                Log.d("kkkkkklll--->", "111---getWidth---" + relcapture.getLayoutParams().width);

                relcaptureh.getLayoutParams().width = firstBlurImage.getWidth();
                relcaptureh.getLayoutParams().height = firstBlurImage.getHeight();

                // The lyric area is half the image height. The corner methods keep this height
                // when they re-anchor the area.
                llyrics.getLayoutParams().height = (firstBlurImage.getHeight() / 2);
                llyricsh.getLayoutParams().height = (firstBlurImage.getHeight() / 2);

                // The preview starts first. setListeners then begins round 0 with clicked false,
                // so nothing is cancelled or wiped on this first run.
                startPreview();
                setListeners();

            }
        });


    }

    /**
     * Resets the counters and starts the capture chain at file 0 without cancelling anything. It
     * is called only after the capture container has been sized.
     */
    public void setListeners() {
        count = 0;
        image_count = 0;
        clicked = false;
        finishedAllWork = false;
        Log.d("kkkfffkkk:::--->", "000---startCache---");
        startCache(image_count);
    }

    /**
     * Runs a Runnable that posts itself again on a new Handler. Each tick shows image<index>.jpg
     * with allyrics[index], starts the player if it is idle, advances index and reposts after
     * fps*1000 ms, which is 4000 ms with fps 4. When index reaches alBlurPath.size() it is reset
     * to 0 and the preview stops, so one start plays the slideshow once.
     */
    public void startPreview() {
        Log.d("kkkfffkkk:::--->", "---startPreview---" + fps);
        index = 0;
        final int duration = Math.round(fps * 1000);
        // Each call stores a new Handler in the field, and stopPreview clears callbacks only from
        // the Handler stored there.
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                if (index < alBlurPath.size()) {
                    // When the Handler runs on the UI thread, as it does for calls from click
                    // handlers and from init's posted block, runOnUiThread executes this block at
                    // once. The block therefore reads index before the increment below.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            Log.d("dddkkkddd---->", "---tvlyrics---clearAnim---");
                            // Old animations are cleared and the second line is hidden first.
                            // setLyrics shows it again only when the lyric splits into two lines.
                            tvlyrics.clearAnimation();
                            Log.d("dddkkkddd---->", "---tvlyrics2---clearAnim---");
                            tvlyrics2.clearAnimation();
                            tvlyrics2.setText("");
                            tvlyrics2.setVisibility(View.GONE);

                            ivmain.setImageURI(Uri.parse(blurFolder.getAbsolutePath() + "/image" + index + ".jpg"));
                            setLyrics(allyrics.get(index));

                            ivplay.setImageResource(R.drawable.btn_editpause);
                        }
                    });
                    // Only a stopped player is started. While it keeps playing, the audio runs on
                    // across slides and is not restarted for each image.
                    if (!player.isPlaying()) {
                        player.start();
                    }
                    index++;
                    playing = 1;
                    Log.d("fps", "" + fps);
                    Log.d("kkkfffkkk:::--->", "---Duration---" + duration);
                    handler.postDelayed(this, duration);
                } else {
                    // After the last image, index goes back to 0 and stopPreview halts the audio
                    // and prepares the track again, so the next start plays it from the beginning.
                    index = 0;
                    stopPreview();
                }

            }
        };
        handler.postDelayed(runnable, 0);
    }

    /**
     * Does nothing until startPreview has created the Handler and the Runnable. A playing
     * MediaPlayer is stopped, then reset and prepared again, because a stopped player cannot start
     * without a new prepare; this also makes the next preview begin the track from the start.
     * removeCallbacksAndMessages(null) drops every other pending post on this Handler as well.
     */
    public void stopPreview() {
        Log.d("kkkfffkkk:::--->", "---000---");
        if (handler != null && runnable != null) {
            Log.d("kkkfffkkk:::--->", "---111---");
            if (player.isPlaying()) {
                Log.d("kkkfffkkk:::--->", "---222---");
                player.stop();

                if (SCOTT_Constant.audioPath != null) {
                    Log.d("kkkfffkkk:::--->", "---333---");
                    audioPath = SCOTT_Constant.audioPath;
                    try {
                        player.reset();
                        player.setDataSource(audioPath);
                        player.prepare();
                    } catch (Exception ex) {
                        SCOTT_Helper.showLog("EEE", ex.toString());
                    }
                }
            }
            Log.d("kkkfffkkk:::--->", "---444---");
            // playing is cleared even when no audio was playing, so the next play() call restarts
            // the preview.
            playing = 0;
            ivplay.setImageResource(R.drawable.btn_editplay);
            Log.d("kkkfffkkk:::--->", "---555---");
            handler.removeCallbacks(runnable);
            Log.d("kkkfffkkk:::--->", "---666---");
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Splits a lyric at its last period: everything up to and including the period goes to
     * tvlyrics, and anything after it goes to tvlyrics2. For "Happy birthday. To you" the cut is
     * 15, giving "Happy birthday." and " To you". For "Happy birthday." the cut equals the length,
     * so it shows as one line, and text with no period is one line too. Letters are upper-cased
     * when the txtletter preference is true; the default is false.
     */
    public void setLyrics(String text) {

        if (text.contains(".")) {
            int doublelyrics_cut = text.lastIndexOf(".") + 1;
            if (doublelyrics_cut == text.length()) {
                int lastpoint = doublelyrics_cut;
                String substring = text.substring(0, lastpoint);
                Log.d("vvvsssvvv:::>>>--->", "---000---tvlyrics---");
                if (getFromSP("txtletter")) {
                    Log.d("ccccckkkk--->", "000---true---");
                    tvlyrics.setText(substring.toUpperCase());
                } else if (!getFromSP("txtletter")) {
                    Log.d("cckk>>>>--->", "---000---" + substring);
                    tvlyrics.setText(substring);
                }
                tvlyrics2.setVisibility(View.GONE);
            } else {
                int lastpoint = text.lastIndexOf(".") + 1;
                String substring = text.substring(0, lastpoint);
                String text_with_point = text.substring(lastpoint, text.length());
                Log.d("vvvsssvvv:::>>>--->", "---111---tvlyrics---");

                tvlyrics2.setVisibility(View.VISIBLE);
                if (getFromSP("txtletter")) {
                    Log.d("ccccckkkk--->", "000---true---");
                    tvlyrics.setText(substring.toUpperCase());
                    tvlyrics2.setText(text_with_point.toUpperCase());
                } else if (!getFromSP("txtletter")) {
                    Log.d("ccccckkkk--->", "000---false---");
                    Log.d("cckk>>>>--->", "---111---" + substring);
                    Log.d("cckk>>>>--->", "---222---" + text_with_point);
                    tvlyrics.setText(substring);
                    tvlyrics2.setText(text_with_point);
                }
                Log.d("vvvsssvvv:::>>>--->", "---000---tvlyrics2---");

                Log.d("dddkkkddd---->", "---tvlyrics2---startAnim---");

                if (checknewtheme) {
                    // getRandomNumber(1, 8) returns 1 to 8 inclusive, so any of these branches can
                    // be drawn, in the same order as the dialog's positions 1 to 8. In the
                    // two-line case this draw serves tvlyrics2, and the second draw below replaces
                    // it for tvlyrics, so the two lines may animate differently.
                    int number = getRandomNumber(1, 8);
                    if (number == 1) {
                        selectChangesTheme(R.anim.fade_in);
                    } else if (number == 2) {
                        selectChangesTheme(R.anim.blink);
                    } else if (number == 3) {
                        selectChangesTheme(R.anim.rotate);
                    } else if (number == 4) {
                        selectChangesTheme(R.anim.move);
                    } else if (number == 5) {
                        selectChangesTheme(R.anim.slide_down);
                    } else if (number == 6) {
                        selectChangesTheme(R.anim.bounce);
                    } else if (number == 7) {
                        selectChangesTheme(R.anim.sequential);
                    } else if (number == 8) {
                        selectChangesTheme(R.anim.together);
                    }
                }
                // animation2 was loaded by selectChangesTheme, either just above or, when random
                // mode is off, by the last choice in the dialog.
                tvlyrics2.startAnimation(animation2);
            }
        } else {
            Log.d("vvvsssvvv:::>>>--->", "---222---tvlyrics---");
            if (getFromSP("txtletter")) {
                Log.d("ccccckkkk--->", "000---true---");
                tvlyrics.setText(text.toUpperCase());
            } else if (!getFromSP("txtletter")) {
                Log.d("ccccckkkk--->", "000---false---");
                Log.d("cckk>>>>--->", "---333---" + text);
                tvlyrics.setText(text);
            }

            tvlyrics2.setVisibility(View.GONE);
        }

        if (checknewtheme) {
            int number = getRandomNumber(1, 8);
            Log.d("dddkkkddd---->", "---tvlyrics---startAnim---");

            if (number == 1) {
                selectChangesTheme(R.anim.fade_in);
            } else if (number == 2) {
                selectChangesTheme(R.anim.blink);
            } else if (number == 3) {
                selectChangesTheme(R.anim.rotate);
            } else if (number == 4) {
                selectChangesTheme(R.anim.move);
            } else if (number == 5) {
                selectChangesTheme(R.anim.slide_down);
            } else if (number == 6) {
                selectChangesTheme(R.anim.bounce);
            } else if (number == 7) {
                selectChangesTheme(R.anim.sequential);
            } else if (number == 8) {
                selectChangesTheme(R.anim.together);
            }
        }

        // Started after the second draw, so tvlyrics gets the newest animation instance.
        tvlyrics.startAnimation(animation);

    }

    /**
     * Applies the same split, letter case and animation choice as setLyrics, but to the views
     * inside relcaptureh that ImageCreator snapshots. It uses animation3 for the first line and
     * animation4 for the second. selectChangesTheme reloads all four animation fields, so a draw
     * here also replaces the preview's next animations.
     */
    public void setLyricsHidden(String text) {

        if (text.contains(".")) {
            int doublelyrics_cut = text.lastIndexOf(".") + 1;

            if (doublelyrics_cut == text.length()) {
                int lastpoint = doublelyrics_cut;
                String substring = text.substring(0, lastpoint);
                Log.d("vvvsssvvv:::>>>--->", "---000---tvlyricsh---");

                if (getFromSP("txtletter")) {
                    Log.d("ccccckkkk--->", "000---true---");
                    tvlyricsh.setText(substring.toUpperCase());
                } else if (!getFromSP("txtletter")) {
                    Log.d("ccccckkkk--->", "000---false---");
                    tvlyricsh.setText(substring);
                }

                tvlyrics2h.setVisibility(View.GONE);
            } else {
                int lastpoint = text.lastIndexOf(".") + 1;
                String substring = text.substring(0, lastpoint);
                String text_with_point = text.substring(lastpoint, text.length());
                Log.d("vvvsssvvv:::>>>--->", "---111---tvlyricsh---");

                tvlyrics2h.setVisibility(View.VISIBLE);


                if (getFromSP("txtletter")) {
                    Log.d("ccccckkkk--->", "000---true---");
                    tvlyricsh.setText(substring.toUpperCase());
                    tvlyrics2h.setText(text_with_point.toUpperCase());
                } else if (!getFromSP("txtletter")) {
                    Log.d("ccccckkkk--->", "000---false---");
                    tvlyricsh.setText(substring);
                    tvlyrics2h.setText(text_with_point);
                }

                Log.d("vvvsssvvv:::>>>--->", "---000---tvlyrics2h---");

                Log.d("dddkkkddd---->", "---tvlyrics2h---startAnim---");

                if (checknewtheme) {
                    int number = getRandomNumber(1, 8);
                    if (number == 1) {
                        selectChangesTheme(R.anim.fade_in);
                    } else if (number == 2) {
                        selectChangesTheme(R.anim.blink);
                    } else if (number == 3) {
                        selectChangesTheme(R.anim.rotate);
                    } else if (number == 4) {
                        selectChangesTheme(R.anim.move);
                    } else if (number == 5) {
                        selectChangesTheme(R.anim.slide_down);
                    } else if (number == 6) {
                        selectChangesTheme(R.anim.bounce);
                    } else if (number == 7) {
                        selectChangesTheme(R.anim.sequential);
                    } else if (number == 8) {
                        selectChangesTheme(R.anim.together);
                    }
                }
                // The second hidden line gets its own instance, animation4, so it does not share
                // timing with the preview's tvlyrics2.
                tvlyrics2h.startAnimation(animation4);
            }
        } else {
            Log.d("vvvsssvvv:::>>>--->", "---222---tvlyricsh---");

            if (getFromSP("txtletter")) {
                Log.d("ccccckkkk--->", "000---true---");
                tvlyricsh.setText(text.toUpperCase());
            } else if (!getFromSP("txtletter")) {
                Log.d("ccccckkkk--->", "000---false---");
                tvlyricsh.setText(text);
            }

            tvlyrics2h.setVisibility(View.GONE);
        }
        Log.d("dddkkkddd---->", "---tvlyricsh---startAnim---");
        if (checknewtheme) {

            int number = getRandomNumber(1, 8);

            if (number == 1) {
                selectChangesTheme(R.anim.fade_in);
            } else if (number == 2) {
                selectChangesTheme(R.anim.blink);
            } else if (number == 3) {
                selectChangesTheme(R.anim.rotate);
            } else if (number == 4) {
                selectChangesTheme(R.anim.move);
            } else if (number == 5) {
                selectChangesTheme(R.anim.slide_down);
            } else if (number == 6) {
                selectChangesTheme(R.anim.bounce);
            } else if (number == 7) {
                selectChangesTheme(R.anim.sequential);
            } else if (number == 8) {
                selectChangesTheme(R.anim.together);
            }
        }
        // Starting the animation here, in onPreExecute, means the snapshots that follow catch it
        // at successive moments.
        tvlyricsh.startAnimation(animation3);

    }

    /**
     * Writes a boolean into the PROJECT_NAME preferences with apply. apply updates the in-memory
     * value at once and stores it in the background, so getFromSP sees the new value immediately.
     */
    public void saveInSp(String key, boolean value) {
        SharedPreferences sharedPreferences = getSharedPreferences("PROJECT_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    /**
     * Missing keys read as false, so lyrics keep their original case until txtletter is switched
     * on.
     */
    public boolean getFromSP(String key) {
        SharedPreferences sharedPreferences = getSharedPreferences("PROJECT_NAME", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, false);
    }

    /**
     * Toggles the preview by the playing flag: 1 stops it, and any other value restarts it from
     * the first image, because startPreview resets index to 0. Unlike the edit actions, this does
     * not check the progress overlay.
     */
    public void play(View view) {
        if (playing == 1) {
            ivplay.setImageResource(R.drawable.btn_editplay);
            stopPreview();
        } else {
            ivplay.setImageResource(R.drawable.btn_editpause);
            startPreview();
        }
    }

    /**
     * Stopping here halts the audio and the slide loop when the screen leaves the foreground. The
     * capture tasks are not cancelled and keep running.
     */
    @Override
    public void onPause() {

        stopPreview();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Releases whichever player is current, whether init created it or a track change replaced
        // it.
        player.release();
        super.onDestroy();
    }

    /**
     * Shows a non-cancelable list of animations. Position 0 turns random mode back on, and
     * positions 1 to 8 fix one animation for all lyric views and turn random mode off. Any pick
     * restarts the preview and restarts the capture chain from file 0 with a reset, so the saved
     * frames match the new style.
     */
    public void changeToTextTheme(View view) {
        if (relpbar.getVisibility() == View.VISIBLE) {
            Toast.makeText(getApplicationContext(), "Please Wait Creating Video Process...", Toast.LENGTH_SHORT).show();
        } else if (relpbar.getVisibility() == View.GONE) {
            stopPreview();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View v;
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.all_theme_list, null);
            ListView listView = v.findViewById(R.id.mylistsong11);
            // The order of these names must match the position checks below and the random numbers
            // used in setLyrics.
            String[] color_name = {"Random Animation", "Fade In Animation", "Blink Animation", "Rotate Animation", "Move Animation", "Slide Down Animation", "Bounce Animation", "Sequential Animation", "Together Animation"};
            scott_textRawAdapter = new SCOTT_TextRawAdapter(context, color_name);
            listView.setAdapter(scott_textRawAdapter);
            ImageView close = v.findViewById(R.id.mylistclose11);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    stopPreview();


                    if (position == 0) {
                        checknewtheme = true;
                    } else if (position == 1) {
                        Log.d("iiikkk:::--->", "---Fade In Animation---" + position);

                        checknewtheme = false;
                        selectChangesTheme(R.anim.fade_in);

                    } else if (position == 2) {
                        Log.d("iiikkk:::--->", "---Blink Animation---" + position);

                        checknewtheme = false;
                        selectChangesTheme(R.anim.blink);

                    } else if (position == 3) {
                        Log.d("iiikkk:::--->", "---Rotate Animation---" + position);

                        checknewtheme = false;
                        selectChangesTheme(R.anim.rotate);

                    } else if (position == 4) {
                        Log.d("iiikkk:::--->", "---Move Animation---" + position);

                        checknewtheme = false;
                        selectChangesTheme(R.anim.move);
                    } else if (position == 5) {
                        Log.d("iiikkk:::--->", "---Slide Down Animation---" + position);

                        checknewtheme = false;
                        selectChangesTheme(R.anim.slide_down);

                    } else if (position == 6) {
                        Log.d("iiikkk:::--->", "---Bounce Animation---" + position);

                        checknewtheme = false;
                        selectChangesTheme(R.anim.bounce);

                    } else if (position == 7) {
                        Log.d("iiikkk:::--->", "---Sequential Animation---" + position);

                        checknewtheme = false;
                        selectChangesTheme(R.anim.sequential);

                    } else if (position == 8) {
                        Log.d("iiikkk:::--->", "---Together Animation---" + position);

                        checknewtheme = false;
                        selectChangesTheme(R.anim.together);

                    }


                    // Closes the dialog, then restarts the preview from image 0 and the capture
                    // chain with a reset, so both use the chosen animation.
                    alertDialog.dismiss();
                    startPreview();


                    clicked = true;
                    Log.d("kkkfffkkk:::--->", "555---startCache---");
                    startCache(0);
                }
            });
            builder.setView(v);
            builder.setCancelable(false);
            alertDialog = builder.create();
            alertDialog.show();

        }
    }

    /**
     * nextInt(max - min + 1) gives 0 to max - min, which is then shifted by min. For (1, 8), the
     * range 0 to 7 becomes 1 to 8.
     */
    private int getRandomNumber(int min, int max) {
        Random r = new Random();
        return r.nextInt((max - min) + 1) + min;
    }

    /**
     * Loads four separate Animation objects from the same resource, one for each lyric view, so
     * each view keeps its own timing and clearing one does not affect the others.
     */
    public void selectChangesTheme(int xml_anim) {

        animation = AnimationUtils.loadAnimation(context, xml_anim);
        animation2 = AnimationUtils.loadAnimation(context, xml_anim);
        animation3 = AnimationUtils.loadAnimation(context, xml_anim);
        animation4 = AnimationUtils.loadAnimation(context, xml_anim);

    }

    /**
     * Lists every raw resource by reflecting over the fields of R.raw. A pick runs
     * SCOTT_LyricsLoadTask for that name, and its callback swaps in the new lyrics, copies the raw
     * file out to disk, prepares a new player, and restarts the preview and the capture chain with
     * a reset.
     */
    public void changeToMusic(View view) {

        if (relpbar.getVisibility() == View.VISIBLE) {
            Toast.makeText(getApplicationContext(), "Please Wait Creating Video Process...", Toast.LENGTH_SHORT).show();
        } else if (relpbar.getVisibility() == View.GONE) {
            stopPreview();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View v = inflater.inflate(R.layout.all_music_list, null);
            alname.clear();
            // The list position is later used to index both alname and SCOTT_Constant.audioId, so
            // the two must line up entry for entry.
            for (Field f : R.raw.class.getFields()) {
                alname.add(f.getName());
            }
            ListView listView = v.findViewById(R.id.mylistsong);
            pbar = v.findViewById(R.id.mylistProgress);
            scott_audioRawAdapter = new SCOTT_AudioRawAdapter(context, alname);
            listView.setAdapter(scott_audioRawAdapter);

            ImageView close = v.findViewById(R.id.mylistclose);


            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (scott_audioRawAdapter != null) {
                        scott_audioRawAdapter.stopPlaying();
                    }
                    alertDialog.dismiss();
                }
            });

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    new SCOTT_LyricsLoadTask(context, alname.get(position), new SCOTT_LyricsLoadTask.OnFinished() {
                        @Override
                        public void onFinished(ArrayList<String> alylrics) {
                            if (scott_audioRawAdapter != null) {
                                scott_audioRawAdapter.stopPlaying();
                            }

                            // A fresh player is created for the new track and prepared from the
                            // file copied out of raw below; the old one is released.
                            player.release();
                            player = new MediaPlayer();

                            // Both the constant and this activity's field point at the new list,
                            // so the preview and the capture read the new lyrics from here on.
                            SCOTT_Constant.allyrics = alylrics;
                            Log.d("kkkvvvsss:::--->", "0---000---" + alylrics);

                            allyrics = SCOTT_Constant.allyrics;
                            SCOTT_Constant.selectedAudio = position;
                            try {
                                Log.d("kkkvvvsss:::--->", "1---000---" + allyrics);
                                // If copying throws, the exception is dropped and
                                // SCOTT_Constant.audioPath keeps whatever it held before.
                                SCOTT_Constant.audioPath = copyRAWtoSDCard(context, alname.get(position), SCOTT_Constant.audioId[position]);
                            } catch (IOException e) {
                            }

                            if (SCOTT_Constant.audioPath != null) {
                                audioPath = SCOTT_Constant.audioPath;
                                try {
                                    player.reset();
                                    player.setDataSource(audioPath);
                                    player.prepare();
                                } catch (Exception ex) {
                                    SCOTT_Helper.showLog("EEE", ex.toString());
                                }
                            }
                            pbar.setVisibility(View.GONE);
                            alertDialog.dismiss();
                            startPreview();


                            clicked = true;
                            Log.d("kkkfffkkk:::--->", "555---startCache---");
                            startCache(0);
                            // Highlights again the corner that was chosen before the dialog
                            // opened.
                            changePos(checkchangemusicpos);
                        }
                    }).execute();
                    // The list's progress bar is shown after the task has been started, and the
                    // task's callback hides it again.
                    pbar.setVisibility(View.VISIBLE);
                }
            });
            builder.setView(v);
            builder.setCancelable(false);
            alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /**
     * The audio folder is wiped first, so only the most recently chosen track is kept on disk, as
     * <name>.mp3.
     */
    public static String copyRAWtoSDCard(Context context, String name, int rawId) throws IOException {


        File audioFolder = new File(SCOTT_Helper.getPath(context), "audio");
        SCOTT_Helper.deleteFolder(audioFolder);
        audioFolder.mkdirs();
        String path = audioFolder.getAbsolutePath();

        File outFile = new File(path, name + ".mp3");

       Log.d("vvvsss:::--->","---File Path---"+outFile);

       Log.d("vvvsss:::--->","---File Absolute - Path---"+outFile.getAbsolutePath());

        InputStream in = context.getResources().openRawResource(rawId);

        OutputStream out = new FileOutputStream(outFile);

        // Copies in 1 KB chunks. read returns -1 at the end of the stream, which ends the loop,
        // and the finally block closes both streams even when a write fails.
        byte[] buff = new byte[1024];
        int read;
        try {

            while ((read = in.read(buff)) > 0) {

                out.write(buff, 0, read);

            }

        } finally {

            in.close();
            out.close();

        }

        return outFile.getAbsolutePath();

    }


    /**
     * Shows a switch bound to the txtletter preference: checked stores true (upper case) and
     * unchecked stores false. Each toggle saves first and then restarts the preview and the
     * capture chain, so setLyrics and setLyricsHidden read the new value on their next call.
     */
    public void changestext(View view) {
        if (relpbar.getVisibility() == View.VISIBLE) {
            Toast.makeText(getApplicationContext(), "Please Wait Creating Video Process...", Toast.LENGTH_SHORT).show();
        } else if (relpbar.getVisibility() == View.GONE) {
            stopPreview();

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);


            View v = inflater.inflate(R.layout.letter_changes_dialog, null);
            final TextView letter_changes_text = v.findViewById(R.id.letter_changes_text);
            final Switch switch_changes_text_letter = v.findViewById(R.id.switch_changes_text_letter);
            ImageView close = v.findViewById(R.id.changeletter_dialog_close);

            if (getFromSP("txtletter")) {
                Log.d("ccccckkkkvvv--->", "000---true---");
                letter_changes_text.setText(R.string.cletters);
                switch_changes_text_letter.setChecked(true);
            } else if (!getFromSP("txtletter")) {
                Log.d("ccccckkkkvvv--->", "000---false---");
                letter_changes_text.setText(R.string.dletters);
                switch_changes_text_letter.setChecked(false);
            }

            switch_changes_text_letter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked == true) {
                        Log.d("ccccckkkkvvv--->", "111---true---");
                        saveInSp("txtletter", true);
                        // Setting the switch to the state it already has does not fire this
                        // listener again.
                        switch_changes_text_letter.setChecked(true);
                        letter_changes_text.setText(R.string.cletters);
                    } else if (isChecked == false) {
                        Log.d("ccccckkkkvvv--->", "111---false---");
                        saveInSp("txtletter", false);
                        switch_changes_text_letter.setChecked(false);
                        letter_changes_text.setText(R.string.dletters);
                    }
                    stopPreview();
                    startPreview();
                    clicked = true;
                    Log.d("kkkfffkkk:::--->", "555---startCache---");
                    startCache(0);
                    changePos(checkchangemusicpos);
                }
            });

            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });

            builder.setView(v);
            builder.setCancelable(false);
            alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /**
     * Shows four size options preset from the saved choice. A pick sets all four lyric views to
     * 10, 16, 20 or 24; setTextSize with one argument uses sp. It then saves the button id,
     * restarts the preview and the capture chain, and closes the dialog.
     */
    public void changetextsize(View view) {
        if (relpbar.getVisibility() == View.VISIBLE) {
            Toast.makeText(getApplicationContext(), "Please Wait Creating Video Process...", Toast.LENGTH_SHORT).show();
        } else if (relpbar.getVisibility() == View.GONE) {
            stopPreview();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.text_size_changes_dialog, null);
            ImageView ivclose = v.findViewById(R.id.text_size_dialog_close);
            ivclose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });

            final RadioButton small_text_size_checkbtn = v.findViewById(R.id.radiobtnsmall);
            final RadioButton normal_text_size_checkbtn = v.findViewById(R.id.radiobtnnormal);
            final RadioButton large_text_size_checkbtn = v.findViewById(R.id.radiobtnlarge);
            final RadioButton huge_text_size_checkbtn = v.findViewById(R.id.radiobtnhuge);

            // The saved choice is checked before the group listener is attached, so presetting the
            // button does not trigger a restart.
            checklistclick(small_text_size_checkbtn, normal_text_size_checkbtn, large_text_size_checkbtn, huge_text_size_checkbtn);
            final RadioGroup rgopinions = v.findViewById(R.id.rgOpinion);

            rgopinions.setOnCheckedChangeListener(
                    new RadioGroup.OnCheckedChangeListener() {
                        public void onCheckedChanged(RadioGroup group, int checkedId) {

                            if (checkedId == R.id.radiobtnsmall) {
                                stopPreview();
                                Log.d("ssslll>>>--->", "---Small---" + checkedId);
                                // The stored value is the radio button's resource id, not a size;
                                // checklistclick compares against these ids.
                                saveSelectedIndex(getApplicationContext(), "selected_index", checkedId);
                                tvlyrics.setTextSize(10);
                                tvlyrics2.setTextSize(10);
                                tvlyrics2h.setTextSize(10);
                                tvlyricsh.setTextSize(10);

                                startPreview();
                                clicked = true;
                                startCache(0);
                                changePos(checkchangemusicpos);
                            } else if (checkedId == R.id.radiobtnnormal) {
                                stopPreview();
                                Log.d("ssslll>>>--->", "---Normal---" + checkedId);
                                saveSelectedIndex(getApplicationContext(), "selected_index", checkedId);
                                tvlyrics.setTextSize(16);
                                tvlyrics2.setTextSize(16);
                                tvlyrics2h.setTextSize(16);
                                tvlyricsh.setTextSize(16);

                                startPreview();
                                clicked = true;
                                startCache(0);
                                changePos(checkchangemusicpos);


                            } else if (checkedId == R.id.radiobtnlarge) {
                                stopPreview();
                                Log.d("ssslll>>>--->", "---Large---" + checkedId);
                                saveSelectedIndex(getApplicationContext(), "selected_index", checkedId);
                                tvlyrics.setTextSize(20);
                                tvlyrics2.setTextSize(20);
                                tvlyrics2h.setTextSize(20);
                                tvlyricsh.setTextSize(20);

                                startPreview();
                                clicked = true;
                                startCache(0);
                                changePos(checkchangemusicpos);

                            } else if (checkedId == R.id.radiobtnhuge) {
                                stopPreview();
                                Log.d("ssslll>>>--->", "---Huge---" + checkedId);
                                saveSelectedIndex(getApplicationContext(), "selected_index", checkedId);
                                tvlyrics.setTextSize(24);
                                tvlyrics2.setTextSize(24);
                                tvlyrics2h.setTextSize(24);
                                tvlyricsh.setTextSize(24);

                                startPreview();
                                clicked = true;
                                startCache(0);
                                changePos(checkchangemusicpos);
                            }

                            // Runs after any checked change, so the dialog closes even for an id
                            // that matches none of the four branches.
                            alertDialog.dismiss();
                        }
                    });

            builder.setView(v);
            builder.setCancelable(false);
            alertDialog = builder.create();
            alertDialog.show();
        }

    }

    /**
     * Reads the id saved under selected_index, checks the matching button and clears the other
     * three. A missing key reads as 1, and any value that matches none of the four ids leaves
     * normal checked.
     */
    public void checklistclick(RadioButton small_text_size_checkbtn, RadioButton normal_text_size_checkbtn, RadioButton large_text_size_checkbtn, RadioButton huge_text_size_checkbtn) {

        Log.d("ssslll>>>--->", "---Position---" + getSelectedIndex(getApplicationContext(), "selected_index"));

        if (getSelectedIndex(getApplicationContext(), "selected_index") == R.id.radiobtnsmall) {
            Log.d("ssslll>>>--->", "1---Position---");
            small_text_size_checkbtn.setChecked(true);

            normal_text_size_checkbtn.setChecked(false);
            large_text_size_checkbtn.setChecked(false);
            huge_text_size_checkbtn.setChecked(false);
        } else if (getSelectedIndex(getApplicationContext(), "selected_index") == R.id.radiobtnnormal) {
            Log.d("ssslll>>>--->", "2---Position---");
            normal_text_size_checkbtn.setChecked(true);

            small_text_size_checkbtn.setChecked(false);
            large_text_size_checkbtn.setChecked(false);
            huge_text_size_checkbtn.setChecked(false);

        } else if (getSelectedIndex(getApplicationContext(), "selected_index") == R.id.radiobtnlarge) {
            Log.d("ssslll>>>--->", "3---Position---");
            large_text_size_checkbtn.setChecked(true);
            small_text_size_checkbtn.setChecked(false);
            normal_text_size_checkbtn.setChecked(false);
            huge_text_size_checkbtn.setChecked(false);

        } else if (getSelectedIndex(getApplicationContext(), "selected_index") == R.id.radiobtnhuge) {
            Log.d("ssslll>>>--->", "4---Position---");
            huge_text_size_checkbtn.setChecked(true);
            small_text_size_checkbtn.setChecked(false);
            normal_text_size_checkbtn.setChecked(false);
            large_text_size_checkbtn.setChecked(false);
        } else {
            Log.d("ssslll>>>--->", "5---Position---");
            normal_text_size_checkbtn.setChecked(true);
            small_text_size_checkbtn.setChecked(false);
            large_text_size_checkbtn.setChecked(false);
            huge_text_size_checkbtn.setChecked(false);
        }
    }

    /**
     * Toggles the corner panel and its tab highlight. INVISIBLE keeps the panel's space in the
     * layout, so the screen does not shift.
     */
    public void position(View view) {
        if (relpbar.getVisibility() == View.VISIBLE) {
            Toast.makeText(getApplicationContext(), "Please Wait Creating Video Process...", Toast.LENGTH_SHORT).show();
        } else if (relpbar.getVisibility() == View.GONE) {

            if (lpos.getVisibility() == View.VISIBLE) {
                lpos.setVisibility(View.INVISIBLE);
                ivpos.setImageResource(R.drawable.small_position);
                ivpos_text.setTextColor(Color.parseColor("#ffffffff"));
            } else {
                lpos.setVisibility(View.VISIBLE);
                ivpos.setImageResource(R.drawable.small_color_position);
                ivpos_text.setTextColor(Color.parseColor("#E64A19"));
            }
        }
    }

    public void font(View view) {
        if (relpbar.getVisibility() == View.VISIBLE) {
            Toast.makeText(getApplicationContext(), "Please Wait Creating Video Process...", Toast.LENGTH_SHORT).show();
        } else if (relpbar.getVisibility() == View.GONE) {
            // closePos hides the corner panel first, so only the tool being opened looks active.
            closePos();
            font();
        }
    }

    public void textcolor(View view) {
        if (relpbar.getVisibility() == View.VISIBLE) {
            Toast.makeText(getApplicationContext(), "Please Wait Creating Video Process...", Toast.LENGTH_SHORT).show();
        } else if (relpbar.getVisibility() == View.GONE) {
            // false sends the picker's result to the text colour; bgcolor sets the flag to true
            // for the background instead.
            checkcolorselecttion = false;
            closePos();
            changes_text_bg_color(context, text_color);
        }
    }

    public void bgcolor(View view) {
        if (relpbar.getVisibility() == View.VISIBLE) {
            Toast.makeText(getApplicationContext(), "Please Wait Creating Video Process...", Toast.LENGTH_SHORT).show();
        } else if (relpbar.getVisibility() == View.GONE) {
            checkcolorselecttion = true;
            closePos();
            changes_text_bg_color(context, bg_color);
        }
    }

    /**
     * Opens a colour picker that starts at the current colour; only OK applies a choice. The
     * picked ARGB int is written to both the preview views and the capture views, kept in bg_color
     * or text_color so the next picker starts from it, and then the capture chain restarts with a
     * reset. The preview is not restarted; the views shown now simply take the new colour.
     */
    public void changes_text_bg_color(Context context, int color) {
        ColorPickerDialogBuilder
                .with(context)
                .setTitle("Choose color")
                .initialColor(color)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {

                    }
                })
                .setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int color, Integer[] allColors) {
                        if (checkcolorselecttion) {

                            // Integer.toHexString of an ARGB int gives its hex digits. Opaque red
                            // 0xFFFF0000, for example, becomes "#FFFF0000", which Color.parseColor
                            // reads back.
                            String colorcode = "#" + Integer.toHexString(color).toUpperCase();
                            tvlyrics.setBackgroundColor(Color.parseColor(colorcode));
                            tvlyrics2.setBackgroundColor(Color.parseColor(colorcode));
                            bg_color = color;


                            tvlyricsh.setBackgroundColor(Color.parseColor(colorcode));
                            tvlyrics2h.setBackgroundColor(Color.parseColor(colorcode));


                        } else if (!checkcolorselecttion) {

                            tvlyrics.setTextColor(color);
                            tvlyrics2.setTextColor(color);
                            text_color = color;


                            tvlyricsh.setTextColor(color);
                            tvlyrics2h.setTextColor(color);

                        }

                        clicked = true;
                        Log.d("kkkfffkkk:::--->", "222---startCache---");
                        startCache(0);
                    }


                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })

                .build()
                .show();
    }

    /**
     * Shows a Dialog listing SCOTT_Constant.font. A pick loads assets fonts/<name>.ttf into all
     * four lyric views and restarts the capture chain from file 0 with a reset, without restarting
     * the preview. The font tab stays highlighted while the dialog shows, and the dismiss listener
     * resets it.
     */
    private void font() {
        View v;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        v = inflater.inflate(R.layout.scott_myphoto_statusmaker_font_dialog, null, false);

        final Dialog dialog = new Dialog(context, R.style.AppTheme);
        dialog.setCancelable(false);
        dialog.setContentView(v);
        ListView listView = v.findViewById(R.id.spinlist);

        // Positions in this list index SCOTT_Constant.font directly, so the adapter must show the
        // array in its own order.
        SCOTT_ListViewAdapter arrayAdapter = new SCOTT_ListViewAdapter(context, SCOTT_Constant.font);
        listView.setAdapter(arrayAdapter);

        ImageView close = v.findViewById(R.id.ivclose);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SCOTT_Constant.fontname = SCOTT_Constant.font[position];
                externalFont = Typeface.createFromAsset(context.getAssets(), "fonts/" + SCOTT_Constant.fontname + ".ttf");
                tvlyrics.setTypeface(externalFont);
                tvlyrics2.setTypeface(externalFont);
                tvlyricsh.setTypeface(externalFont);
                tvlyrics2h.setTypeface(externalFont);

                clicked = true;
                Log.d("kkkfffkkk:::--->", "111---startCache---");
                startCache(0);
                dialog.dismiss();
            }
        });

        dialog.show();

        ivfont.setImageResource(R.drawable.small_color_font);
        ivfont_text.setTextColor(Color.parseColor("#E64A19"));


        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ivfont.setImageResource(R.drawable.small_font);
                ivfont_text.setTextColor(Color.parseColor("#ffffffff"));
            }
        });
    }

    /**
     * Re-anchors both lyric containers to the top-left, keeping the current height of llyrics. It
     * pads 20/1920 of the screen height from the top and 100/1080 of the width on the right, which
     * is 100 px on a 1080-wide screen. Then the preview and the capture chain restart, and corner
     * 0 is highlighted and remembered.
     */
    public void tleft(View view) {
        if (relpbar.getVisibility() == View.VISIBLE) {
            Toast.makeText(getApplicationContext(), "Please Wait Creating Video Process...", Toast.LENGTH_SHORT).show();
        } else if (relpbar.getVisibility() == View.GONE) {
            // A new params object is built because addRule only adds rules; reusing the old object
            // would keep its earlier ALIGN_PARENT rules.
            RelativeLayout.LayoutParams llyrics_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, llyrics.getLayoutParams().height);
            llyrics_params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            llyrics_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            llyrics.setLayoutParams(llyrics_params);

            llyrics.setHorizontalGravity(Gravity.START);
            llyrics.setVerticalGravity(Gravity.TOP);


            llyricsh.setLayoutParams(llyrics_params);

            llyricsh.setHorizontalGravity(Gravity.START);
            llyricsh.setVerticalGravity(Gravity.TOP);


            llyrics.setPadding(0, (height * 20) / 1920, (width * 100) / 1080, 0);
            llyricsh.setPadding(0, (height * 20) / 1920, (width * 100) / 1080, 0);
            stopPreview();
            startPreview();
            clicked = true;
            Log.d("kkkfffkkk:::--->", "333---startCache---");
            startCache(0);
            changePos(0);
            checkchangemusicpos = 0;
        }
    }

    /**
     * Mirror of tleft for the top-right corner: ALIGN_PARENT_RIGHT, END gravity and the 100/1080
     * padding moved to the left side. The chosen corner is stored as 1.
     */
    public void tright(View view) {
        if (relpbar.getVisibility() == View.VISIBLE) {
            Toast.makeText(getApplicationContext(), "Please Wait Creating Video Process...", Toast.LENGTH_SHORT).show();
        } else if (relpbar.getVisibility() == View.GONE) {
            RelativeLayout.LayoutParams llyrics_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, llyrics.getLayoutParams().height);
            llyrics_params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            llyrics_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            llyrics.setLayoutParams(llyrics_params);
            llyrics.setHorizontalGravity(Gravity.END);
            llyrics.setVerticalGravity(Gravity.TOP);


            llyricsh.setLayoutParams(llyrics_params);
            llyricsh.setHorizontalGravity(Gravity.END);
            llyricsh.setVerticalGravity(Gravity.TOP);

            llyrics.setPadding((width * 100) / 1080, (height * 20) / 1920, 0, 0);
            llyricsh.setPadding((width * 100) / 1080, (height * 20) / 1920, 0, 0);
            stopPreview();
            startPreview();
            clicked = true;
            Log.d("kkkfffkkk:::--->", "444---startCache---");
            startCache(0);
            changePos(1);
            checkchangemusicpos = 1;
        }
    }

    /**
     * Bottom-left corner: the 20/1920 padding moves to the bottom edge and the rest matches tleft.
     * The chosen corner is stored as 2.
     */
    public void bleft(View view) {
        if (relpbar.getVisibility() == View.VISIBLE) {
            Toast.makeText(getApplicationContext(), "Please Wait Creating Video Process...", Toast.LENGTH_SHORT).show();
        } else if (relpbar.getVisibility() == View.GONE) {
            RelativeLayout.LayoutParams llyrics_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, llyrics.getLayoutParams().height);
            llyrics_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            llyrics_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            llyrics.setLayoutParams(llyrics_params);
            llyrics.setHorizontalGravity(Gravity.START);
            llyrics.setVerticalGravity(Gravity.BOTTOM);

            llyricsh.setLayoutParams(llyrics_params);
            llyricsh.setHorizontalGravity(Gravity.START);
            llyricsh.setVerticalGravity(Gravity.BOTTOM);

            llyrics.setPadding(0, 0, (width * 100) / 1080, (height * 20) / 1920);

            llyricsh.setPadding(0, 0, (width * 100) / 1080, (height * 20) / 1920);

            stopPreview();
            startPreview();
            clicked = true;
            Log.d("kkkfffkkk:::--->", "555---startCache---");
            startCache(0);
            changePos(2);
            checkchangemusicpos = 2;
        }
    }

    /**
     * Bottom-right corner: padding on the left and at the bottom. The chosen corner is stored as
     * 3.
     */
    public void bright(View view) {
        if (relpbar.getVisibility() == View.VISIBLE) {
            Toast.makeText(getApplicationContext(), "Please Wait Creating Video Process...", Toast.LENGTH_SHORT).show();
        } else if (relpbar.getVisibility() == View.GONE) {

            RelativeLayout.LayoutParams llyrics_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, llyrics.getLayoutParams().height);
            llyrics_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            llyrics_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            llyrics.setLayoutParams(llyrics_params);
            llyrics.setHorizontalGravity(Gravity.END);
            llyrics.setVerticalGravity(Gravity.BOTTOM);

            llyricsh.setLayoutParams(llyrics_params);
            llyricsh.setHorizontalGravity(Gravity.END);
            llyricsh.setVerticalGravity(Gravity.BOTTOM);
            llyrics.setPadding((width * 100) / 1080, 0, 0, (height * 20) / 1920);

            llyricsh.setPadding((width * 100) / 1080, 0, 0, (height * 20) / 1920);

            stopPreview();
            startPreview();
            clicked = true;
            Log.d("kkkfffkkk:::--->", "666---startCache---");
            startCache(0);
            changePos(3);
            checkchangemusicpos = 3;
        }
    }


    /**
     * Does the same hide as position(), but only one way. The other tools call it before they
     * open.
     */
    public void closePos() {
        lpos.setVisibility(View.INVISIBLE);
        ivpos.setImageResource(R.drawable.small_position);
        ivpos_text.setTextColor(Color.parseColor("#ffffffff"));

    }

    /**
     * Shows the pressed image on one of the four corner buttons: 0 top-left, 1 top-right, 2
     * bottom-left, 3 bottom-right. Any other value changes nothing.
     */
    public void changePos(int id) {
        switch (id) {
            case 0: {
                ivtl.setImageResource(R.drawable.t_left_press);
                ivtr.setImageResource(R.drawable.t_rgt);
                ivbl.setImageResource(R.drawable.b_left);
                ivbr.setImageResource(R.drawable.b_rgt);

                break;
            }
            case 1: {

                ivtl.setImageResource(R.drawable.t_left);
                ivtr.setImageResource(R.drawable.t_rgt_press);
                ivbl.setImageResource(R.drawable.b_left);
                ivbr.setImageResource(R.drawable.b_rgt);

                break;
            }
            case 2: {

                ivtl.setImageResource(R.drawable.t_left);
                ivtr.setImageResource(R.drawable.t_rgt);
                ivbl.setImageResource(R.drawable.b_left_press);
                ivbr.setImageResource(R.drawable.b_rgt);

                break;
            }
            case 3: {

                ivtl.setImageResource(R.drawable.t_left);
                ivtr.setImageResource(R.drawable.t_rgt);
                ivbl.setImageResource(R.drawable.b_left);
                ivbr.setImageResource(R.drawable.b_rgt_press);

                break;
            }
        }
    }


    /**
     * Starts one round of the frame chain at file number startindex. ImageCreator takes 34
     * snapshots and FrameImageSaver writes them; the saver's callback counts the round and starts
     * the next one at image_count, until eight rounds are done. Starting from 0, rounds begin at
     * 0, 34, 68 and so on up to 238, writing image0.jpg through image271.jpg in temp.
     */
    public void startCache(final int startindex) {

        Log.d("kkkfffkkk:::--->", "---startCache---" + startindex);

        // With clicked set, both running tasks are cancelled. AsyncTask then skips their
        // onPostExecute, so the old chain cannot call back. The temp folder is wiped and the
        // counters reset, so the new chain starts from an empty folder.
        if (clicked) {

            if (icreator != null) {

                icreator.cancel(true);
            }

            if (fisaver != null) {

                fisaver.cancel(true);
            }

            File tempFolder = new File(SCOTT_Helper.getPath(context), "temp");
            tempFolder.mkdirs();
            SCOTT_Helper.deleteFolder(tempFolder);
            count = 0;
            image_count = 0;
            clicked = false;
            finishedAllWork = false;
            SCOTT_Helper.showLog("CCC", "All Reset...");
        }

        icreator = null;
        fisaver = null;

        final File tempFolder = new File(SCOTT_Helper.getPath(context), "temp");
        // Created again here because the reset above may have removed the folder.
        tempFolder.mkdirs();

        icreator = new ImageCreator(context, startindex, new Responsee() {
            @Override
            public void onFinished(int createdCount, ArrayList<Bitmap> albitmap) {
                Log.d("kkkfffkkk:::--->", "---onFinished---" + createdCount);
                // createdCount is startindex plus the snapshots taken, which is 34 for a full
                // round. It marks where FrameImageSaver's numbering ends and where the next round
                // starts.
                image_count = createdCount;
                fisaver = new FrameImageSaver(context, tempFolder, albitmap, image_count, new FrameImageSaver.Response() {
                    @Override
                    public void onFinished() {
                        SCOTT_Helper.showLog("CCC", image_count + " saved");
                        count++;
                        // Eight rounds finish the chain; with 34 snapshots each, that is 272
                        // frames.
                        if (count < 8) {
                            Log.d("kkkfffkkk:::--->", "777---startCache---" + image_count);
                            startCache(image_count);
                        } else {
                            Log.d("kkkfffkkk:::--->", "---finishedAllWork---true");
                            finishedAllWork = true;
                            // If the done action has already raised the progress overlay, the
                            // hand-off happens here. Otherwise the done action checks
                            // finishedAllWork itself.
                            if (relpbar.getVisibility() == View.VISIBLE) {
                                onImagesCreated();
                            }
                        }
                    }
                });
                fisaver.execute();
            }
        });
        icreator.execute();
    }

    /**
     * Callback from ImageCreator to startCache that carries the next start number and the captured
     * bitmaps.
     */
    private interface Responsee {
        public void onFinished(int count, ArrayList<Bitmap> albitmap);
    }


    /**
     * Writes a list of bitmaps to the folder as image<N>.jpg, with N counting up from firstNumber,
     * then reports through Response. Each bitmap is resized and center-cropped to
     * SCOTT_Constant.VIDEO_WIDTH by VIDEO_HEIGHT and compressed as JPEG at quality 50.
     */
    public static class FrameImageSaver extends AsyncTask<Void, Void, Void> {
        Context context;
        File file;
        Response response;
        int firstNumber;
        ArrayList<Bitmap> albitmap;
        Bitmap bitmap;
        int index = 0;

        public FrameImageSaver(Context context, File file, ArrayList<Bitmap> albitmap, int firstNumber, Response response) {
            this.context = context;
            this.file = file;
            this.response = response;
            // The caller passes the end number of the round. For a full round of 34, subtracting
            // 34 gives the round's first file number; for example, 68 becomes 34.
            this.firstNumber = firstNumber - 34;
            this.albitmap = albitmap;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... voids) {
            // i names the file while index walks the bitmap list, and the two advance together. A
            // cancelled task skips the rest of the loop.
            for (int i = firstNumber; i < firstNumber + albitmap.size(); i++) {
                if (!isCancelled()) {

                    bitmap = SCOTT_Helper.resize(albitmap.get(index), SCOTT_Constant.VIDEO_WIDTH, SCOTT_Constant.VIDEO_HEIGHT);
                    bitmap = SCOTT_ScalingUtilities.scaleCenterCrop(bitmap, SCOTT_Constant.VIDEO_WIDTH, SCOTT_Constant.VIDEO_HEIGHT);
                    File file_image = new File(this.file + "/image" + i + ".jpg");
                    try {
                        // Any earlier frame with the same number is deleted before it is written
                        // again.
                        if (file_image.exists()) file_image.delete();
                        FileOutputStream out = new FileOutputStream(file_image);
                        // A failed write is only logged; the round still completes and the chain
                        // goes on.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
                        out.close();
                    } catch (Exception ex) {
                        SCOTT_Helper.showLog("PPP", ex.toString());
                    }
                    index++;
                }
            }
            return null;
        }

        /**
         * Not called after cancel(true), so a cancelled saver never advances the chain.
         */
        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            response.onFinished();
        }

        public static interface Response {
            public void onFinished();
        }
    }

    /**
     * Inner task that snapshots relcaptureh 34 times for one round. onPreExecute, on the UI
     * thread, loads blur image<count> into the hidden image view, sets the hidden lyric to
     * allyrics[count] and starts its animation. doInBackground then takes the snapshots, each
     * drawn on the UI thread, so successive frames capture the animation as it progresses.
     */
    public class ImageCreator extends AsyncTask<Void, Void, Void> {
        Context context;
        Responsee response;
        int icount, returncount;
        File file;
        ArrayList<Bitmap> albitmap = new ArrayList<>();

        public ImageCreator(Context context, int icount, Responsee response) {
            this.context = context;
            this.response = response;
            this.icount = icount;
            // returncount starts at the round's first file number and goes up by one with each
            // snapshot, so a full round returns icount + 34.
            this.returncount = icount;
            file = new File(SCOTT_Helper.getPath(context), "temp");
            file.mkdirs();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            albitmap.clear();
            Log.d("dddkkkddd---->", "---tvlyricsh---clearAnim---");
            tvlyricsh.clearAnimation();
            Log.d("dddkkkddd---->", "---tvlyrics2h---clearAnim---");
            tvlyrics2h.clearAnimation();
            tvlyrics2h.setText("");
            tvlyrics2h.setVisibility(View.GONE);

            // count is the number of rounds already saved, 0 to 7, so round k renders blur image k
            // with lyric k. allyrics needs more than count entries, or get throws.
            ivmainh.setImageURI(Uri.parse(blurFolder.getAbsolutePath() + "/image" + count + ".jpg"));
            setLyricsHidden(allyrics.get(count));


        }

        @Override
        public Void doInBackground(Void... voids) {
            // Each getBitmapFromView call waits at least 100 ms, so a full round takes at least
            // 3.4 s.
            for (int i = icount; i < icount + 34; i++) {
                if (!isCancelled()) {
                    returncount++;
                    albitmap.add(getBitmapFromView(SCOTT_EditVideo.this, SCOTT_EditVideo.relcaptureh));
                }
            }

            return null;
        }


        /**
         * Runs on the UI thread and hands the next start number and the bitmaps to startCache's
         * callback. It is skipped if the task was cancelled.
         */
        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Log.d("kkkfffkkk:::--->", "000---onFinished---" + returncount);
            response.onFinished(returncount, albitmap);
        }
    }


    /**
     * Hides the black view and the overlay, copies fps into SCOTT_Constant.fps, and opens
     * SCOTT_Play with SCOTT_Constant.from set to 0. With an fps of 0 it only shows a message, and
     * the screen stays open.
     */
    public void onImagesCreated() {
        Log.d("kkkfffkkk:::--->", "---888---" + finishedAllWork);
        vblack.setVisibility(View.GONE);
        relpbar.setVisibility(View.GONE);
        SCOTT_Constant.fps = fps;
        if (SCOTT_Constant.fps != 0) {

            SCOTT_Constant.from = 0;
            Log.d("vvvsss:::--->","---Go To Play Activity---");
            Intent intent = new Intent(context, SCOTT_Play.class);
            startActivity(intent);
        } else {
            SCOTT_Helper.show(context, "FPS can't be 0.");
        }
    }


    /**
     * Stores an int under key in the ConnectPreferences file, which is separate from the
     * PROJECT_NAME file used for the letter-case flag.
     */
    public static void saveSelectedIndex(Context context, String key, int value) {
        Log.e("Utils", "Saving:" + key + ":" + value);
        SharedPreferences mainPrefs = context.getSharedPreferences(
                "ConnectPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mainPrefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static int getSelectedIndex(Context context, String key) {
        Log.e("Utils", "Get:" + key);
        SharedPreferences mainPrefs = context.getSharedPreferences(
                "ConnectPreferences", Context.MODE_PRIVATE);
        // Returns 1 when nothing has been saved under the key.
        return mainPrefs.getInt(key, 1);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.donefile, menu);
        return true;
    }

    /**
     * Home goes through onBackPressed and its exit dialog. Done stops the preview and raises the
     * progress overlay, which blocks the guarded edit actions. If all eight rounds are already
     * saved it moves on at once; otherwise the last round's callback does. Every item, known or
     * not, is reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_nav_done:

                if (relpbar.getVisibility() == View.VISIBLE) {
                    Toast.makeText(getApplicationContext(), "Please Wait Creating Video Process...", Toast.LENGTH_SHORT).show();
                } else if (relpbar.getVisibility() == View.GONE) {
                    stopPreview();
                    relpbar.setVisibility(View.VISIBLE);
                    Log.d("kkkfffkkk:::--->", "---777---" + finishedAllWork);
                    if (finishedAllWork) onImagesCreated();
                }
                return true;

        }


        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * While the overlay shows, back only shows a message, so the screen cannot be left this way
     * mid-render. Otherwise the exit dialog asks first.
     */
    @Override
    public void onBackPressed() {
        if (relpbar.getVisibility() == View.VISIBLE) {
            Toast.makeText(getApplicationContext(), "Please Wait Creating Video Process...", Toast.LENGTH_SHORT).show();
        } else if (relpbar.getVisibility() == View.GONE) {
            exitDialogBox();
        }
    }

    /**
     * "Go Back" stops the preview, cancels both tasks, wipes temp and resets the counters before
     * finishing. The empty catch lets finish() run even if any of that cleanup throws.
     */
    public void exitDialogBox() {
        AlertDialog alertDialog = new AlertDialog.Builder(SCOTT_EditVideo.this).create();
        alertDialog.setMessage("Please Save Video Before Exit...");
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Stay Here",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });


        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Go Back",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        try {
                            stopPreview();
                            if (icreator != null) {
                                icreator.cancel(true);
                            }
                            if (fisaver != null) {
                                fisaver.cancel(true);
                            }
                            File tempFolder = new File(SCOTT_Helper.getPath(context), "temp");
                            tempFolder.mkdirs();
                            SCOTT_Helper.deleteFolder(tempFolder);
                            count = 0;
                            image_count = 0;
                            clicked = false;
                            finishedAllWork = false;
                            SCOTT_Helper.showLog("CCC", "All Reset...");
                        } catch (Exception e) {
                        }
                        finish();
                    }
                });


        alertDialog.show();

    }

    /**
     * Must be called off the UI thread: it posts the draw to the UI thread and then blocks on a
     * latch until the draw finishes, so calling it on the UI thread would block the very thread
     * that has to draw. The bitmap takes the view's current width and height, and both must be
     * above 0 or Bitmap.createBitmap throws.
     */
    public static Bitmap getBitmapFromView(Activity activity, View view) {

        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        CountDownLatch drawn = new CountDownLatch(1);

        // Drawing must happen on the UI thread; after the short sleep the bitmap is returned
        // only once it is drawn.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.draw(canvas);
                drawn.countDown();
            }
        });
        try {

            // Sleeping before the await spaces successive snapshots at least 100 ms apart, which
            // lets the lyric animation move on between frames.
            Thread.sleep(100);
            drawn.await();

        } catch (InterruptedException e) {

            // If the thread is interrupted, the bitmap is still returned, possibly before the view
            // has been drawn into it.
            e.printStackTrace();
            Log.d("ERRORRRR", e.getMessage());
        }
        return bitmap;
    }


}

/*
 * Builds a video from numbered JPEG frames with FFmpeg, optionally adds an audio track, saves the
 * result and plays it. The activity also offers buttons to share the video or open the saved list.
 * Control runs from onCreate through init. When from is 0, generateVideo, executeOnlyVideo and the
 * asynchronous FFmpeg callbacks follow, then executeWithAudio and its maker's onFinished, and both
 * routes end in showVideo; any other from value plays the path passed in the intent. The stages
 * hand work to each other through the vidoutpath field and through static inputs read from
 * SCOTT_Constant. The progress bar moves through fixed marks: 0, 30, 45, then 60 and 78 on the
 * audio route, then 100.
 */
package com.lannedor.bithdaysongwithlyrics.sanash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lannedor.bithdaysongwithlyrics.sanash.util.SCOTT_AudioMovieMaker;
import com.lannedor.bithdaysongwithlyrics.sanash.util.SCOTT_Constant;
import com.lannedor.bithdaysongwithlyrics.sanash.util.SCOTT_Helper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.File;

import nl.bravobit.ffmpeg.ExecuteBinaryResponseHandler;
import nl.bravobit.ffmpeg.FFmpeg;

public class SCOTT_Play extends AppCompatActivity {
    /**
     * Path of the current video, rewritten at each stage: the silent FFmpeg output, then the audio
     * version with a 2 suffix, then the copy in the output folder. When from is not 0 it holds the
     * path from the intent instead. Playback and share read whatever it holds last.
     */
    String vidoutpath;
    ProgressBar pbar;
    Bitmap frame;
    TextView tvloading, text_process_percentage;
    RelativeLayout relvv;
    long vduration;
    LinearLayout lll_my_creation, lll_share;
    /**variable for video making*************/
    File tempFolder;

    public static String folderpath;
    FFmpeg ffmpeg;
    String audioPath = "", ntitle, ntext;
    String[] commandJ;
    Context context;
    VideoView videoPlayerWidget;
    LinearLayout lprog, lvideo;
    /**
     * fps starts at 4 and is replaced by SCOTT_Constant.fps when that is nonzero; from 0 means a
     * new video is built, any other value means an existing file is only played.
     */
    int width, height, fps = 4, from = 0;
    /***for Admob Ad**********************/
    InterstitialAd mInterstitialAd1;
    InterstitialAd ad;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scott_myphoto_statusmaker_activity_play);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        new NativeBannerIntegrations().nativeAdMobCalled(this, "ca-app-pub-0000000000000000/0000000000", R.id.big_banner, R.layout.native_medium_banner, true);
        setmInterstitialAd();
        context = this;
        videoPlayerWidget = findViewById(R.id.mpw_video_player);
        pbar = findViewById(R.id.videopbar);
        tvloading = findViewById(R.id.tv);
        text_process_percentage = findViewById(R.id.text_process_percentage);
        lprog = findViewById(R.id.linearProg);
        lvideo = findViewById(R.id.linearVideo);
        relvv = findViewById(R.id.relvv);
        lll_my_creation = findViewById(R.id.play_video_my_creation);
        lll_share = findViewById(R.id.play_video_share);
        // Screen size in pixels, read once here and used by forUI to size the video box.
        width = context.getResources().getDisplayMetrics().widthPixels;
        height = context.getResources().getDisplayMetrics().heightPixels;
        Toolbar toolbar = findViewById(R.id.play_video_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        forUI();
        init();
        appinfo.displayAdmobInterAd(this);
    }

    /**
     * Sizes the video box from the screen: a width-by-width square for 720-wide videos, otherwise
     * height*1200/1920 tall. Margin and padding scale against a 1920-pixel reference with integer
     * division, e.g. a 1280px-tall screen gets a top margin of 25600/1920 = 13px and padding of
     * 14080/1920 = 7px.
     */
    private void forUI() {
        LinearLayout.LayoutParams params;
        if (SCOTT_Constant.VIDEO_WIDTH == 720) {
            params = new LinearLayout.LayoutParams(width, width);
        } else {
            params = new LinearLayout.LayoutParams(width, height * 1200 / 1920);
        }
        params.setMargins(0, height * 20 / 1920, 0, 0);
        relvv.setLayoutParams(params);
        relvv.setPadding(0, height * 11 / 1920, 0, height * 11 / 1920);
    }

    private void init() {
        from = SCOTT_Constant.from;
        // FFmpeg must be loaded before generateVideo, because execFFmpegBinary uses the instance
        // this sets.
        loadFFmpeg();
        ntitle = context.getString(R.string.app_name);
        ntext = "Lyrical Video Created SuccessFully";
        if (SCOTT_Constant.fps != 0)
            fps = SCOTT_Constant.fps;
        if (from == 0) {
            generateVideo();
        } else {
            vidoutpath = getIntent().getStringExtra("path");
            showVideo();
        }
    }

    /**
     * Shows the progress panel, takes the audio path and frame from SCOTT_Constant, then starts
     * encoding. executeOnlyVideo returns at once and the rest of the work continues in FFmpeg
     * callbacks.
     */
    private void generateVideo() {
        lprog.setVisibility(View.VISIBLE);
        lvideo.setVisibility(View.GONE);
        tvloading.setText(R.string.createvid);
        pbar.setProgress(0);
        text_process_percentage.setText("0%");
        pbar.setMax(100);

        audioPath = SCOTT_Constant.audioPath;
        frame = SCOTT_Constant.frame;
        tempFolder = new File(SCOTT_Helper.getPath(context), "temp");
        pbar.setProgress(30);
        text_process_percentage.setText("" + 30 + "%");
        executeOnlyVideo();
    }

    /**
     * Reached from three places: init when from is not 0, the no-audio success branch, and the
     * audio maker's onFinished on the UI thread. It swaps the progress panel for the player and
     * wires both buttons.
     */
    public void showVideo() {
        SCOTT_Helper.showLog("CCC", "Video Making Finished");
        // Only a freshly generated video is saved. The copy into the output folder must run before
        // the working folder is deleted, because the source file lives inside that folder along
        // with the temp images; when the copy fails, the folder and the video in it stay.
        if (from == 0) {
            String made = vidoutpath;
            vidoutpath = saveFileinFolder();
            if (!vidoutpath.equals(made))
                SCOTT_Helper.deleteFolder(new File(SCOTT_Helper.getPath(context)));
        }
        lprog.setVisibility(View.GONE);
        lvideo.setVisibility(View.VISIBLE);
        // Only forwards to playgetvideopath, so playback starts at once with the path chosen
        // above.
        youDesirePermissionCode(this);

        lll_my_creation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When opened from the saved list (from 1), this goes back. Otherwise both
                // branches end in SCOTT_MyCreation: either right away, or from onAdClosed once the
                // interstitial is dismissed.
                if (from == 1) {
                    onBackPressed();
                } else {
                    // If no ad is ready, navigation happens here directly; if it is shown, the
                    // listener set in setmInterstitialAd opens SCOTT_MyCreation when it closes.
                    if (mInterstitialAd1.isLoaded()) {
                        mInterstitialAd1.show();
                    } else {
                        Intent intent = new Intent(context, SCOTT_MyCreation.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });

        lll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vidoutpath != null) {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("video/*");
                    share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(vidoutpath)));
                    startActivity(Intent.createChooser(share, "Share Video !!!"));
                } else if (vidoutpath == null) {
                    Toast.makeText(getApplicationContext(), "Video URL Is Null...", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Runs from onCreate, so mInterstitialAd1 exists before any click handler reads it. It starts
     * one load and registers the close listener that opens SCOTT_MyCreation and finishes this
     * screen.
     */
    void setmInterstitialAd() {

        MobileAds.initialize(this, getResources().getString(R.string.Appid));
        mInterstitialAd1 = new InterstitialAd(this);
        mInterstitialAd1.setAdUnitId(getResources().getString(R.string.mInterstitialAd1));
       if(!mInterstitialAd1.isLoaded()) {
            mInterstitialAd1.loadAd(new AdRequest.Builder().build());
        }
      mInterstitialAd1.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                Intent activit  = new Intent(SCOTT_Play.this, SCOTT_MyCreation.class);
                startActivity(activit);
                finish();
            }
        });

    }

    public void youDesirePermissionCode(SCOTT_Play activity) {
        playgetvideopath();
    }

    /**
     * Copies the video into the output folder under a name made from the current millisecond
     * count, e.g. 1234567890123.mp4, so earlier saves are not overwritten. SCOTT_Helper.copyFile
     * takes the destination first and the source second.
     */
    private String saveFileinFolder() {
        File src = null;
        File dst = null;
        // The returned path becomes the destination path once the copy has succeeded. Otherwise
        // the temp path is returned unchanged.
        String savedPath = vidoutpath;
        try {
            src = new File(savedPath);
            String tempFlder = SCOTT_Helper.getOutputPath(context);
            dst = new File(tempFlder, System.currentTimeMillis() + ".mp4");
            try {
                Log.d("ppppp:::--->", "---SRC Old---" + src);
                Log.d("ppppp:::--->", "---dst NEw---" + dst);
                SCOTT_Helper.copyFile(getApplicationContext(), dst, src);
                savedPath = dst.getAbsolutePath();
            } catch (Throwable throwable) {
                SCOTT_Helper.showLog("EEE", throwable.toString());
                Toast.makeText(getApplicationContext(), "Video Could Not Be Saved...", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            SCOTT_Helper.showLog("EEE", e.toString());
        }
        return savedPath;
    }

    /**
     * Sets vidoutpath to the working folder before encoding, so the success callback and
     * getDuration read the file FFmpeg writes. FFmpeg reads frames from the temp subfolder, whose
     * files must be named image0.jpg, image1.jpg and so on without gaps.
     */
    public void executeOnlyVideo() {
        String tempFlder = SCOTT_Helper.getPath(context);
        vidoutpath = tempFlder + "/" + SCOTT_Constant.videoName + ".mp4";
        File framesFolder = new File(tempFlder, "temp");
        String imagepath = framesFolder.getAbsolutePath() + "/image%d.jpg";
        if (SCOTT_Constant.VIDEO_WIDTH == 720) {
            // The -r value sets the input rate for the numbered images image0.jpg, image1.jpg and
            // so on: 272/32 is 8.5 frames per second, so 17 images give 2 seconds of video. -y
            // lets FFmpeg overwrite an earlier file at the same path.
            commandJ = new String[]{"-y", "-r", "272/32", "-i", imagepath, "-vcodec", "libx264", "-pix_fmt", "yuv420p", "-preset", "ultrafast", vidoutpath};
        } else {
            // Videos that are not 720 wide are scaled to 1080 by 1920, a portrait frame.
            commandJ = new String[]{"-y", "-r", "272/32", "-i", imagepath, "-vcodec", "libx264", "-pix_fmt", "yuv420p", "-vf", "scale=" + 1080 + ":" + 1920, "-preset", "ultrafast", vidoutpath};
        }
        execFFmpegBinary(commandJ);
    }

    /**
     * Runs the command asynchronously and moves the UI forward from its callbacks: 45% on start,
     * then either the audio step or showVideo on success.
     */
    private void execFFmpegBinary(final String[] command) {
        try {
            ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {
                @Override
                public void onFailure(String s) {
                    SCOTT_Helper.showLog("TTT", "Error : " + s);
                    // Back to the edit screen, whose frames are still there for another try.
                    Toast.makeText(getApplicationContext(), "Video Making Failed...", Toast.LENGTH_SHORT).show();
                    finish();
                }

                @Override
                public void onSuccess(String s) {
                    // The audio branch is taken whenever audioPath is not null, an empty string
                    // included.
                    if (audioPath != null || !TextUtils.isEmpty(audioPath)) {
                        pbar.setProgress(60);
                        text_process_percentage.setText("" + 60 + "%");
                        tvloading.setText(R.string.attachaudio);
                        // Integer division truncates: a value of 2500 becomes 2, and
                        // executeWithAudio then passes 3 to the audio maker.
                        vduration = SCOTT_Helper.getDuration(context, vidoutpath) / 1000;
                        SCOTT_Helper.showLog("TTT", vduration + " duration");
                        executeWithAudio();
                    } else {
                        // Without audio, the silent file is the final video and is shown right
                        // away.
                        pbar.setProgress(90);
                        text_process_percentage.setText("" + 90 + "%");
                        tvloading.setText(R.string.vidlast);
                        pbar.setProgress(100);
                        text_process_percentage.setText("" + 100 + "%");
                        showVideo();
                    }
                }

                @Override
                public void onProgress(String s) {

                }

                @Override
                public void onStart() {
                    pbar.setProgress(45);
                    text_process_percentage.setText("" + 45 + "%");
                }

                @Override
                public void onFinish() {

                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Points the VideoView at vidoutpath, attaches a MediaController anchored to it and starts
     * playback. Nothing happens when the path is null.
     */
    public void playgetvideopath() {
        if (vidoutpath != null) {
            String split[] = null;
            if (vidoutpath != null)
                split = vidoutpath.split("/");
            String videoName = String.valueOf(R.string.app_name);
            if (split != null && split.length > 0) {
                videoName = split[split.length - 1];
            }
            videoName.substring(0, videoName.lastIndexOf('.'));
            Uri video = Uri.parse(vidoutpath);
            videoPlayerWidget.setVideoURI(video);
            MediaController mediaController = new MediaController(this);
            mediaController.setAnchorView(videoPlayerWidget);
            videoPlayerWidget.setMediaController(mediaController);
            videoPlayerWidget.start();
        }
    }


    @SuppressLint("NewApi")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 with write-settings access granted resumes playback.
        if (requestCode == 1) {

            if (Settings.System.canWrite(this)) {
                playgetvideopath();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Same resume for request code 1 when the first requested permission is granted.
        if (requestCode == 1) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                playgetvideopath();
            }
        }
    }

    /**
     * Writes to a new path with a 2 suffix, so the silent file read as input is kept apart from
     * the output. Its callbacks touch views, so each is wrapped in runOnUiThread.
     */
    public void executeWithAudio() {
        vidoutpath = SCOTT_Helper.getPath(context) + "/" + SCOTT_Constant.videoName + "2" + ".mp4";
        new SCOTT_AudioMovieMaker(context, audioPath, vidoutpath, vduration + 1, new SCOTT_AudioMovieMaker.VideoResponse() {
            @Override
            public void onFinished() {

                runOnUiThread(() -> {
                    pbar.setProgress(100);
                    text_process_percentage.setText("" + 100 + "%");
                    showVideo();
                });
            }

            @Override
            public void onHalfDone() {
                runOnUiThread(() -> {
                    pbar.setProgress(78);
                    text_process_percentage.setText("" + 78 + "%");
                    tvloading.setText(R.string.vidlast);
                });
            }
        }).execute();
    }

    /**
     * Takes the FFmpeg singleton that execFFmpegBinary later uses. The execute call here has empty
     * callbacks, and any exception it throws is dropped.
     */
    private void loadFFmpeg() {
        ffmpeg = FFmpeg.getInstance(context);
        try {
            ffmpeg.execute(commandJ, new ExecuteBinaryResponseHandler() {
                @Override
                public void onSuccess(String message) {
                }

                @Override
                public void onProgress(String message) {
                }

                @Override
                public void onFailure(String message) {
                }

                @Override
                public void onStart() {
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Always opens SCOTT_Home and finishes, instead of returning to the previous screen. The up
     * button and the saved-list button (when from is 1) also end here.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(context, SCOTT_Home.class));
        finish();
    }

    /**
     * Stores the default display's pixel width and height in appinfo's static screenwidth and
     * screenHeight fields.
     */
    private void setScreenSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        appinfo.screenwidth = displayMetrics.widthPixels;
        appinfo.screenHeight = displayMetrics.heightPixels;
    }
}

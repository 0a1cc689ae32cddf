package com.lannedor.bithdaysongwithlyrics.sanash.util;

import android.graphics.Bitmap;

import com.lannedor.bithdaysongwithlyrics.sanash.R;

import java.util.ArrayList;

/**
 * State the screens hand on to each other. SCOTT_Home resets it on every resume.
 */
public class SCOTT_Constant {

    public static ArrayList<String> alswap = new ArrayList<>();
    public static ArrayList<String> aldata = new ArrayList<>();
    /**
     * One lyric line per frame. Never null: SCOTT_Home only clears it.
     */
    public static ArrayList<String> allyrics = new ArrayList<>();
    public static String fontname = "";
    public static int fps = 0;
    public static int from = 0;
    public static Bitmap frame;
    public static String audioPath;
    public static int selectedAudio = 0;
    public static int VIDEO_WIDTH = 720;
    public static int VIDEO_HEIGHT = 720;
    public static String videoName = "lyrical_video";
    /**
     * 8 frames of 4 s: 8 batches of 34 images at 272/32 fps make the 32 s video.
     */
    public static int allowedImages = 8;
    /**
     * Font file names without ".ttf", under assets/fonts.
     */
    public static String[] font = {"DejaVuSerif", "DejaVuSansMono"};
    /**
     * The songs in the order of R.raw.class.getFields(), which the song lists index.
     */
    public static int[] audioId = {R.raw.birthday_bells, R.raw.birthday_candles, R.raw.birthday_party};
}

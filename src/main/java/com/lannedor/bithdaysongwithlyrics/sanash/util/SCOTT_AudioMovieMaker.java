/*
 * Runs two FFmpeg jobs in a chain, starting the second from the first's success handler. The cut
 * audio goes to a scratch file in the work folder's audio directory, which is overwritten each
 * run. A failure in either job is only logged. After a failed cut neither callback runs; after a
 * failed mux, onHalfDone has already run but onFinished does not.
 */
package com.lannedor.bithdaysongwithlyrics.sanash.util;

import android.content.Context;

import java.io.File;

import nl.bravobit.ffmpeg.ExecuteBinaryResponseHandler;
import nl.bravobit.ffmpeg.FFmpeg;

/**
 * Adds the song to the video-only file that SCOTT_Play made (getPath/videoName.mp4): first the song
 * is cut to the given seconds (then onHalfDone), then the video is written with it to outPath
 * (then onFinished). The callbacks come from whatever thread FFmpeg reports on.
 */
public class SCOTT_AudioMovieMaker {

    Context context;
    String audioPath, outPath;
    long seconds;
    VideoResponse response;

    public SCOTT_AudioMovieMaker(Context context, String audioPath, String outPath, long seconds, VideoResponse response) {
        this.context = context;
        this.audioPath = audioPath;
        this.outPath = outPath;
        this.seconds = seconds;
        this.response = response;
    }

    public void execute() {
        // The silent video has to exist at this path before execute is called.
        final String videoPath = SCOTT_Helper.getPath(context) + "/" + SCOTT_Constant.videoName + ".mp4";
        File audioFolder = new File(SCOTT_Helper.getPath(context), "audio");
        audioFolder.mkdirs();
        final String cutPath = new File(audioFolder, "cut_audio.m4a").getAbsolutePath();

        // -y overwrites the earlier cut and -vn drops any video stream. -t keeps only the first
        // seconds, so with 32 the audio lasts at most 32 s.
        String[] cutCommand = {"-y", "-i", audioPath, "-vn", "-t", String.valueOf(seconds), "-c:a", "aac", cutPath};
        FFmpeg.getInstance(context).execute(cutCommand, new ExecuteBinaryResponseHandler() {
            @Override
            public void onSuccess(String s) {
                response.onHalfDone();
                // Takes the first video stream of input 0 and the first audio stream of input 1.
                // The video is copied without re-encoding, and -shortest ends the output at the
                // shorter input.
                String[] muxCommand = {"-y", "-i", videoPath, "-i", cutPath, "-map", "0:v:0", "-map", "1:a:0",
                        "-c:v", "copy", "-c:a", "aac", "-shortest", outPath};
                FFmpeg.getInstance(context).execute(muxCommand, new ExecuteBinaryResponseHandler() {
                    @Override
                    public void onSuccess(String s) {
                        response.onFinished();
                    }

                    @Override
                    public void onFailure(String s) {
                        // onFinished is not called on this path.
                        SCOTT_Helper.showLog("TTT", "Error : " + s);
                    }
                });
            }

            @Override
            public void onFailure(String s) {
                SCOTT_Helper.showLog("TTT", "Error : " + s);
            }
        });
    }

    public interface VideoResponse {
        void onFinished();

        void onHalfDone();
    }
}

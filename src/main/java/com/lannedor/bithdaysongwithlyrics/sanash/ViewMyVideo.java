/*
 * Plays the video at `FileUtils.folder2` as soon as the screen opens and shows a replay button
 * when it ends. It offers share, delete and back actions. Sharing sends a MediaStore content URI
 * built by `getVideoContentUri`. Deleting first stops playback, asks for confirmation, then
 * removes the file and returns to SCOTT_MyCreation.
 */
package com.lannedor.bithdaysongwithlyrics.sanash;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.MobileAds;

import java.io.File;

public class ViewMyVideo extends Activity {
	VideoView videoView;
	TextView appname;
	ImageView playbutton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_my_video);
		MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

		//admob native ad
		new NativeBannerIntegrations().nativeAdMobCalled(this,
				"ca-app-pub-0000000000000000/0000000000", R.id.small_banner, R.layout.native_small_banner, false);

		appname = findViewById(R.id.appname);
		appname.setSelected(true);
		videoView = findViewById(R.id.videoView);
		playbutton = findViewById(R.id.playbutton);
		videoView.setVideoPath(FileUtils.folder2);
		MediaController mediaController = new MediaController(this);
		mediaController.setAnchorView(videoView);
		videoView.setMediaController(mediaController);
		videoView.start();

		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// The replay button appears only after playback ends, and pressing it hides it
				// again.
				playbutton.setVisibility(View.VISIBLE);
			}
		});

		playbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				videoView.start();
				playbutton.setVisibility((View.GONE));
			}
		});

		findViewById(R.id.shareVideo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent share = new Intent(Intent.ACTION_SEND);
				File file = new File(FileUtils.folder2);
				// The share intent carries a content URI, not the raw file path. It may be null if
				// the file is neither indexed nor present.
				Uri uri = getVideoContentUri(ViewMyVideo.this.getApplicationContext(), file);
				share.setType("video/*");
				share.putExtra(Intent.EXTRA_STREAM, uri);
				startActivity(Intent.createChooser(share, "Share Video"));
			}
		});

		findViewById(R.id.deleteVideo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Playback is paused and released before the confirmation dialog so that the file
				// is not in use when it is deleted.
				if (videoView != null) {
					if (videoView.isPlaying()) {
						videoView.pause();
					}
					videoView.suspend();
				}
				new AlertDialog.Builder(ViewMyVideo.this)
						.setMessage("Are you sure to delete this video?")
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

								File videoFile = new File(FileUtils.folder2);
								// If the file is already gone, no message is shown and the dialog
								// just closes.
								if (videoFile.exists()) {
									if (videoFile.delete()) {
										Toast.makeText(ViewMyVideo.this.getApplicationContext(), "Deleted!!!", Toast.LENGTH_SHORT).show();
										startActivity(new Intent(getApplicationContext(),SCOTT_MyCreation.class).addFlags(
												Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(
												Intent.FLAG_ACTIVITY_SINGLE_TOP));
										finish();
									} else
										Toast.makeText(ViewMyVideo.this.getApplicationContext(), "Not Deleted!!!", Toast.LENGTH_SHORT).show();
								}
								dialog.dismiss();
							}

						})
						.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						})
						.show();
			}
		});

		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	public static Uri getVideoContentUri(Context context, File videoFile) {
		String filePath = videoFile.getAbsolutePath();
		Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Video.Media._ID},
				MediaStore.Video.Media.DATA + "=? ",
				new String[]{filePath}, null);
		Uri uri = null;
		if (cursor != null && cursor.moveToFirst()) {
			int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
			uri = Uri.withAppendedPath(Uri.parse("content://media/external/video/media"), String.valueOf(id));
		} else if (videoFile.exists()) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Video.Media.DATA, filePath);
			uri = context.getContentResolver().insert(
					MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
		}

		// The cursor is closed on every path, found or not.
		if (cursor != null)
			cursor.close();
		return uri;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// setFlags replaces any earlier flags before SINGLE_TOP is added. CLEAR_TOP then brings
		// forward an existing SCOTT_MyCreation.
		startActivity(new Intent(this, SCOTT_MyCreation.class).setFlags(
				Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(
				Intent.FLAG_ACTIVITY_SINGLE_TOP));
		finish();
	}
}

/*
 * Shows the photos chosen in the gallery screen in a grid the user can reorder by dragging. On
 * "done" it turns each photo, in the new order, into a JPEG frame in a freshly emptied "blur"
 * folder and then opens AudioList. A reorder edits `alpath` in place. After `init` that is the
 * same list object as `SCOTT_GalleryActivity.alselected`, and `selectviewafterdone` also points
 * `SCOTT_Constant.alswap` at it. `BlurImageCreator` reads the static `alpath` on a worker thread
 * and fills the static `alBlurPath`, then reports back on the UI thread. The frame size comes from
 * `SCOTT_Constant.VIDEO_WIDTH`/`VIDEO_HEIGHT`, which the done action sets to 720 before the task
 * starts.
 */
package com.lannedor.bithdaysongwithlyrics.sanash;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lannedor.bithdaysongwithlyrics.sanash.dynamicGrid.CheeseDynamicAdapter;
import com.lannedor.bithdaysongwithlyrics.sanash.dynamicGrid.DynamicGridView;
import com.lannedor.bithdaysongwithlyrics.sanash.imageUtil.SCOTT_ScalingUtilities;
import com.lannedor.bithdaysongwithlyrics.sanash.newCompressor.Compressor;
import com.lannedor.bithdaysongwithlyrics.sanash.util.SCOTT_Constant;
import com.lannedor.bithdaysongwithlyrics.sanash.util.SCOTT_Helper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class SCOTT_SwapActivity extends AppCompatActivity {

	DynamicGridView dgv;
	CheeseDynamicAdapter adapter;
	/**
	 * Set by `selectviewafterdone` to the absolute path of the "blur" folder that the frames are
	 * written into.
	 */
	public static String folderpath;
	/**
	 * Frame file paths in the same order as `alpath`. `onPreExecute` empties it and the background
	 * loop appends to it.
	 */
	public static ArrayList<String> alBlurPath = new ArrayList<>();
	int height, width;
	Context context;
	RelativeLayout relpbar;
	/**
	 * `init` replaces this with a reference to the gallery's selection list, not a copy, so every
	 * drag reorders that list as well.
	 */
	public static ArrayList<String> alpath = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scott_myphoto_statusmaker_activity_swap);
			context = this;
			dgv = findViewById(R.id.swapgv);
			relpbar = findViewById(R.id.relpbar);
		width = getResources().getDisplayMetrics().widthPixels;
		height = getResources().getDisplayMetrics().heightPixels;

		Toolbar toolbar = findViewById(R.id.arrange_order_toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
			getSupportActionBar().setDisplayShowTitleEnabled(false);

		forUI();
		init();
	}

		private void forUI() {
			LinearLayout.LayoutParams lpBase1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			// Margins and spacing scale 59 px on a 1080-px-wide screen to the real width, with
			// integer division. For example, width 720 gives 720*59/1080 = 39.
			lpBase1.setMargins(width * 59 / 1080, width * 59 / 1080, width * 59 / 1080, width * 59 / 1080);
			dgv.setLayoutParams(lpBase1);
			dgv.setHorizontalSpacing(width * 59 / 1080);
			dgv.setVerticalSpacing(width * 59 / 1080);
		}

	private void init() {
		alpath = SCOTT_GalleryActivity.alselected;
		adapter = new CheeseDynamicAdapter(context, alpath, 2);
		dgv.setAdapter(adapter);
		setListeners();
	}

	private void setListeners() {

		// Leave edit mode once an item has been dropped
		dgv.setOnDropListener(new DynamicGridView.OnDropListener() {
			@Override
			public void onActionDrop() {
				dgv.stopEditMode();
			}
		});

		// Store changes in the datastructure when a drag operation is done
		dgv.setOnDragListener(new DynamicGridView.OnDragListener() {
			@Override
			public void onDragStarted(int position) {
				SCOTT_Helper.showLog(position + "");
			}

			@Override
			public void onDragPositionsChanged(int oldPosition, int newPosition) {
				SCOTT_Helper.showLog(oldPosition + " : " + newPosition);
				// Removing first and then inserting moves one item and shifts the others. For
				// example, [A,B,C,D] moving 0→2 becomes [B,C,D] and then [B,C,A,D].
				alpath.add(newPosition, alpath.remove(oldPosition));
			}
		});

		dgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});

		dgv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Returning true marks the long press as handled, so it does not also count as a
				// plain click.
				dgv.startEditMode(position);
				return true;
			}
		});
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
			// These must be set before the task starts, because its loop reads them for every
			// frame.
			SCOTT_Constant.VIDEO_HEIGHT = 720;
			SCOTT_Constant.VIDEO_WIDTH = 720;
			selectviewafterdone();
			return true;
		}else if (id == android.R.id.home){
			onBackPressed();

			return true;
		}

		return true;
	}

	/**
	 * Empties and recreates the "blur" and "temp" folders under the helper path, then runs the
	 * frame task over `alpath`. The callback hides the progress overlay and opens AudioList only
	 * if at least one frame path was recorded.
	 */
	public void selectviewafterdone() {
		SCOTT_Constant.alswap = alpath;
			String dirutil = SCOTT_Helper.getPath(context);

			File directory = new File(dirutil, "blur");
			SCOTT_Helper.deleteFolder(directory);
			directory.mkdirs();
			final File tempdirectory = new File(dirutil, "temp");
			SCOTT_Helper.deleteFolder(tempdirectory);
			tempdirectory.mkdirs();
			folderpath = directory.getAbsolutePath();
			new BlurImageCreator(context, relpbar, directory, new BlurImageCreator.BlurResponse() {
				@Override
				public void onFinished() {
					// With an empty selection no frame is recorded, so the overlay stays visible
					// and no screen is opened.
					if (alBlurPath.size() != 0) {
						relpbar.setVisibility(View.GONE);
						startActivity(new Intent(context, AudioList.class));
					}
				}
			}).execute();
	}

		@Override
		public boolean onSupportNavigateUp() {
			onBackPressed();
			return true;
		}

	@Override
	public void onBackPressed() {
		// A first back press only ends drag mode; the next one leaves the screen.
		if (dgv.isEditMode()) {
			dgv.stopEditMode();
		} else {
			super.onBackPressed();
		}
	}

	public static class BlurImageCreator extends AsyncTask<Void, Void, Void> {
		Context context;
		BlurResponse response;
		File file;
		RelativeLayout progressBar;
		/**
		 * Numbers the output files image0.jpg, image1.jpg and so on. It rises once per photo, so
		 * frame N belongs to photo N.
		 */
		int fileIndex = 0;

		public BlurImageCreator(Context context, RelativeLayout progressBar, File file, BlurResponse response) {
			this.context = context;
			this.file = file;
			this.progressBar = progressBar;
			this.response = response;
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			progressBar.setVisibility(View.VISIBLE);
			// Clears paths left over from an earlier run so that results never mix.
			alBlurPath.clear();
		}

		@Override
		public Void doInBackground(Void... voids) {
			int size = alpath.size();
			for (int j = 0; j < size; j++) {
				Bitmap newBitmap = null;
				SCOTT_Helper.showLog("PPP", alpath.get(j));

				// For the first photo, any exception from loading or scaling writes a blank frame
				// and skips ahead with `continue`. The later photos only fall back on an
				// `IOException` from loading.
				if (j == 0) {
					try {

						Bitmap img2 = SCOTT_Helper.resize(new Compressor(context).compressToBitmap(new File(alpath.get(j))),SCOTT_Constant.VIDEO_WIDTH, SCOTT_Constant.VIDEO_HEIGHT);
						Bitmap scale = SCOTT_ScalingUtilities.scaleCenterCrop(img2,	SCOTT_Constant.VIDEO_WIDTH,	SCOTT_Constant.VIDEO_HEIGHT);
						// The bitmap returned here is what gets saved as the frame. Both sources
						// are recycled right after.
						newBitmap = SCOTT_ScalingUtilities.ConvetrSameSizeNew(context,img2,scale, SCOTT_Constant.VIDEO_WIDTH,	SCOTT_Constant.VIDEO_HEIGHT);
						try {
							scale.recycle();
							img2.recycle();
							System.gc();
						} catch (Exception e) {
						}

					} catch (Exception e) {
						SCOTT_Helper.showLog("PPP", e.toString());
						// The frame is saved here because `continue` jumps past the shared
						// write-out below.
						File frameFile = new File(file + "/image" + fileIndex + ".jpg");
						// A photo that can't be read still gets a frame, a blank one.
						newBitmap = Bitmap.createBitmap(SCOTT_Constant.VIDEO_WIDTH, SCOTT_Constant.VIDEO_HEIGHT, Bitmap.Config.ARGB_8888);

						try (FileOutputStream fOut = new FileOutputStream(frameFile)) {
							newBitmap.compress(Bitmap.CompressFormat.JPEG, 50, fOut);
						} catch (IOException e1) {
							e1.printStackTrace();
						}
						alBlurPath.add(frameFile.getAbsolutePath());
						fileIndex++;
						continue;
					}
				}else {
					Bitmap img = null;
					try {
						img = SCOTT_Helper.resize(new Compressor(context).compressToBitmap(new File(alpath.get(j))),SCOTT_Constant.VIDEO_WIDTH, SCOTT_Constant.VIDEO_HEIGHT);
					} catch (IOException e) {
						e.printStackTrace();
						// A photo that can't be read gives a blank frame, as the first one does.
						img = Bitmap.createBitmap(SCOTT_Constant.VIDEO_WIDTH, SCOTT_Constant.VIDEO_HEIGHT, Bitmap.Config.ARGB_8888);
					}
					Bitmap rsz = SCOTT_ScalingUtilities.scaleCenterCrop(img, SCOTT_Constant.VIDEO_WIDTH, SCOTT_Constant.VIDEO_HEIGHT);

					newBitmap = SCOTT_ScalingUtilities.ConvetrSameSizeNew(context, img, rsz, SCOTT_Constant.VIDEO_WIDTH, SCOTT_Constant.VIDEO_HEIGHT);
					rsz.recycle();
					img.recycle();
				}

				File frameFile = new File(file + "/image" + fileIndex + ".jpg");
				// Replaces any file of the same name so the new frame is not mixed with an old
				// one.
				if (frameFile.exists()) {
					frameFile.delete();
				}
				try (FileOutputStream fOut = new FileOutputStream(frameFile)) {
					// Frames are saved as JPEG at quality 50.
					newBitmap.compress(Bitmap.CompressFormat.JPEG, 50, fOut);
				} catch (Exception e) {
					e.printStackTrace();
				}
				alBlurPath.add(frameFile.getAbsolutePath());
				Log.d("alBlurPath", alBlurPath.toString());

				fileIndex++;
			}
			return null;
		}

		@Override
		public void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			// Runs on the main thread, which lets the callback change views and start an activity.
			response.onFinished();
		}

		public interface BlurResponse {
			void onFinished();
		}
	}
}

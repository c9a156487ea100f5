/*
 * Holds the descriptive data for one puzzle category and builds a two-item preview array from the
 * images in its preview asset folder, keeping only the first and the last listed file.
 * loadPuzzlePreviewsByCategory does this on the calling thread. setCategoryPuzzlePreviews instead
 * runs getPuzzlesPreviews on an AsyncTask, which decodes every listed file and writes each one as
 * a PNG through saveBitmapsInternal before keeping the two ends. Both paths scale to a square
 * bound of screenWidth*364/720, so context and the preview folder must be set by the constructor
 * first.
 */
package com.sk.hub.prabhas.live.wallpapers.puzzles.Puzzles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import com.sk.hub.prabhas.live.wallpapers.puzzles.AppControl;
import com.sk.hub.prabhas.live.wallpapers.puzzles.Utils.ScalingPhotos;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CategoryPuzzle {

	public String categoryName;
	public String categoryInfo;
	public String categoryUILLocation;
	public Context context;
	public String categoryLocationInAssetFolder;
	public String categoryPreviewsLocationInAssetFolder;
	public Enums.CategoryType categoryType;
	public BitmapDrawable[] arrayOfPuzzlePreviewsByCategory;

	public CategoryPuzzle(Context context, String categoryName,
			String categoryInfo, String categoryLocationInAssetFolder,
			String categoryUILLocation, Enums.CategoryType _categoryType,
			String categoryPreviewsLocationInAssetFolder) {
		this.context = context;
		this.categoryName = categoryName;
		this.categoryInfo = categoryInfo;
		this.categoryUILLocation = categoryUILLocation;
		this.categoryLocationInAssetFolder = categoryLocationInAssetFolder;
		this.categoryType = _categoryType;
		this.categoryPreviewsLocationInAssetFolder = categoryPreviewsLocationInAssetFolder;

	}

	public void loadPuzzlePreviewsByCategory() {
		// Loading runs only while the array is null or empty, so once it has been filled, later
		// calls return without touching the assets.
		if (arrayOfPuzzlePreviewsByCategory == null
				|| (arrayOfPuzzlePreviewsByCategory != null
						&& arrayOfPuzzlePreviewsByCategory.length == 0)) {
			String[] fileList;
			try {
				fileList = this.context.getAssets().list(
						this.categoryPreviewsLocationInAssetFolder);
			} catch (IOException e) {
				fileList = null;
				e.printStackTrace();
			}
			// Only the first and the last preview are kept
			BitmapDrawable[] previews = new BitmapDrawable[2];
			// Multiplying before dividing keeps integer precision: a 1080 px wide screen gives
			// 1080*364/720 = 546 px, and a 720 px screen gives 364 px.
			previews[0] = new BitmapDrawable(
					ScalingPhotos.readImage(context,
							this.categoryPreviewsLocationInAssetFolder
									+ File.separatorChar + fileList[0],
							AppControl.screenWidth * 364 / 720, AppControl.screenWidth * 364 / 720));
			// The last listed entry is used here, so a folder holding a single file yields the
			// same image in both slots.
			previews[1] = new BitmapDrawable(
					ScalingPhotos.readImage(context,
							this.categoryPreviewsLocationInAssetFolder
									+ File.separatorChar
									+ fileList[fileList.length - 1],
							AppControl.screenWidth * 364 / 720, AppControl.screenWidth * 364 / 720));
			this.arrayOfPuzzlePreviewsByCategory = previews;
		}
	}
	
	

	public void setCategoryPuzzlePreviews() {
		try {
			// A fresh task is created on every call. It writes into this instance's field from a
			// background thread, so readers may still see the old value or null until it finishes.
			new AsyncCaller().execute(this);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	public BitmapDrawable[] getPuzzlesPreviews(Context mContext,
			String previewLocationInAssets, int maxWidth, int maxHeight) {
		try {
			String[] fileList = mContext.getAssets().list(
					previewLocationInAssets);
			// Every listed file is decoded and saved, even though only the first and last survive
			// the return below.
			BitmapDrawable[] puzzles = new BitmapDrawable[fileList.length];
			Bitmap bm;
			for (int i = 0; i < fileList.length; i++) {
				try {
					bm = ScalingPhotos.readImage(mContext,
							previewLocationInAssets + File.separatorChar
									+ fileList[i], maxWidth, maxHeight);

				} catch (Exception e) {
					bm = ScalingPhotos.readImage(mContext,
							previewLocationInAssets + File.separatorChar
									+ fileList[i], maxWidth, maxHeight);
				}
				// Each bitmap is written to internal storage before it is wrapped, keyed by its
				// asset file name.
				saveBitmapsInternal(mContext, fileList[i], bm);
				puzzles[i] = new BitmapDrawable(bm);
			}
			// An empty folder makes puzzles[0] throw ArrayIndexOutOfBoundsException, which the
			// IOException handler below does not catch.
			return new BitmapDrawable[] { puzzles[0],
					puzzles[puzzles.length - 1] };
		} catch (IOException e) {
			// A failed listing yields null, and because null counts as "not loaded" in
			// loadPuzzlePreviewsByCategory, a later synchronous call will try again.
			return null;
		}
	}

	void saveBitmapsInternal(Context mContext, String name, Bitmap bitmap) {
		// The target is <filesDir>/previews/<categoryName>/, so previews of different categories
		// with equal file names do not collide.
		String internalPath = mContext.getFilesDir().getAbsolutePath() + File.separator  + "previews" + File.separator + this.categoryName;
		File dir = new File(internalPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		File myFile = new File(dir, name);
		// An existing file is left as it is, so a preview written once keeps its first contents on
		// later runs.
		if (!myFile.exists()) {
			// Create a new ByteArrayOutputStream
			ByteArrayOutputStream bytearroutstream = new ByteArrayOutputStream();

			/*
			 * Compress the bitmap as PNG. The ByteArrayOutputStream
			 * will contain the output
			 */
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytearroutstream);
			try {
				myFile.createNewFile();

				FileOutputStream fos = new FileOutputStream(myFile);
				try {
					fos.write(bytearroutstream.toByteArray());
					fos.flush();
				} finally {
					// Closing in finally releases the stream even when write or flush throws. The
					// outer handler then only logs the error.
					fos.close();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Fills the enclosing instance's preview array in the background, the same way AsyncCaller
	 * does, but with no post-execute step.
	 */
	public class LoadInternal extends AsyncTask<CategoryPuzzle, Void, Void> {
		@Override
		protected Void doInBackground(CategoryPuzzle... params) {
			arrayOfPuzzlePreviewsByCategory = getPuzzlesPreviews(
					params[0].context,
					params[0].categoryPreviewsLocationInAssetFolder,
					AppControl.screenWidth * 364 / 720, AppControl.screenWidth * 364 / 720);
			return null;
		}
	}

	public class AsyncCaller extends AsyncTask<CategoryPuzzle, Void, Void> {
		@Override
		protected Void doInBackground(CategoryPuzzle... params) {
			// The assignment goes to the outer instance's field; params[0] only supplies the
			// context and folder, which match it when the task is started by
			// setCategoryPuzzlePreviews.
			arrayOfPuzzlePreviewsByCategory = getPuzzlesPreviews(
					params[0].context,
					params[0].categoryPreviewsLocationInAssetFolder,
					AppControl.screenWidth * 364 / 720, AppControl.screenWidth * 364 / 720);
			return null;
		}

		@Override
		protected void onPostExecute(Void v) {
			super.onPostExecute(v);

		}
	}
}

/*
 * Shows a preview of an asset image and lets the player pick a grid size before opening the puzzle
 * screen. onCreate loads a scaled bitmap and a blurred copy into static AppControl fields that
 * other screens share. The seek bar sets the grid side length. The play button saves the selected
 * game's state and starts PuzzleActivity with request code 11. A successful result marks the game
 * SOLVED, deletes its stored files and closes the screen. onResume reloads the shared bitmaps if
 * they were cleared, and the later lifecycle methods recycle them.
 */
package com.sk.hub.prabhas.live.wallpapers.puzzles.Puzzles;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.sk.hub.prabhas.live.wallpapers.puzzles.AppControl;
import com.sk.hub.prabhas.live.wallpapers.puzzles.BlockPuzz.PuzzleActivity;
import com.sk.hub.prabhas.live.wallpapers.puzzles.R;
import com.sk.hub.prabhas.live.wallpapers.puzzles.Utils.ScalingPhotos;
import com.sk.hub.prabhas.live.wallpapers.puzzles.Utils.ScalingUtilities;

import java.io.File;

public class PuzzleConfigImageActivity extends Activity {
	RelativeLayout rlRoot;
	ImageView imgBgd;
	LinearLayout btnPlay;
	TextView textView;
	SeekBar seekBar;
	// Seek bar progress 0 stands for a 3x3 puzzle, which is also the initial label
	int lastPuzzleDimensionPlayed = 3;
	int category;
	String puzzleGameLocation = "";
	final private int gameLevel = 0;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	AdView adView_Puzz_Config1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_puzzle_config_image);
		PuzzleImageSelectActivity.refreshOnBack = true;

		MobileAds.initialize(this, getString(R.string.Admob_App_Id));

		adView_Puzz_Config1 = findViewById(R.id.banner_admob_puzz_config);
		adView_Puzz_Config1.loadAd(new AdRequest.Builder().build());

		category = getIntent().getIntExtra("category", 0);
		PuzzleImageSelectActivity.lockedForPressedCategory = false;
		puzzleGameLocation = getIntent().getStringExtra("puzzleGameLocationInAssetFolder");
		imgBgd = findViewById(R.id.imageView_puzz_config);
		btnPlay = findViewById(R.id.btn_text_play);
		textView = findViewById(R.id.textView_Dimensions);
		textView.setText(3 + "X" + 3 + " =" + 9 + "Pieces");
		seekBar = findViewById(R.id.seekBar);
		seekBar.setProgress(lastPuzzleDimensionPlayed - 3);

		try {
			// The target width is 70% of the screen width, so a 1080 px wide screen gives 756. The
			// height bound uses screenWidth * 70 / 10, which gives 7560 for the same screen. If
			// asset scaling throws, ScalingPhotos.readImage loads the image instead. The blurred
			// copy is loaded in both branches.
			AppControl.puzzleGameImage = ScalingUtilities.createScaledBitmapFromAsset(getApplicationContext(), puzzleGameLocation, AppControl.screenWidth * 70 / 100, AppControl.screenWidth * 70 / 10, ScalingUtilities.ScalingLogic.FIT);
			AppControl.bluredBitmap = ScalingPhotos.readBlurryImage(getApplicationContext(), puzzleGameLocation, AppControl.screenWidth * 70 / 100, AppControl.screenWidth * 70 / 10);
		} catch (Exception e) {
			AppControl.puzzleGameImage = ScalingPhotos.readImage(getApplicationContext(), puzzleGameLocation, AppControl.screenWidth * 70 / 100, AppControl.screenWidth * 70 / 10);
			AppControl.bluredBitmap = ScalingPhotos.readBlurryImage(getApplicationContext(), puzzleGameLocation, AppControl.screenWidth * 70 / 100, AppControl.screenWidth * 70 / 10);
		}
		// When loading fails the preview stays empty, and the play button then starts nothing.
		if (AppControl.puzzleGameImage != null) {
			this.imgBgd.setImageBitmap(AppControl.puzzleGameImage);
		}

		this.btnPlay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only a game in state NONE or VIDEO_WATCHED moves to PAUSED, and any other state
				// is kept. The new state is set in memory and also saved through AppControl, keyed
				// by the category path and the game ID.
				if (AppControl.selectedPuzzleGame != null && (AppControl.selectedPuzzleGame.puzzleGameState == Enums.PuzzleGameState.NONE || AppControl.selectedPuzzleGame.puzzleGameState == Enums.PuzzleGameState.VIDEO_WATCHED)) {
					AppControl.selectedPuzzleGame.puzzleGameState = Enums.PuzzleGameState.PAUSED;
					((AppControl) getApplicationContext()).savePuzzleGameState(PuzzleConfigImageActivity.this, ((AppControl) getApplicationContext()).path(AppControl.selectedPuzzleGame.puzzleGameCategory.categoryName), AppControl.selectedPuzzleGame.puzzleGameID, Enums.PuzzleGameState.PAUSED);
				}
				Intent intent = new Intent(PuzzleConfigImageActivity.this, PuzzleActivity.class);
				// PuzzleActivity is started only if a bitmap was loaded. The same location is sent
				// as both puzzleGameLocation and imagePath, and request code 11 must match the
				// check in onActivityResult.
				if (AppControl.puzzleGameImage != null) {
					intent.putExtra("puzzleGameLocation", puzzleGameLocation);
					intent.putExtra("puzzleDimension", lastPuzzleDimensionPlayed);
					intent.putExtra("category", category);
					intent.putExtra("imagePath", puzzleGameLocation);
					intent.putExtra("gameLevel", gameLevel);
					intent.putExtra("hasBorder", true);
					startActivityForResult(intent, 11);
					((AppControl) getApplicationContext()).playSound(91);
				}
			}
		});
		this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				((AppControl) getApplicationContext()).playSound(91);
				seekBar.setProgress(progress);
				// Progress is shifted by 3, so progress 2 gives a side of 5 and the label "5 x 5 =
				// 25 Pieces". The value is also copied to the static AppControl.puzzleDim.
				lastPuzzleDimensionPlayed = progress + 3;
				AppControl.puzzleDim = lastPuzzleDimensionPlayed;
				textView.setText(String.format("%d x %d = %d ", lastPuzzleDimensionPlayed, lastPuzzleDimensionPlayed, lastPuzzleDimensionPlayed * lastPuzzleDimensionPlayed) + "Pieces");
			}
		});
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
		// Only an OK result for request 11 is handled here. Any other result leaves this screen
		// open.
		if (requestCode == 11 && resultCode == RESULT_OK) {
			if (AppControl.selectedPuzzleGame != null) {
				// The check keeps an already solved game from being saved again.
				if (AppControl.selectedPuzzleGame.puzzleGameState != Enums.PuzzleGameState.SOLVED) {
					AppControl.selectedPuzzleGame.puzzleGameState = Enums.PuzzleGameState.SOLVED;
					((AppControl) getApplicationContext()).savePuzzleGameState(PuzzleConfigImageActivity.this, ((AppControl) getApplicationContext()).path(AppControl.selectedPuzzleGame.puzzleGameCategory.categoryName), AppControl.selectedPuzzleGame.puzzleGameID, Enums.PuzzleGameState.SOLVED);
				}
				// The path is built from the image location and the grid size last chosen, so only
				// the files for that image at that size are removed.
				File dir = new File(((AppControl) getApplicationContext()).path(puzzleGameLocation, lastPuzzleDimensionPlayed));
				if (dir.exists()) {
					deleteRecursive(dir);
				}
			}
			finish();
		}
	}

	/**
	 * Deletes depth-first, removing children before their parent, because File.delete does not
	 * remove a directory that still has entries.
	 */
	void deleteRecursive(File fileOrDirectory) {
		if (fileOrDirectory.isDirectory())
			for (File child : fileOrDirectory.listFiles())
				deleteRecursive(child);

		fileOrDirectory.delete();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Restores either shared bitmap if another screen cleared it while this one was in the
		// background.
		if (AppControl.puzzleGameImage == null) AppControl.puzzleGameImage = ScalingUtilities.createScaledBitmapFromAsset(getApplicationContext(), puzzleGameLocation, AppControl.screenWidth * 70 / 100, AppControl.screenWidth * 70 / 10, ScalingUtilities.ScalingLogic.FIT);
		if (AppControl.bluredBitmap == null) AppControl.bluredBitmap = ScalingPhotos.readBlurryImage(getApplicationContext(), puzzleGameLocation, AppControl.screenWidth * 70 / 100, AppControl.screenWidth * 70 / 10);
	}

	@Override
	public void onStop() {
		super.onStop();
		// The image is recycled only when the activity is finishing. A stop caused by opening
		// PuzzleActivity keeps it for onResume and for the play button's null check.
		if (isFinishing()) {
			if (AppControl.puzzleGameImage != null && !AppControl.puzzleGameImage.isRecycled()) {
				AppControl.puzzleGameImage.recycle();
			}
			AppControl.puzzleGameImage = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (AppControl.bluredBitmap != null && !AppControl.bluredBitmap.isRecycled()) {
			AppControl.bluredBitmap.recycle();
		}
		AppControl.bluredBitmap = null;
	}

	@Override
	public void onBackPressed() {

		// The blurred copy is freed here as well as in onDestroy. The null checks and isRecycled
		// checks make the second release do nothing.
		if (AppControl.bluredBitmap != null && !AppControl.bluredBitmap.isRecycled()) {
			AppControl.bluredBitmap.recycle();
		}
		AppControl.bluredBitmap = null;

		// Sets a static flag on AppControl before the screen closes.
		AppControl.puzzleUpdated = true;
		finish();
		super.onBackPressed();
	}

}

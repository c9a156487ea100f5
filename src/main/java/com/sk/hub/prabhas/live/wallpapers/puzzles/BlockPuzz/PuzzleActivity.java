/*
 * Plays one image as a swap puzzle. onCreate cuts the shared AppControl.puzzleGameImage into
 * square pieces. It takes the order saved for this image and size, or a fresh shuffle, and builds
 * one ImageView per position, tagged with that position. onClick swaps the pieces at two tapped
 * positions and checks the order. onSolved records a first solve in the level counter, returns
 * RESULT_OK and finishes, while onPause stores the order of any unsolved game.
 */
package com.sk.hub.prabhas.live.wallpapers.puzzles.BlockPuzz;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.sk.hub.prabhas.live.wallpapers.puzzles.AppControl;
import com.sk.hub.prabhas.live.wallpapers.puzzles.Puzzles.Enums;
import com.sk.hub.prabhas.live.wallpapers.puzzles.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

/**
 * The puzzle game: the picture cut into puzzleDimension x puzzleDimension square pieces, shuffled;
 * a tap on one piece and then on another swaps them. A solved game returns RESULT_OK; one left
 * unsolved is saved and comes back where it was left.
 */
public class PuzzleActivity extends Activity implements View.OnClickListener {
	GridLayout board;
	ImageView[] pieceViews;
	Bitmap[] pieces;
	// order[position] is the piece shown at that position
	int[] order;
	int dimension;
	String puzzleGameLocation;
	int selectedPosition = -1;
	boolean solved = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_puzzle);
		puzzleGameLocation = getIntent().getStringExtra("puzzleGameLocation");
		dimension = getIntent().getIntExtra("puzzleDimension", 3);
		boolean hasBorder = getIntent().getBooleanExtra("hasBorder", false);
		((ImageView) findViewById(R.id.puzzle_background)).setImageBitmap(AppControl.bluredBitmap);

		Bitmap image = AppControl.puzzleGameImage;
		// Crops the largest centred square that the pieces divide evenly: a 1000 x 800 image at
		// dimension 3 gives side 266, left 101 and top 1.
		int side = Math.min(image.getWidth(), image.getHeight()) / dimension;
		int left = (image.getWidth() - side * dimension) / 2;
		int top = (image.getHeight() - side * dimension) / 2;
		int count = dimension * dimension;
		pieces = new Bitmap[count];
		for (int i = 0; i < count; i++) {
			// Pieces are numbered row by row, so piece i comes from column i % dimension and row i
			// / dimension.
			pieces[i] = Bitmap.createBitmap(image, left + (i % dimension) * side, top + (i / dimension) * side, side, side);
		}
		order = readSavedOrder();
		if (order == null) {
			order = shuffledOrder(count);
		}

		board = findViewById(R.id.puzzle_board);
		board.setColumnCount(dimension);
		int border = hasBorder ? 1 : 0;
		// Each cell with its margins spans a dimension-th of nine tenths of the screen: 1080
		// pixels at 3 gives 324, or 322 plus two 1-pixel margins with a border.
		int pieceSize = AppControl.screenWidth * 9 / 10 / dimension - 2 * border;
		pieceViews = new ImageView[count];
		for (int i = 0; i < count; i++) {
			ImageView pieceView = new ImageView(this);
			GridLayout.LayoutParams params = new GridLayout.LayoutParams();
			params.width = pieceSize;
			params.height = pieceSize;
			params.setMargins(border, border, border, border);
			pieceView.setLayoutParams(params);
			pieceView.setScaleType(ImageView.ScaleType.FIT_XY);
			pieceView.setTag(i);
			pieceView.setOnClickListener(this);
			pieceView.setImageBitmap(pieces[order[i]]);
			board.addView(pieceView);
			pieceViews[i] = pieceView;
		}
	}

	static int[] shuffledOrder(int count) {
		List<Integer> list = new ArrayList<>();
		for (int i = 0; i < count; i++) {
			list.add(i);
		}
		int[] order = new int[count];
		// Reshuffles until at least one piece is out of place, so a new game never opens already
		// solved.
		do {
			Collections.shuffle(list);
			for (int i = 0; i < count; i++) {
				order[i] = list.get(i);
			}
		} while (isSolved(order));
		return order;
	}

	static boolean isSolved(int[] order) {
		for (int i = 0; i < order.length; i++) {
			if (order[i] != i) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void onClick(View view) {
		int position = (Integer) view.getTag();
		// The first tap only marks its piece at half alpha; tapping the same piece again swaps it
		// with itself and just clears the mark.
		if (selectedPosition < 0) {
			selectedPosition = position;
			view.setAlpha(0.5f);
			return;
		}
		int first = selectedPosition;
		selectedPosition = -1;
		pieceViews[first].setAlpha(1f);
		int piece = order[first];
		order[first] = order[position];
		order[position] = piece;
		pieceViews[first].setImageBitmap(pieces[order[first]]);
		pieceViews[position].setImageBitmap(pieces[order[position]]);
		((AppControl) getApplicationContext()).playSound(91);
		if (isSolved(order)) {
			onSolved();
		}
	}

	void onSolved() {
		solved = true;
		// The first solve of a puzzle raises the level counter, which opens the next locked puzzle.
		if (AppControl.selectedPuzzleGame != null && AppControl.selectedPuzzleGame.puzzleGameState != Enums.PuzzleGameState.SOLVED) {
			AppControl.Level1++;
			// The new count goes to both the preferences and level.txt, the file in the
			// "Level1+totalNumOfPuzzles" form that readFromFile splits on the plus sign.
			AppControl.prefs.edit().putInt("Brojac", AppControl.Level1).commit();
			try {
				((AppControl) getApplicationContext()).writeToFile(AppControl.Level1 + "+" + AppControl.totalNumOfPuzzles);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// solved also keeps onPause, which finish leads to, from saving this finished order.
		AppControl.puzzleUpdated = true;
		setResult(RESULT_OK);
		finish();
	}

	File savedGameFile() {
		// The folder depends on both image and dimension, so each size of one image keeps its own
		// saved game.
		return new File(((AppControl) getApplicationContext()).path(puzzleGameLocation, dimension), "order.txt");
	}

	/** The saved order of this image at this size, or null when there is none that fits. */
	int[] readSavedOrder() {
		File file = savedGameFile();
		if (!file.exists()) {
			return null;
		}
		int[] saved = new int[dimension * dimension];
		boolean[] seen = new boolean[saved.length];
		try {
			Scanner scanner = new Scanner(file);
			try {
				for (int i = 0; i < saved.length; i++) {
					saved[i] = scanner.nextInt();
					// Rejects values out of range and repeats, so only a permutation of 0 to
					// count-1 is returned; a short file or a non-number makes nextInt throw, which
					// also ends in null and a new shuffle.
					if (saved[i] < 0 || saved[i] >= saved.length || seen[saved[i]]) {
						return null;
					}
					seen[saved[i]] = true;
				}
			} finally {
				scanner.close();
			}
		} catch (Exception e) {
			return null;
		}
		return saved;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (!solved) {
			File file = savedGameFile();
			file.getParentFile().mkdirs();
			try {
				PrintWriter writer = new PrintWriter(new FileOutputStream(file));
				for (int piece : order) {
					// Space-separated, as readSavedOrder reads them back with nextInt.
					writer.print(piece + " ");
				}
				writer.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}

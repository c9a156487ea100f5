package com.sk.hub.prabhas.live.wallpapers.puzzles;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.preference.PreferenceManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sk.hub.prabhas.live.wallpapers.puzzles.Puzzles.CategoryPuzzle;
import com.sk.hub.prabhas.live.wallpapers.puzzles.Puzzles.Enums;
import com.sk.hub.prabhas.live.wallpapers.puzzles.Puzzles.PuzzleGameProcess;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The application: the two puzzle packs, the shared game state, the saved puzzle states, the level
 * counter and the tap sounds.
 */
public class AppControl extends Application {
	public static ArrayList<CategoryPuzzle> puzzleCategories;
	public static int screenWidth;
	// Grid cell and image sizes: two columns over the screen width
	public static float HOLDER_WIDTH;
	public static float ITEM_WIDTH;
	public static Bitmap puzzleGameImage;
	public static Bitmap bluredBitmap;
	public static PuzzleGameProcess selectedPuzzleGame;
	public static int puzzleDim = 3;
	public static boolean puzzleUpdated = false;
	public static ArrayList<PuzzleGameProcess> listofSelectedPuzzleGames;
	// Pack 1's puzzles below this index are open
	public static int Level1;
	public static int totalNumOfPuzzles;
	public static final int FIRST_INDEX_OF_LOCKED_PUZZLE = 6;
	public static SharedPreferences prefs;

	private ToneGenerator toneGenerator;

	@Override
	public void onCreate() {
		super.onCreate();
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		HOLDER_WIDTH = screenWidth / 2f;
		ITEM_WIDTH = HOLDER_WIDTH * 0.9f;
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		}
		puzzleCategories = new ArrayList<>();
		puzzleCategories.add(new CategoryPuzzle(this, "pics1", "Pack 1", "cat/pics1", "assets://cat/pics1", Enums.CategoryType.FREE_PACK, "cat/pics1"));
		puzzleCategories.add(new CategoryPuzzle(this, "pics2", "Pack 2", "cat/pics2", "assets://cat/pics2", Enums.CategoryType.FREE_PACK, "cat/pics2"));
		totalNumOfPuzzles = 0;
		for (CategoryPuzzle category : puzzleCategories) {
			try {
				totalNumOfPuzzles += getAssets().list(category.categoryLocationInAssetFolder).length;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public ArrayList<CategoryPuzzle> getCategories() {
		return puzzleCategories;
	}

	public Enums.PuzzleGameState[] arrayOfPuzzleStates() {
		Enums.PuzzleGameState[] states = new Enums.PuzzleGameState[listofSelectedPuzzleGames.size()];
		for (int i = 0; i < states.length; i++) {
			states[i] = listofSelectedPuzzleGames.get(i).puzzleGameState;
		}
		return states;
	}

	/** The folder of one pack's state file .data.txt. */
	public String path(String categoryName) {
		return getFilesDir().getAbsolutePath() + File.separator + "states" + File.separator + categoryName;
	}

	/** The folder of one image's saved game at one size. */
	public String path(String puzzleLocation, int dimension) {
		return getFilesDir().getAbsolutePath() + File.separator + "games" + File.separator + puzzleLocation + File.separator + dimension;
	}

	/** Rewrites the one entry of the pack's state file. */
	public void savePuzzleGameState(Context context, String path, int id, Enums.PuzzleGameState state) {
		try {
			File file = new File(path, ".data.txt");
			JSONArray array = new JSONArray(readText(file));
			for (int i = 0; i < array.length(); i++) {
				JSONObject json = array.getJSONObject(i);
				if (json.getInt("id") == id) {
					json.put("puzzle_state", state.name());
				}
			}
			writeText(file, array.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Applies the saved states to the freshly computed list, except a saved LOCKED, so that a
	 * puzzle opened since by the level counter stays open. Throws when the file can't be read.
	 */
	public void readCategoryPuzzleStates(Context context, String path, ArrayList<PuzzleGameProcess> puzzleGames) throws Exception {
		File file = new File(path, ".data.txt");
		try {
			JSONArray array = new JSONArray(readText(file));
			for (int i = 0; i < array.length(); i++) {
				JSONObject json = array.getJSONObject(i);
				Enums.PuzzleGameState state = Enums.PuzzleGameState.valueOf(json.getString("puzzle_state"));
				if (state == Enums.PuzzleGameState.LOCKED) {
					continue;
				}
				for (PuzzleGameProcess game : puzzleGames) {
					if (game.puzzleGameID == json.getInt("id")) {
						game.puzzleGameState = state;
					}
				}
			}
		} catch (Exception e) {
			// A damaged file goes, so that the caller writes it anew.
			file.delete();
			throw e;
		}
	}

	/** The level counter file, written as "Level1+totalNumOfPuzzles". */
	public int[] readFromFile() throws IOException {
		String[] parts = readText(levelFile()).trim().split("\\+");
		return new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1])};
	}

	public void writeToFile(String data) throws IOException {
		writeText(levelFile(), data);
	}

	private File levelFile() {
		return new File(getFilesDir(), "level.txt");
	}

	/** A short tone of the platform's for the given sound: 91 a tap, 13 an open puzzle, 14 a locked one. */
	public void playSound(int sound) {
		try {
			if (toneGenerator == null) {
				toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 50);
			}
			toneGenerator.startTone(sound, 150);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	static String readText(File file) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			byte[] data = new byte[(int) file.length()];
			int read = 0;
			while (read < data.length) {
				int n = in.read(data, read, data.length - read);
				if (n < 0) break;
				read += n;
			}
			return new String(data, 0, read, "UTF-8");
		} finally {
			in.close();
		}
	}

	static void writeText(File file, String text) throws IOException {
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		try {
			out.write(text.getBytes("UTF-8"));
		} finally {
			out.close();
		}
	}
}

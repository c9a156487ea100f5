/*
 * Robolectric tests of the puzzle grid of a pack. grid starts the screen for a category index;
 * each start reads or rebuilds the pack's .data.txt, and app.arrayOfPuzzleStates then gives the
 * states the tests check. Taps on open puzzles go through the interstitial, and taps on locked
 * puzzles go through the rewarded video. Both ad types post their callbacks to the main looper, so
 * tests idle it after a tap. How many puzzles are open depends on a level counter read from
 * level.txt, written as level+total, with the prefs key Brojac as a fallback.
 */
package com.sk.hub.prabhas.live.wallpapers.puzzles.Puzzles;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sk.hub.prabhas.live.wallpapers.puzzles.AppControl;
import com.sk.hub.prabhas.live.wallpapers.puzzles.Puzzles.Enums.PuzzleGameState;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

/** The puzzle grid: lock states, saved states, unlocking, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class PuzzleImageSelectActivityTest {
    /**
     * On a first run every puzzle below this index opens, and this index and every later one start
     * LOCKED, as the first test checks for all of pack 1.
     */
    static final int FIRST = AppControl.FIRST_INDEX_OF_LOCKED_PUZZLE;
    AppControl app;

    @Before
    public void setUp() {
        app = (AppControl) RuntimeEnvironment.getApplication();
        // These statics survive between tests, so the lock flag, the update flag and the level
        // counter are reset each time.
        PuzzleImageSelectActivity.lockedForPressedCategory = false;
        AppControl.puzzleUpdated = false;
        AppControl.Level1 = 0;
    }

    /**
     * Starts the grid for a pack index (0 is pics1, 1 is pics2) and runs it up to visible. Callers
     * that need posted ad callbacks idle the looper themselves.
     */
    public static ActivityController<PuzzleImageSelectActivity> grid(int category) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PuzzleImageSelectActivity.class);
        intent.putExtra("selectedCategoryIndex", category);
        return Robolectric.buildActivity(PuzzleImageSelectActivity.class, intent).setup();
    }

    /**
     * Overwrites the whole file; it is used here to damage a state file.
     */
    static void write(File file, String text) throws Exception {
        FileWriter writer = new FileWriter(file);
        writer.write(text);
        writer.close();
    }

    @Test
    public void firstRunOpensTheFirstPuzzlesAndSavedStatesComeBack() {
        PuzzleImageSelectActivity first = grid(0).get();
        assertEquals(30, first.gridView.getAdapter().getItemCount());
        assertTrue(first.puzzleImageLocationsForUIL[0].endsWith("pics1/img01.png"));
        PuzzleGameState[] states = app.arrayOfPuzzleStates();
        for (int i = 0; i < states.length; i++) {
            assertEquals("puzzle " + i, i < FIRST ? PuzzleGameState.NONE : PuzzleGameState.LOCKED, states[i]);
        }
        // Starting pack 1's grid writes a state file for each pack folder, not only for its own.
        assertTrue(new File(app.path("pics1"), ".data.txt").exists());
        assertTrue(new File(app.path("pics2"), ".data.txt").exists());

        // States written straight to the file must come back when the grid is rebuilt, while
        // puzzles from FIRST on stay LOCKED.
        app.savePuzzleGameState(app, app.path("pics1"), 1, PuzzleGameState.PAUSED);
        app.savePuzzleGameState(app, app.path("pics1"), 2, PuzzleGameState.SOLVED);
        grid(0);
        states = app.arrayOfPuzzleStates();
        assertEquals(PuzzleGameState.NONE, states[0]);
        assertEquals(PuzzleGameState.PAUSED, states[1]);
        assertEquals(PuzzleGameState.SOLVED, states[2]);
        assertEquals(PuzzleGameState.LOCKED, states[FIRST]);
    }

    @Test
    public void damagedStateFileIsRebuilt() throws Exception {
        grid(0);
        File data = new File(app.path("pics1"), ".data.txt");
        // Truncated JSON must be dropped and replaced with a fresh 30-entry array, with the first
        // puzzle open again.
        write(data, "[{\"id\":0,");
        grid(0);
        assertEquals(PuzzleGameState.NONE, app.arrayOfPuzzleStates()[0]);
        assertEquals(30, new JSONArray(new String(Files.readAllBytes(data.toPath()), "UTF-8")).length());
    }

    @Test
    public void lockedPuzzleIsUnlockedThroughTheRewardedVideo() {
        ActivityController<PuzzleImageSelectActivity> controller = grid(0);
        shadowOf(Looper.getMainLooper()).idle();
        // FIRST + 2 is locked, so the tap shows the rewarded video. Its callbacks, up to the
        // reward, run on this idle and open the puzzle.
        controller.get().onItemClick(FIRST + 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PuzzleGameState.NONE, app.arrayOfPuzzleStates()[FIRST + 2]);
        // Pause and resume check that the adapter's own copy of the states picks up the unlock
        // when the screen comes back.
        controller.pause().resume();
        assertEquals(PuzzleGameState.NONE, ((ImageAdapter) controller.get().gridView.getAdapter()).puzzleGameStates[FIRST + 2]);

        // The unlock lasts into a new grid, and only the rewarded puzzle opened: the next one is
        // still LOCKED.
        grid(0);
        assertEquals(PuzzleGameState.NONE, app.arrayOfPuzzleStates()[FIRST + 2]);
        assertEquals(PuzzleGameState.LOCKED, app.arrayOfPuzzleStates()[FIRST + 3]);
    }

    @Test
    public void openPuzzleOpensItsConfigurationOnceTheInterstitialIsClosed() {
        PuzzleImageSelectActivity grid = grid(1).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(grid.gridView.getChildCount() > 0);
        // Nothing starts yet because the grid waits for the interstitial's close callback, which
        // runs only on the next idle.
        grid.onItemClick(3);
        assertEquals(null, shadowOf(grid).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        Intent config = shadowOf(grid).getNextStartedActivity();
        assertEquals(PuzzleConfigImageActivity.class.getName(), config.getComponent().getClassName());
        // Puzzle 3 of pack index 1 is img04 of pics2, because asset names count from 01.
        assertEquals("cat/pics2/img04.png", config.getStringExtra("puzzleGameLocationInAssetFolder"));
        assertEquals(1, config.getIntExtra("category", 0));
        assertEquals(3, AppControl.selectedPuzzleGame.puzzleGameID);
    }

    @Test
    public void levelCounterFallsBackToPrefsWhenItsFileIsMissingOrStale() throws Exception {
        PuzzleImageSelectActivity grid = grid(0).get();
        int total = AppControl.totalNumOfPuzzles;
        // The prefs value FIRST + 4 serves as the fallback level.
        AppControl.prefs.edit().putInt("Brojac", FIRST + 4).commit();

        // The file's total matches totalNumOfPuzzles, so its level, FIRST + 2, is trusted even
        // though prefs hold a higher one.
        app.writeToFile((FIRST + 2) + "+" + total);
        grid.readNotifFromSDCard();
        assertEquals(FIRST + 2, AppControl.Level1);

        // A total one short marks the file stale. The level then comes from prefs, and the file is
        // rewritten with that level and the current total.
        app.writeToFile((FIRST + 2) + "+" + (total - 1));
        grid.readNotifFromSDCard();
        assertEquals(FIRST + 4, AppControl.Level1);
        assertArrayEquals(new int[]{FIRST + 4, total}, app.readFromFile());

        // With no file at all, prefs give the level and the file is made again.
        new File(app.getFilesDir(), "level.txt").delete();
        AppControl.prefs.edit().putInt("Brojac", FIRST + 1).commit();
        grid.readNotifFromSDCard();
        assertEquals(FIRST + 1, AppControl.Level1);
        assertArrayEquals(new int[]{FIRST + 1, total}, app.readFromFile());
    }

    @Test
    public void pack2OpensItsFirstPuzzlesUntilHalfTheLevelsAndThenMore() {
        PuzzleImageSelectActivity grid = grid(1).get();
        // With Level1 under half the total, pack 2 opens exactly FIRST puzzles. Past half, it
        // opens (Level1 + FIRST - 1) % half + 1: with a total of 60 and FIRST of 5, say, half is
        // 30, and Level1 33 gives (33 + 5 - 1) % 30 + 1 = 8.
        int half = AppControl.totalNumOfPuzzles / 2;
        AppControl.Level1 = half - 1;
        assertEquals(FIRST, openCount(grid.loadPuzzleGameStatesDependingNotifications(1)));
        AppControl.Level1 = half + 3;
        assertEquals((half + 3 + FIRST - 1) % half + 1, openCount(grid.loadPuzzleGameStatesDependingNotifications(1)));
    }

    /**
     * Counts only the games left in state NONE; LOCKED, PAUSED and SOLVED games are not counted.
     */
    static int openCount(java.util.List<PuzzleGameProcess> games) {
        int open = 0;
        for (PuzzleGameProcess game : games) {
            if (game.puzzleGameState == PuzzleGameState.NONE) open++;
        }
        return open;
    }

    @Test
    public void savedLockedDoesNotCloseAPuzzleOpenedSince() throws Exception {
        grid(0);
        // Level FIRST + 1 opens one puzzle more than a first run. So FIRST, saved as LOCKED by the
        // first grid, must read NONE on the second, while FIRST + 1 stays locked.
        AppControl.prefs.edit().putInt("Brojac", FIRST + 1).commit();
        app.writeToFile((FIRST + 1) + "+" + AppControl.totalNumOfPuzzles);
        grid(0);
        assertEquals(PuzzleGameState.NONE, app.arrayOfPuzzleStates()[FIRST]);
        assertEquals(PuzzleGameState.LOCKED, app.arrayOfPuzzleStates()[FIRST + 1]);
    }
}

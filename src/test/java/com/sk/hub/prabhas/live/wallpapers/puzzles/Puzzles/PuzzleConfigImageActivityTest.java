/*
 * Robolectric tests of the puzzle configuration screen reached from pack 1's grid. openConfig
 * starts the grid through PuzzleImageSelectActivityTest.grid, taps a puzzle, runs the main looper
 * so the interstitial's posted close callback fires, then builds the screen from the intent the
 * grid started. One test checks the preview bitmap, the board size chosen on the seek bar, the
 * game intent and the PAUSED state saved for the puzzle. The other checks a pack's two category
 * previews. Native graphics let centre pixels be compared with decoded assets.
 */
package com.sk.hub.prabhas.live.wallpapers.puzzles.Puzzles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sk.hub.prabhas.live.wallpapers.puzzles.AppControl;
import com.sk.hub.prabhas.live.wallpapers.puzzles.BlockPuzz.PuzzleActivity;
import com.sk.hub.prabhas.live.wallpapers.puzzles.Puzzles.Enums.PuzzleGameState;
import com.sk.hub.prabhas.live.wallpapers.puzzles.R;
import com.sk.hub.prabhas.live.wallpapers.puzzles.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PuzzleConfigImageActivityTest {

    @Before
    public void setUp() {
        // Both fields are static and outlive a test in the same JVM, so they are cleared before
        // each test; a value left by an earlier test could change which puzzles the grid opens.
        PuzzleImageSelectActivity.lockedForPressedCategory = false;
        AppControl.Level1 = 0;
    }

    /** Opens the configuration of one puzzle of pack 1 as a tap in its grid does. */
    public static PuzzleConfigImageActivity openConfig(int puzzle) {
        PuzzleImageSelectActivity grid = PuzzleImageSelectActivityTest.grid(0).get();
        shadowOf(Looper.getMainLooper()).idle();
        grid.onItemClick(puzzle);
        // The grid starts the configuration only when the interstitial's close callback runs from
        // the main looper, so without this idle no intent would be waiting.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(grid).getNextStartedActivity();
        return Robolectric.buildActivity(PuzzleConfigImageActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheImageAndPlayStartsTheGameAtTheChosenSize() throws Exception {
        PuzzleConfigImageActivity config = openConfig(0);
        ImageView image = config.findViewById(R.id.imageView_puzz_config);
        assertSame(AppControl.puzzleGameImage, ((BitmapDrawable) image.getDrawable()).getBitmap());
        assertTrue(Screens.onScreen(image));
        // The game image is scaled to 70 percent of the screen width with integer division; a
        // 1080-pixel screen, for example, gives 756.
        assertEquals(AppControl.screenWidth * 70 / 100, AppControl.puzzleGameImage.getWidth());
        // Matching centre pixels shows that the scaled bitmap came from the pack's first asset
        // without comparing whole images.
        assertEquals(Screens.assetColour(config, "cat/pics1/img01.png"), Screens.centre(AppControl.puzzleGameImage));

        ((SeekBar) config.findViewById(R.id.seekBar)).setProgress(2);
        // Seek bar progress 2 maps to a 5 x 5 board, shown here as 25 pieces and sent to the game
        // as puzzleDimension 5.
        assertEquals("5 x 5 = 25 Pieces", ((TextView) config.findViewById(R.id.textView_Dimensions)).getText().toString());

        config.findViewById(R.id.btn_text_play).performClick();
        // Play starts the game for a result, so the intent is read from the for-result queue
        // rather than from getNextStartedActivity.
        Intent game = shadowOf(config).getNextStartedActivityForResult().intent;
        assertEquals(PuzzleActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(5, game.getIntExtra("puzzleDimension", 0));
        assertEquals("cat/pics1/img01.png", game.getStringExtra("puzzleGameLocation"));
        assertEquals(PuzzleGameState.PAUSED, AppControl.selectedPuzzleGame.puzzleGameState);

        AppControl app = (AppControl) RuntimeEnvironment.getApplication();
        // A new grid reads the states back from the pack's data file, so PAUSED at index 0 shows
        // the state was written there and not only held in memory.
        PuzzleImageSelectActivityTest.grid(0);
        assertEquals(PuzzleGameState.PAUSED, app.arrayOfPuzzleStates()[0]);
    }

    @Test
    public void categoryPreviewsAreThePacksFirstAndLastImages() throws Exception {
        // Category index 1 is the pics2 pack; its two previews are its first and its thirtieth
        // image.
        CategoryPuzzle pack = AppControl.puzzleCategories.get(1);
        pack.loadPuzzlePreviewsByCategory();
        assertEquals(Screens.assetColour(pack.context, "cat/pics2/img01.png"), Screens.centre(pack.arrayOfPuzzlePreviewsByCategory[0].getBitmap()));
        assertEquals(Screens.assetColour(pack.context, "cat/pics2/img30.png"), Screens.centre(pack.arrayOfPuzzlePreviewsByCategory[1].getBitmap()));
    }
}

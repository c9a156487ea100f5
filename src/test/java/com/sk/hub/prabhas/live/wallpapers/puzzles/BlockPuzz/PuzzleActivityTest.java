/*
 * Runs PuzzleActivity under Robolectric with intents from the configuration screen's play button.
 * One test solves a 3 x 3 game by taps, then checks its result and the pack's states afterwards.
 * The other leaves a 4 x 4 game after one swap and checks that a new activity restores that order.
 */
package com.sk.hub.prabhas.live.wallpapers.puzzles.BlockPuzz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.sk.hub.prabhas.live.wallpapers.puzzles.AppControl;
import com.sk.hub.prabhas.live.wallpapers.puzzles.Puzzles.Enums.PuzzleGameState;
import com.sk.hub.prabhas.live.wallpapers.puzzles.Puzzles.PuzzleConfigImageActivity;
import com.sk.hub.prabhas.live.wallpapers.puzzles.Puzzles.PuzzleConfigImageActivityTest;
import com.sk.hub.prabhas.live.wallpapers.puzzles.Puzzles.PuzzleImageSelectActivityTest;
import com.sk.hub.prabhas.live.wallpapers.puzzles.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/** The puzzle game: solving it from the configuration screen, and a game left and taken up again. */
@RunWith(RobolectricTestRunner.class)
public class PuzzleActivityTest {
    static final int FIRST = AppControl.FIRST_INDEX_OF_LOCKED_PUZZLE;
    AppControl app;

    @Before
    public void setUp() {
        app = (AppControl) RuntimeEnvironment.getApplication();
        // The level counter is static, so it is reset to keep one test's solve from opening
        // puzzles in the next.
        AppControl.Level1 = 0;
    }

    static Intent play(PuzzleConfigImageActivity config) {
        config.findViewById(R.id.btn_text_play).performClick();
        // Returns the intent the play button started for a result, so the game is built from the
        // same extras.
        return shadowOf(config).getNextStartedActivityForResult().intent;
    }

    /** Puts every piece in place, one swap of two taps at a time. */
    static void solve(PuzzleActivity game) {
        for (int position = 0; position < game.order.length; position++) {
            // Positions below are already fixed, so the search for the piece that belongs here
            // starts at it and moves forward; order [2, 0, 1] takes two swaps, to [0, 2, 1] and
            // then [0, 1, 2].
            if (game.order[position] == position) continue;
            int from = position;
            while (game.order[from] != position) from++;
            game.pieceViews[position].performClick();
            game.pieceViews[from].performClick();
        }
    }

    @Test
    public void solvedGameMarksThePuzzleSolvedAndOpensTheNext() {
        PuzzleConfigImageActivity config = PuzzleConfigImageActivityTest.openConfig(0);
        Intent intent = play(config);
        PuzzleActivity game = Robolectric.buildActivity(PuzzleActivity.class, intent).setup().get();
        // The default dimension 3 gives nine pieces.
        assertEquals(9, game.board.getChildCount());
        assertFalse(PuzzleActivity.isSolved(game.order));
        assertSame(AppControl.bluredBitmap, ((BitmapDrawable) ((ImageView) game.findViewById(R.id.puzzle_background)).getDrawable()).getBitmap());

        solve(game);
        assertTrue(game.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(game).getResultCode());
        // Hands the game's result back to the configuration screen, which the next assert expects
        // to finish.
        shadowOf(config).receiveResult(intent, Activity.RESULT_OK, null);
        assertTrue(config.isFinishing());

        PuzzleImageSelectActivityTest.grid(0);
        assertEquals(PuzzleGameState.SOLVED, app.arrayOfPuzzleStates()[0]);
        // The one solve raises Level1 to 1, so the first locked puzzle is expected open with state
        // NONE while the one after it stays LOCKED.
        assertEquals(PuzzleGameState.NONE, app.arrayOfPuzzleStates()[FIRST]);
        assertEquals(PuzzleGameState.LOCKED, app.arrayOfPuzzleStates()[FIRST + 1]);
    }

    @Test
    public void gameLeftHalfDoneComesBackInTheSameOrder() {
        Intent intent = play(PuzzleConfigImageActivityTest.openConfig(1));
        // Overrides the size, so the board, the piece count and the save folder all use 4.
        intent.putExtra("puzzleDimension", 4);
        ActivityController<PuzzleActivity> first = Robolectric.buildActivity(PuzzleActivity.class, intent).setup();
        assertEquals(16, first.get().board.getChildCount());
        first.get().pieceViews[0].performClick();
        first.get().pieceViews[5].performClick();
        int[] left = first.get().order.clone();
        // Pausing with the game unsolved writes its order into the folder checked next.
        first.pause().stop().destroy();
        assertTrue(new File(app.path("cat/pics1/img02.png", 4)).exists());

        PuzzleActivity again = Robolectric.buildActivity(PuzzleActivity.class, intent).setup().get();
        assertArrayEquals(left, again.order);
    }
}

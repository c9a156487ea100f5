/*
 * Runs the album screen under Robolectric with native graphics. One test follows each pack's image
 * through its cycle and back to the first. It then checks that destroying the screen leaves
 * nothing scheduled. The other checks that the native ad and both pack images are on screen. It
 * also checks that pack 2's grid opens only after the main looper runs again.
 */
package com.sk.hub.prabhas.live.wallpapers.puzzles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sk.hub.prabhas.live.wallpapers.puzzles.Puzzles.PuzzleImageSelectActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PuzzleSelectAlbumActivityTest {

    @Before
    public void setUp() {
        // Registers Picasso's content provider by hand before each screen is built.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @Test
    public void packsShowTheirImagesInTurn() throws Exception {
        ActivityController<PuzzleSelectAlbumActivity> controller = Robolectric.buildActivity(PuzzleSelectAlbumActivity.class).setup();
        PuzzleSelectAlbumActivity albums = controller.get();
        final ImageView pack1 = albums.findViewById(R.id.image_pack1);
        final ImageView pack2 = albums.findViewById(R.id.image_Pack2);
        // Each assert expects the named image to show in that pack's view within the wait.
        assertTrue(Screens.waitFor(() -> Screens.shows(pack1, "cat/pics1/img11.png")));
        assertTrue(Screens.waitFor(() -> Screens.shows(pack2, "cat/pics2/img14.png")));
        // The timers start again from each pack's first image.
        assertTrue(Screens.waitFor(() -> Screens.shows(pack1, "cat/pics1/img01.png")));
        assertTrue(Screens.waitFor(() -> Screens.shows(pack2, "cat/pics2/img01.png")));
        assertTrue(Screens.waitFor(() -> Screens.shows(pack1, "cat/pics1/img02.png")));
        // Both timers end with the screen.
        controller.destroy();
        assertTrue(Screens.nothingScheduled());
    }

    @Test
    public void pack2OpensItsGridOnceTheInterstitialIsClosedAndTheNativeAdIsShown() {
        PuzzleSelectAlbumActivity albums = Robolectric.buildActivity(PuzzleSelectAlbumActivity.class).setup().get();
        // Runs the pending main-looper tasks, so the ad is in place before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup adContainer = albums.findViewById(R.id.native_banner_ad_container_albums);
        assertEquals(1, adContainer.getChildCount());
        TextView title = adContainer.findViewById(R.id.native_ad_title);
        // The title shown must be the advertiser name of the ad the screen keeps in
        // nativeBannerAd.
        assertEquals(albums.nativeBannerAd.getAdvertiserName(), title.getText().toString());
        assertTrue(Screens.onScreen(title));
        assertTrue(Screens.onScreen(albums.findViewById(R.id.image_pack1)));
        assertTrue(Screens.onScreen(albums.findViewById(R.id.image_Pack2)));

        albums.findViewById(R.id.image_Pack2).performClick();
        // Nothing starts at the click itself; the grid intent only appears after the looper runs,
        // which the test's name ties to the interstitial closing.
        assertNull(shadowOf(albums).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        Intent grid = shadowOf(albums).getNextStartedActivity();
        assertEquals(PuzzleImageSelectActivity.class.getName(), grid.getComponent().getClassName());
        // Index 1 is the second pack, the one tapped.
        assertEquals(1, grid.getIntExtra("selectedCategoryIndex", 0));
    }
}

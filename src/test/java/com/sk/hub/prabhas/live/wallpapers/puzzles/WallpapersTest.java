/*
 * Robolectric tests of the wallpaper chooser screen, the AutoChangerSettings screen and
 * AlbumEngine, which the three album services share. The chooser loads its pack previews with
 * Picasso in the background, so Screens.waitFor polls their centre pixels. Each pack tap asks for
 * its own live wallpaper, and destroying the screen must leave nothing scheduled. The engine test
 * sets a 5000 ms interval in settings, then drives Album3Service's engine by advancing looper time
 * and reading shownImage.
 */
package com.sk.hub.prabhas.live.wallpapers.puzzles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.preference.ListPreference;
import android.widget.ImageView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** The live wallpapers: their screen, their settings and the engine the three services share. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpapersTest {

    @Before
    public void setUp() {
        // Picasso takes its application context from this provider, so it is set up before any
        // screen loads images.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @Test
    public void eachPackSetsTheWallpaperAndAsksForItsOwnLiveWallpaper() throws Exception {
        ActivityController<WallpaperChangeMainAct> controller = Robolectric.buildActivity(WallpaperChangeMainAct.class).setup();
        WallpaperChangeMainAct screen = controller.get();
        final ImageView pack1 = screen.findViewById(R.id.image_pack1);
        final ImageView pack2 = screen.findViewById(R.id.image_Pack2);
        final ImageView pack3 = screen.findViewById(R.id.image_pack3);
        // Each preview gets up to about 300 polls of 10 ms to appear. The third pack's preview is
        // drawn from pics1.
        assertTrue(Screens.waitFor(() -> Screens.shows(pack1, "cat/pics1/img09.png")));
        assertTrue(Screens.waitFor(() -> Screens.shows(pack2, "cat/pics2/img08.png")));
        assertTrue(Screens.waitFor(() -> Screens.shows(pack3, "cat/pics1/img27.png")));

        final WallpaperManager wallpaperManager = WallpaperManager.getInstance(screen);
        int[] packs = {R.id.image_pack1, R.id.image_Pack2, R.id.image_pack3};
        Class<?>[] services = {Album1Service.class, Album2Service.class, Album3Service.class};
        // Each tap must open the live wallpaper chooser aimed at the matching service, taken in
        // the same order as the packs.
        for (int i = 0; i < packs.length; i++) {
            screen.findViewById(packs[i]).performClick();
            Intent preview = shadowOf(screen).getNextStartedActivity();
            assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
            assertEquals(new ComponentName(screen, services[i]),
                    preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        }
        // The system wallpaper is also set in the background, so its bitmap is waited for rather
        // than read at once.
        assertTrue(Screens.waitFor(() -> shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_SYSTEM) != null));

        // The button must be laid out within the window, not merely exist in the layout.
        assertTrue(Screens.onScreen(screen.findViewById(R.id.btn_text_change_settings)));
        screen.findViewById(R.id.btn_text_change_settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(AutoChangerSettings.class.getName(), settings.getComponent().getClassName());

        // The three previews' timers end with the screen.
        controller.destroy();
        // nothingScheduled runs ten seconds of looper time and then needs an empty queue, so any
        // preview timer still running would fail it.
        assertTrue(Screens.nothingScheduled());
    }

    @Test
    public void engineShowsItsPackInTurnAtTheChosenInterval() {
        AutoChangerSettings settings = Robolectric.buildActivity(AutoChangerSettings.class).setup().get();
        ((ListPreference) settings.findPreference(AutoChangerSettings.KEY_INTERVAL)).setValue("5000");

        // With the interval at 5000 ms, the engine should change images every five seconds of
        // looper time.
        Album3Service service = Robolectric.setupService(Album3Service.class);
        AlbumWallpaperService.AlbumEngine engine = (AlbumWallpaperService.AlbumEngine) service.onCreateEngine();
        // Nothing is shown until the engine is first made visible.
        assertNull(engine.shownImage);
        engine.onVisibilityChanged(true);
        assertEquals("cat/pics2/img24.png", engine.shownImage);
        // At 4999 ms the first image is still shown, so the change lands exactly at 5000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4999));
        assertEquals("cat/pics2/img24.png", engine.shownImage);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("cat/pics2/img25.png", engine.shownImage);
        // After the last image, album 3 starts again from its first, index 23.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000 * 5));
        // Album 3 runs from img24 to img30: five more steps from img25 reach img30, and the next
        // step wraps back to img24.
        assertEquals("cat/pics2/img30.png", engine.shownImage);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals("cat/pics2/img24.png", engine.shownImage);

        // Once hidden, the engine stops changing images, so a minute of looper time leaves img24
        // in place, and its image list is kept.
        engine.onVisibilityChanged(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60000));
        assertEquals("cat/pics2/img24.png", engine.shownImage);
        assertNotNull(engine.images);
    }
}

/*
 * Robolectric tests of the launch path. On a first launch StartActivity shows a privacy step;
 * continuing starts SplashScreenActivity and finishes. Later launches finish at once and go
 * straight to the splash. The splash moves on to MainActivity only after a wait, so waitForStart
 * polls in real time. Other tests check the privacy policy page and the two menu buttons.
 */
package com.sk.hub.prabhas.live.wallpapers.puzzles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: first launch, splash, main menu and privacy policy. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Polls every 50 ms of wall-clock time, up to millis, for the next activity the given one
     * started. It returns null if none comes in time.
     */
    static Intent waitForStart(Activity activity, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        return next;
    }

    @Test
    public void firstLaunchContinuesThroughTheSplashToTheMenuAndLaterLaunchesSkipIt() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertTrue(!start.isFinishing());
        start.findViewById(R.id.btn_privacy_continue).performClick();
        Intent splashIntent = shadowOf(start).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), splashIntent.getComponent().getClassName());
        assertTrue(start.isFinishing());

        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, splashIntent).setup().get();
        // The menu must not start at once, since the splash holds the screen first.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        Intent menuIntent = waitForStart(splash, 6000);
        assertNotNull(menuIntent);
        assertEquals(MainActivity.class.getName(), menuIntent.getComponent().getClassName());

        // The first launch's choice is kept, so a second StartActivity is already finishing after
        // setup and has started the splash directly.
        StartActivity second = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertTrue(second.isFinishing());
        assertEquals(SplashScreenActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void privacyPolicyOpensThePolicyPage() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.btn_privacy_policy).performClick();
        Intent intent = shadowOf(start).getNextStartedActivity();
        PrivacyPolicyWebActivity policy = Robolectric.buildActivity(PrivacyPolicyWebActivity.class, intent).setup().get();
        WebView webView = policy.findViewById(R.id.web_privacy_policy);
        // The policy is a page bundled in the app's assets, loaded through the android_asset file
        // URL.
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void menuButtonsOpenThePacksAndTheWallpapers() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu.findViewById(R.id.btn_puzzles).performClick();
        assertEquals(PuzzleSelectAlbumActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.btn_live_wallpapers).performClick();
        assertEquals(WallpaperChangeMainAct.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }
}

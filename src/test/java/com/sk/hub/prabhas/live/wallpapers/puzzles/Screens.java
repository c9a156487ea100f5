package com.sk.hub.prabhas.live.wallpapers.puzzles;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.time.Duration;

/** Test helpers: waiting for what the screens load in the background, and telling images apart. */
public class Screens {

    public interface Condition {
        boolean met() throws Exception;
    }

    /** Runs the main looper in short steps, in real and in looper time, until the condition holds. */
    public static boolean waitFor(Condition condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            if (condition.met()) return true;
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        return condition.met();
    }

    /** Whether the main looper has nothing left to run, however long it is run. */
    public static boolean nothingScheduled() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        return shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().equals(Duration.ZERO);
    }

    /** The centre pixel of an asset image. */
    public static int assetColour(Context context, String assetPath) throws Exception {
        InputStream in = context.getAssets().open(assetPath);
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        in.close();
        return centre(bitmap);
    }

    public static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** The centre pixel of what an image view shows, or 0 when it shows no bitmap. */
    public static int shownColour(ImageView view) {
        Drawable drawable = view.getDrawable();
        return drawable instanceof BitmapDrawable ? centre(((BitmapDrawable) drawable).getBitmap()) : 0;
    }

    /** Whether a view is laid out with some size and lies wholly inside its window. */
    public static boolean onScreen(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View window = view.getRootView();
        return view.getWidth() > 0 && view.getHeight() > 0 && at[0] >= 0 && at[1] >= 0
                && at[0] + view.getWidth() <= window.getWidth() && at[1] + view.getHeight() <= window.getHeight();
    }

    public static boolean shows(ImageView view, String assetPath) throws Exception {
        return shownColour(view) == assetColour(view.getContext(), assetPath);
    }
}

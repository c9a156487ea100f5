/*
 * Shows an album's asset images one at a time as a live wallpaper. Each engine lists the folder
 * once. On becoming visible it draws images[index] and posts changer on a main-looper handler.
 * changer steps index, draws, and reposts itself after the interval, which is read afresh from the
 * default preferences each time. Every visibility change removes the pending changer first, so at
 * most one stays queued, and hiding or destroying the engine stops the cycle.
 */
package com.sk.hub.prabhas.live.wallpapers.puzzles;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.sk.hub.prabhas.live.wallpapers.puzzles.Utils.ScalingPhotos;

import java.io.File;
import java.io.IOException;

/**
 * The live wallpaper that the three albums share: one image of a pack's folder, from firstIndex on,
 * drawn scaled to the surface and changed to the next every interval that AutoChangerSettings sets,
 * from the first again after the last. It stops changing while it is not visible.
 */
public class AlbumWallpaperService extends WallpaperService {
    final String folder;
    final int firstIndex;

    AlbumWallpaperService(String folder, int firstIndex) {
        this.folder = folder;
        this.firstIndex = firstIndex;
    }

    @Override
    public Engine onCreateEngine() {
        return new AlbumEngine();
    }

    class AlbumEngine extends Engine {
        final Handler handler = new Handler(Looper.getMainLooper());
        String[] images;
        /**
         * Counting starts at firstIndex and wraps back to it rather than to 0, so entries below it
         * never show; with firstIndex 23 and 30 images the cycle runs 23 to 29 and back to 23.
         */
        int index = firstIndex;
        String shownImage;
        /**
         * Decode bounds start at the display size and follow the surface once onSurfaceChanged
         * reports it.
         */
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;

        final Runnable changer = new Runnable() {
            @Override
            public void run() {
                index = index + 1 < images.length ? index + 1 : firstIndex;
                draw();
                schedule();
            }
        };

        AlbumEngine() {
            try {
                images = getAssets().list(folder);
            } catch (IOException e) {
                // An unreadable folder leaves no images, and the length check in
                // onVisibilityChanged then keeps draw from indexing the empty array.
                images = new String[0];
            }
        }

        void schedule() {
            // The preference holds milliseconds as a string, so "10000" posts the next change ten
            // seconds on; it is read on every schedule, so a new setting applies from the next
            // change.
            long interval = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(AlbumWallpaperService.this)
                    .getString(AutoChangerSettings.KEY_INTERVAL, AutoChangerSettings.DEFAULT_INTERVAL));
            handler.postDelayed(changer, interval);
        }

        void draw() {
            shownImage = folder + File.separator + images[index];
            SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas = holder.lockCanvas();
            // With no canvas, this frame is skipped, but changer still goes on to schedule the
            // next one.
            if (canvas == null) {
                return;
            }
            try {
                Bitmap bitmap = ScalingPhotos.readImage(AlbumWallpaperService.this, shownImage, width, height);
                if (bitmap != null) {
                    // The null source rect and the canvas-sized destination stretch the whole
                    // bitmap over the canvas; it is recycled right after, since each draw decodes
                    // its image again.
                    canvas.drawBitmap(bitmap, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
                    bitmap.recycle();
                }
            } finally {
                holder.unlockCanvasAndPost(canvas);
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Cleared first so that repeated visibility changes never leave two changers queued.
            handler.removeCallbacks(changer);
            if (visible && images.length > firstIndex) {
                draw();
                schedule();
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            this.width = width;
            this.height = height;
        }

        @Override
        public void onDestroy() {
            handler.removeCallbacks(changer);
            super.onDestroy();
        }
    }
}

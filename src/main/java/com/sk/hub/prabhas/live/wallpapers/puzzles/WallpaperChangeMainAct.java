/*
 * Builds lists of image URLs from two asset folders and shows three preview tiles that swap images
 * on their own Handler timers. Tapping a tile sets the app logo as the static wallpaper and opens
 * the system live-wallpaper screen for that tile's service. Tapping settings shows the
 * interstitial if one is loaded and opens AutoChangerSettings once it closes; with no ad ready,
 * settings opens at once. The asset lists must be filled before initViews and the timers run,
 * because both read them by index.
 */
package com.sk.hub.prabhas.live.wallpapers.puzzles;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * One onClick handles the three tiles and the settings row, telling them apart by view id.
 */
public class WallpaperChangeMainAct extends AppCompatActivity implements View.OnClickListener {
    public static final String Nat_Banner_FB_Home = "";
    public ImageView btn_Pack1;
    public ImageView btn_pack2;
    public ImageView btn_pack3;
    LinearLayout ll_Settings;
    AdView adView_Albums;
    private NativeAd nativeAd1;
    private LinearLayout adView;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdContainer;
    NativeBannerAd nativeBannerAd;
    InterstitialAd interstitialAd_Albums;
    /**
     * Full asset URLs from cat/pics1, filled in onCreate and read by the first tile's timer and by
     * initViews.
     */
    ArrayList<String> listPath;
    /**
     * Full asset URLs from cat/pics2, shared by the second and third tiles' timers.
     */
    ArrayList<String> listPath2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wall_change_main_act);

        MobileAds.initialize(this, getString(R.string.Admob_App_Id));

        // The interstitial starts loading here so it may be ready by the time settings is tapped.
        interstitialAd_Albums = new InterstitialAd(getApplicationContext());
        interstitialAd_Albums.setAdUnitId(getString(R.string.Int_Admob_WC_Main_Act));
        interstitialAd_Albums.loadAd(new AdRequest.Builder().build());

        AssetManager assetManager = getResources().getAssets();
        try {
            String[] files = assetManager.list("cat/pics1");
            listPath = new ArrayList<>();
            String path = "file:///android_asset/cat/pics1";

            for (String file : files) {
                String fullPath = path + File.separator + file;
                listPath.add(fullPath);
            }
        } catch (Exception ex) {
        }

        try {
            String[] files = assetManager.list("cat/pics2");
            listPath2 = new ArrayList<>();
            String path = "file:///android_asset/cat/pics2";

            for (String file : files) {
                String fullPath = path + File.separator + file;
                listPath2.add(fullPath);
            }
        } catch (Exception ex) {
        }

        // Runs after both lists are built, since it reads entries from both by index.
        initViews();

        // A Handler made here in onCreate posts to the main thread, so the Picasso calls in the
        // runnable run on the UI thread.
        final Handler handler = new Handler();

        // Cycles the first pack's preview through its images
        Runnable runnable = new Runnable() {
            // Index of the next image to show; it lives in the anonymous Runnable, so it keeps its
            // value from one tick to the next.
            int p = 0;

            @Override
            public void run() {
                // The preview stops with the screen.
                if (isDestroyed()) return;

                Picasso.get().load(listPath.get(p)).fit().into(btn_Pack1);

                p++;

                // Wraps to the start: with 10 images, p goes from 9 to 10, which is above 9, so it
                // resets to 0.
                if (p > listPath.size() - 1) {
                    p = 0;
                }

                // The runnable reposts itself, which makes a loop every 2200 ms until isDestroyed
                // stops it.
                handler.postDelayed(this, 2200);
            }
        };
        // The first tick also waits 2200 ms, so the image set in initViews shows until then.
        handler.postDelayed(runnable, 2200);

        Image2();
        Image3();
    }

    /**
     * Does the same as the first tile's loop but uses listPath2 and a 2700 ms period, so this tile
     * changes at different moments from the others.
     */
    public void Image2() {

        final Handler handler2 = new Handler();

        Runnable runnable2 = new Runnable() {
            int p2 = 0;

            @Override
            public void run() {
                // The preview stops with the screen.
                if (isDestroyed()) return;
                Picasso.get().load(listPath2.get(p2)).fit().into(btn_pack2);

                p2++;

                if (p2 > listPath2.size() - 1) {
                    p2 = 0;
                }
                handler2.postDelayed(this, 2700);
            }
        };
        handler2.postDelayed(runnable2, 2700);
    }

    public void Image3() {

        final Handler handler3 = new Handler();

        Runnable runnable3 = new Runnable() {
            // p3 starts at 23 and wraps back to 23, so the third tile only cycles listPath2 from
            // index 23 to the end; with 30 entries it shows 23 through 29, then 23 again.
            int p3 = 23;

            @Override
            public void run() {
                // The preview stops with the screen.
                if (isDestroyed()) return;

                Picasso.get().load(listPath2.get(p3)).fit().into(btn_pack3);

                p3++;
                if (p3 > listPath2.size() - 1) {
                    p3 = 23;
                }
                handler3.postDelayed(this, 2900);
            }
        };

        // This 2900 ms period differs from the other two tiles' periods, so all three tiles change
        // at separate times.
        handler3.postDelayed(runnable3, 2900);
    }

    /**
     * Binds the four clickable views, loads a fixed starting image into each tile and registers
     * this activity as their click listener.
     */
    private void initViews() {
        btn_Pack1 = findViewById(R.id.image_pack1);
        btn_pack2 = findViewById(R.id.image_Pack2);
        btn_pack3 = findViewById(R.id.image_pack3);
        ll_Settings = findViewById(R.id.btn_text_change_settings);

        // These fixed indexes set the images shown before each tile's first timer tick.
        Picasso.get().load(listPath.get(8)).fit().into(btn_Pack1);
        Picasso.get().load(listPath2.get(7)).fit().into(btn_pack2);
        Picasso.get().load(listPath.get(26)).fit().into(btn_pack3);

        btn_Pack1.setOnClickListener(this);
        btn_pack2.setOnClickListener(this);
        btn_pack3.setOnClickListener(this);
        ll_Settings.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Every tile loads this same drawable, so the static wallpaper set on a tap is always the
        // app logo and never a pack image.
        int id = R.drawable.app_logo;
        if (view.getId() == R.id.image_pack1) {
            ((AppControl) getApplicationContext()).playSound(91);
            // Glide decodes the drawable to a 1080x1920 bitmap with fitCenter. On success it sets
            // the bitmap as the wallpaper and clears Glide's memory cache. Any exception is
            // swallowed, so a failed set leaves the old wallpaper without notice.
            Glide.with(getApplicationContext()).load(id).asBitmap()
                    .fitCenter()
                    .error(R.drawable.app_logo)
                    .override(1080, 1920)
                    .into(new SimpleTarget<Bitmap>(1080, 1920) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                            try {
                                WallpaperManager manager = WallpaperManager.getInstance(WallpaperChangeMainAct.this);
                                manager.setBitmap(resource);
                                Glide.get(getApplicationContext()).clearMemory();
                            } catch (Exception ignored) {
                            }
                        }
                    });

            // This intent is sent right after the Glide request starts, without waiting for the
            // bitmap. On API 16 and up it opens the preview for Album1Service directly; older
            // versions get the generic live-wallpaper chooser.
            Intent intent = new Intent();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        new ComponentName(this, Album1Service.class));
            } else {
                intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
            }

            startActivity(intent);

        } else if (view.getId() == R.id.image_Pack2) {
            ((AppControl) getApplicationContext()).playSound(91);
            // Same steps as the first tile, but the live-wallpaper intent names Album2Service.
            Glide.with(getApplicationContext()).load(id).asBitmap()
                    .fitCenter()
                    .error(R.drawable.app_logo)
                    .override(1080, 1920)
                    .into(new SimpleTarget<Bitmap>(1080, 1920) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                            try {
                                WallpaperManager manager = WallpaperManager.getInstance(WallpaperChangeMainAct.this);
                                manager.setBitmap(resource);
                                Glide.get(getApplicationContext()).clearMemory();
                            } catch (Exception ignored) {
                            }
                        }
                    });

            Intent intent = new Intent();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        new ComponentName(this, Album2Service.class));
            } else {
                intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
            }

            startActivity(intent);

        } else if (view.getId() == R.id.image_pack3) {
            ((AppControl) getApplicationContext()).playSound(91);

            // Same steps again, but the intent below names Album3Service.
            Glide.with(getApplicationContext()).load(id).asBitmap()
                    .fitCenter()
                    .error(R.drawable.app_logo)
                    .override(1080, 1920)
                    .into(new SimpleTarget<Bitmap>(1080, 1920) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                            try {
                                WallpaperManager manager = WallpaperManager.getInstance(WallpaperChangeMainAct.this);
                                manager.setBitmap(resource);
                                Glide.get(getApplicationContext()).clearMemory();
                            } catch (Exception ignored) {
                            }
                        }
                    });

            Intent intent = new Intent();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        new ComponentName(this, Album3Service.class));
            } else {
                intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
            }

            startActivity(intent);

        } else if (view.getId() == R.id.btn_text_change_settings) {
            ((AppControl) getApplicationContext()).playSound(91);

            // When an ad is ready, opening settings waits until the ad is closed and moves into
            // onAdClosed.
            if (interstitialAd_Albums.isLoaded() && interstitialAd_Albums!=null) {
                interstitialAd_Albums.show();
                interstitialAd_Albums.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        // The next ad starts loading before settings opens, so a later tap may
                        // find one ready.
                        interstitialAd_Albums.loadAd(new AdRequest.Builder().build());
                        startActivity(new Intent(WallpaperChangeMainAct.this, AutoChangerSettings.class));
                    }
                });
            }else {
                // With no loaded ad, settings opens at once, so the tap always leads there.
                startActivity(new Intent(WallpaperChangeMainAct.this, AutoChangerSettings.class));
            }
        }
    }
}

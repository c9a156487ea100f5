/*
 * Shows two album buttons whose pictures cycle through images bundled in the assets, along with an
 * AdMob banner, an AdMob interstitial and a Facebook native banner. onCreate builds the two asset
 * URI lists before calling initViews, because initViews needs both lists to set the first
 * pictures. It then starts two independent Handler slideshows on the main thread. Tapping a button
 * plays a sound and opens PuzzleImageSelectActivity with category index 0 or 1, either at once or
 * after the loaded interstitial is closed. The Facebook banner is drawn by inflateAd1 only when
 * its load callback fires for the current ad.
 */
package com.sk.hub.prabhas.live.wallpapers.puzzles;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.sk.hub.prabhas.live.wallpapers.puzzles.Puzzles.PuzzleImageSelectActivity;
import com.sk.hub.prabhas.live.wallpapers.puzzles.Utils.ScalingPhotos;
import com.sk.hub.prabhas.live.wallpapers.puzzles.Utils.ScalingUtilities;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PuzzleSelectAlbumActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Shared by both album buttons: it is loaded once in onCreate and loaded again each time it is
     * closed, so the next tap can show it.
     */
    InterstitialAd interstitialAd_Albums;
    AdView adView_Albums;
    /**
     * Image views used as the album buttons; the slideshows, initViews and onClick all reach them
     * through these fields.
     */
    public ImageView btn_Pack1, btn_pack2;
    StringBuilder stringBuilder;
    Context applicationContext;

    NativeBannerAd nativeBannerAd;
    private LinearLayout nativeAdContainer;
    private LinearLayout adView;
    private NativeAdLayout nativeAdLayout;
    public static final String Nat_Banner_FB_Home = "";
    private NativeAd nativeAd1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_albums);

        MobileAds.initialize(PuzzleSelectAlbumActivity.this, getString(R.string.Admob_App_Id));

        //intestitial ads for the albums slide
        interstitialAd_Albums = new InterstitialAd(getApplicationContext());
        interstitialAd_Albums.setAdUnitId(getString(R.string.Int_Admob_Albums));
        interstitialAd_Albums.loadAd(new AdRequest.Builder().build());

        //banner ads for the albums slide
        adView_Albums = findViewById(R.id.banner_albums111);
        adView_Albums.loadAd(new AdRequest.Builder().build());

        AssetManager assetManager = getResources().getAssets();
        try {
            String[] listAssets = assetManager.list("cat/pics1");
            listPath = new ArrayList<>();
            for (String assetName : listAssets) {
                String assetPath = "file:///android_asset/" + "cat/pics1" + File.separator + assetName;
                listPath.add(assetPath);
            }
        } catch (Exception e) {

        }


        try {
            // Same as above for cat/pics2, which feeds the second button.
            String[] listAssets = assetManager.list("cat/pics2");
            listPath2 = new ArrayList<>();
            for (String assetName : listAssets) {
                String assetPath = "file:///android_asset/" + "cat/pics2" + File.separator + assetName;
                listPath2.add(assetPath);
            }
        } catch (Exception e) {

        }



        // Loaded once per onCreate; only the successful-load callback below does anything, so a
        // failed load leaves the banner container unfilled.
        nativeBannerAd = new NativeBannerAd(this, getString(R.string.Facebook_Nat_Banner_FB_Albums));
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores callbacks for any ad other than the one held in the field, so only the
                // current banner gets inflated.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                inflateAd1(nativeBannerAd);

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        nativeBannerAd.setAdListener(nativeAdListener);
        nativeBannerAd.loadAd();

        // Must run after both lists are filled, since initViews reads fixed entries from them.
        initViews();

        // Created on the main thread, so the runnables run on the UI thread, where Picasso's
        // into() and view changes must happen.
        final Handler handler = new Handler();

        handler.postDelayed(new Runnable() {
            // Index of the next image; it lives in the runnable so it persists between runs.
            int i = 0;

            @Override
            public void run() {
                // The slideshow stops with the screen.
                if (isDestroyed()) return;
                // fit() scales each image to the button's measured size and waits until the view
                // has been laid out.
                Picasso.get()
                        .load(listPath.get(i))
                        .fit()
                        .into(btn_Pack1);
                i++;
                // Wraps back to the first image: with 3 assets it shows 0, 1, 2, then i becomes 3,
                // which is above 2, so it resets to 0.
                if (i > listPath.size() - 1) {
                    i = 0;
                }
                // Reposts itself, so a new image appears every 2.2 seconds; the first swap also
                // waits 2.2 seconds, so the picture set by initViews stays up until then.
                handler.postDelayed(this, 2200);
            }
        }, 2200);

        Image2();
    }

    /**
     * Asset URIs for the two slideshows, filled in onCreate before initViews and the timers read
     * them.
     */
    ArrayList<String> listPath;
    ArrayList<String> listPath2;


    /**
     * Second slideshow, for btn_pack2. It uses the same loop as the first but has its own handler,
     * its own index and a 2.7 second period, so the two buttons change out of step.
     */
    public void Image2() {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            int i = 0;

            @Override
            public void run() {
                // The slideshow stops with the screen.
                if (isDestroyed()) return;
                Picasso.get()
                        .load(listPath2.get(i))
                        .fit()
                        .into(btn_pack2);
                i++;
                if (i > listPath2.size() - 1) {
                    i = 0;
                }
                handler.postDelayed(this, 2700);
            }
        }, 2700);


    }


    private void inflateAd1(NativeBannerAd nativeBannerAd) {

        // Detaches any views tied to this ad earlier, before it is registered again below.
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container_albums);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        adView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_unit, nativeAdLayout, false);
        // The view was inflated with attachToRoot false to get the LinearLayout itself rather than
        // its parent, so it is added here explicitly; each call adds one more child to the
        // container.
        nativeAdLayout.addView(adView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        // The container is emptied before the AdOptionsView goes in at index 0, so it holds only
        // one options view.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());


        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button respond to clicks; the icon view is passed
        // separately for the SDK to fill.
        nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);
    }


    /**
     * Finds the two buttons, shows a fixed starting picture on each and makes this activity their
     * click handler. It reads index 10 of listPath and index 13 of listPath2, so cat/pics1 must
     * hold at least 11 files and cat/pics2 at least 14, or get throws IndexOutOfBoundsException.
     */
    private void initViews() {

        btn_Pack1 = findViewById(R.id.image_pack1);
        btn_pack2 = findViewById(R.id.image_Pack2);
        Picasso.get()
                .load(listPath.get(10))
                .fit()
                .into(btn_Pack1);
        Picasso.get()
                .load(listPath2.get(13))
                .fit()
                .into(btn_pack2);

        btn_Pack1.setOnClickListener(this);
        btn_pack2.setOnClickListener(this);

    }

    private void initViews1() {

        btn_Pack1 = findViewById(R.id.image_pack1);
        btn_pack2 = findViewById(R.id.image_Pack2);
        getPictureNameInAssetFolder(AppControl.puzzleCategories.get(0).categoryLocationInAssetFolder);
        try {
            applicationContext = getApplicationContext();
            stringBuilder = new StringBuilder();
            stringBuilder.append(AppControl.puzzleCategories.get(0).categoryPreviewsLocationInAssetFolder);
            stringBuilder.append(File.separator);
            stringBuilder.append(getPictureNameInAssetFolder(AppControl.puzzleCategories.get(0).categoryPreviewsLocationInAssetFolder));
            btn_Pack1.setBackgroundDrawable(new BitmapDrawable(ScalingUtilities.createScaledBitmapFromAsset(this.applicationContext, stringBuilder.toString(), (AppControl.screenWidth * 312) / 720, (AppControl.screenWidth * 312) / 720, ScalingUtilities.ScalingLogic.FIT)));
        } catch (Exception e) {
            applicationContext = getApplicationContext();
            stringBuilder = new StringBuilder();
            stringBuilder.append(AppControl.puzzleCategories.get(0).categoryPreviewsLocationInAssetFolder);
            stringBuilder.append(File.separator);
            stringBuilder.append(getPictureNameInAssetFolder(AppControl.puzzleCategories.get(0).categoryPreviewsLocationInAssetFolder));
            btn_Pack1.setBackgroundDrawable(new BitmapDrawable(ScalingPhotos.readImage(this.applicationContext, stringBuilder.toString(), AppControl.screenWidth * 312 / 720, (AppControl.screenWidth * 312) / 720)));
        }

        try {
            applicationContext = getApplicationContext();
            stringBuilder = new StringBuilder();
            stringBuilder.append(AppControl.puzzleCategories.get(1).categoryPreviewsLocationInAssetFolder);
            stringBuilder.append(File.separator);
            stringBuilder.append(getPictureNameInAssetFolder(AppControl.puzzleCategories.get(1).categoryPreviewsLocationInAssetFolder));
            btn_pack2.setBackgroundDrawable(new BitmapDrawable(ScalingUtilities.createScaledBitmapFromAsset(this.applicationContext, stringBuilder.toString(), (AppControl.screenWidth * 312) / 720, (AppControl.screenWidth * 312) / 720, ScalingUtilities.ScalingLogic.FIT)));
        } catch (Exception e) {
            applicationContext = getApplicationContext();
            stringBuilder = new StringBuilder();
            stringBuilder.append(AppControl.puzzleCategories.get(1).categoryLocationInAssetFolder);
            stringBuilder.append(File.separator);
            stringBuilder.append(getPictureNameInAssetFolder(AppControl.puzzleCategories.get(1).categoryPreviewsLocationInAssetFolder));
            btn_pack2.setBackgroundDrawable(new BitmapDrawable(ScalingPhotos.readImage(this.applicationContext, stringBuilder.toString(), (AppControl.screenWidth * 312) / 720, (AppControl.screenWidth * 312) / 720)));
        }

        btn_Pack1.setOnClickListener(this);
        btn_pack2.setOnClickListener(this);

    }

    String getPictureNameInAssetFolder(String assetFolderName) {
        try {
            return getAssets().list(assetFolderName)[0];
        } catch (IOException ioException) {
            return null;
        }
    }

    /**
     * Both branches do the same thing except for the category index sent as selectedCategoryIndex:
     * 0 for the first pack and 1 for the second.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.image_pack1) {
            ((AppControl) getApplicationContext()).playSound(91);
            if (interstitialAd_Albums.isLoaded() && interstitialAd_Albums != null) {
                // When an interstitial is ready, navigation waits for it to close; the close
                // callback loads a fresh ad and then starts the picker.
                interstitialAd_Albums.show();
                interstitialAd_Albums.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();

                        interstitialAd_Albums.loadAd(new AdRequest.Builder().build());

                        Intent intent = new Intent(PuzzleSelectAlbumActivity.this, PuzzleImageSelectActivity.class);
                        intent.putExtra("selectedCategoryIndex", 0);
                        startActivity(intent);
                    }
                });
            } else {
                // With no ad loaded, the picker opens at once.
                Intent intent = new Intent(PuzzleSelectAlbumActivity.this, PuzzleImageSelectActivity.class);
                intent.putExtra("selectedCategoryIndex", 0);
                startActivity(intent);
            }

        } else if (view.getId() == R.id.image_Pack2) {
            ((AppControl) getApplicationContext()).playSound(91);
            if (interstitialAd_Albums.isLoaded() && interstitialAd_Albums != null) {
                interstitialAd_Albums.show();
                interstitialAd_Albums.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();

                        // Reloads so that the next tap on either pack has an ad ready.
                        interstitialAd_Albums.loadAd(new AdRequest.Builder().build());

                        Intent intent = new Intent(PuzzleSelectAlbumActivity.this, PuzzleImageSelectActivity.class);
                        intent.putExtra("selectedCategoryIndex", 1);
                        startActivity(intent);
                    }
                });
            } else {
                Intent intent = new Intent(PuzzleSelectAlbumActivity.this, PuzzleImageSelectActivity.class);
                intent.putExtra("selectedCategoryIndex", 1);
                startActivity(intent);
            }

        }
    }
}

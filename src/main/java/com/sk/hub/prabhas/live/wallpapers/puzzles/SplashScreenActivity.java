/*
 * Shows the splash layout with a fade on the container and a translate on the image. After about
 * 3.5 seconds it opens MainActivity without a transition and closes itself. The wait runs on a
 * separate thread, which onDestroy interrupts.
 */
package com.sk.hub.prabhas.live.wallpapers.puzzles;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class SplashScreenActivity extends AppCompatActivity {
    Thread splashTread;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        // Gives the window a 32-bit RGBA pixel format.
        window.setFormat(PixelFormat.RGBA_8888);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        StartAnimations();
    }

    private void StartAnimations() {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.alpha_spash);
        // reset and clearAnimation make each animation start from its first frame instead of
        // continuing an earlier run.
        anim.reset();
        LinearLayout l = findViewById(R.id.lin_lay);
        l.clearAnimation();
        l.startAnimation(anim);

        anim = AnimationUtils.loadAnimation(this, R.anim.translate_splash);
        anim.reset();
        ImageView iv = findViewById(R.id.splash);
        iv.clearAnimation();
        iv.startAnimation(anim);

        splashTread = new Thread() {
            @Override
            public void run() {
                try {
                    int waited = 0;
                    // Splash screen pause time
                    while (waited < 3500) {
                        sleep(100);
                        waited += 100;
                    }
                    Intent intent = new Intent(SplashScreenActivity.this,
                            MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);

                    finish();
                } catch (InterruptedException e) {
                } finally {
                    // Runs on every exit path, including interruption, so the splash closes in
                    // each case.
                    finish();
                }
            }
        };
        splashTread.start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the splash (Back) ends the pause, so MainActivity is not opened.
        splashTread.interrupt();
    }
}

/*
 * Shows the privacy screen on the first launch only; a SharedPreferences flag sends every later
 * launch straight to SplashScreenActivity. Both buttons play a sound and replace this screen with
 * the activity they open.
 */
package com.sk.hub.prabhas.live.wallpapers.puzzles;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

public class StartActivity extends AppCompatActivity {
    LinearLayout btn_Privacy_Policy, btn_Continue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        btn_Privacy_Policy = findViewById(R.id.btn_privacy_policy);
        btn_Continue = findViewById(R.id.btn_privacy_continue);

        // The listeners are set before the flag check; on a repeat launch the activity finishes
        // before they can be used.
        btn_Privacy_Policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppControl app = (AppControl) getApplicationContext();
                app.playSound(91);
                startActivity(new Intent(getApplicationContext(), PrivacyPolicyWebActivity.class));
                finish();
            }
        });
        btn_Continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppControl app = (AppControl) getApplicationContext();
                app.playSound(91);
                startActivity(new Intent(getApplicationContext(), SplashScreenActivity.class));
                finish();
            }
        });


        // The flag is written as soon as the screen first appears, before any button is tapped, so
        // leaving without choosing still skips this screen next time.
        SharedPreferences preferences = getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE);
        if (preferences.getBoolean("activity_executed", false)) {
            Intent main = new Intent(StartActivity.this, SplashScreenActivity.class);
            startActivity(main);
            this.finish();
        } else {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("activity_executed", true);
            // commit() writes synchronously, so the flag is stored before onCreate returns.
            editor.commit();

        }

    }
}

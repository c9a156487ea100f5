/*
 * Shows one screen whose WebView loads the privacy policy page bundled in the app's assets.
 */
package com.sk.hub.prabhas.live.wallpapers.puzzles;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

/**
 * Shows the privacy policy page shipped in the assets.
 */
public class PrivacyPolicyWebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        WebView webView = findViewById(R.id.web_privacy_policy);
        webView.loadUrl("file:///android_asset/privacy_policy.html");
    }
}

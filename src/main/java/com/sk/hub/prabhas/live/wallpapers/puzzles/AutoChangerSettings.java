package com.sk.hub.prabhas.live.wallpapers.puzzles;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The live wallpapers' settings: the interval between two images, kept in the default shared
 * preferences that the wallpaper services read.
 */
public class AutoChangerSettings extends PreferenceActivity {
    public static final String KEY_INTERVAL = "interval";
    // Milliseconds, as the values of R.array.interval_values
    public static final String DEFAULT_INTERVAL = "10000";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
    }
}

/*
 * Main menu whose two buttons both route to onClick, with this activity as their listener.
 */
package com.sk.hub.prabhas.live.wallpapers.puzzles;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The main menu: the puzzle packs or the live wallpapers.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    LinearLayout btn_Puzzles, btn_Live_Wallpapers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        btn_Puzzles = findViewById(R.id.btn_puzzles);
        btn_Live_Wallpapers = findViewById(R.id.btn_live_wallpapers);
        btn_Puzzles.setOnClickListener(this);
        btn_Live_Wallpapers.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        ((AppControl) getApplicationContext()).playSound(91);
        if (view.getId() == R.id.btn_puzzles) {
            startActivity(new Intent(this, PuzzleSelectAlbumActivity.class));
        } else if (view.getId() == R.id.btn_live_wallpapers) {
            startActivity(new Intent(this, WallpaperChangeMainAct.class));
        }
    }
}

package com.sk.hub.prabhas.live.wallpapers.puzzles;

/**
 * Live wallpaper of album 2: the images of cat/pics2.
 */
public class Album2Service extends AlbumWallpaperService {
    public Album2Service() {
        super("cat/pics2", 0);
    }
}

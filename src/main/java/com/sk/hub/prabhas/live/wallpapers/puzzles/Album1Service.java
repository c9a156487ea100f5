package com.sk.hub.prabhas.live.wallpapers.puzzles;

/**
 * Live wallpaper of album 1: the images of cat/pics1.
 */
public class Album1Service extends AlbumWallpaperService {
    public Album1Service() {
        super("cat/pics1", 0);
    }
}

package com.sk.hub.prabhas.live.wallpapers.puzzles;

/**
 * Live wallpaper of album 3: the images of cat/pics2 from index 23 on.
 */
public class Album3Service extends AlbumWallpaperService {
    public Album3Service() {
        super("cat/pics2", 23);
    }
}

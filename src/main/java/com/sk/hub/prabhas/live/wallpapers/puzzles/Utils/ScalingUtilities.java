package com.sk.hub.prabhas.live.wallpapers.puzzles.Utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Decodes asset images scaled to given bounds.
 */
public class ScalingUtilities {

	public enum ScalingLogic {
		FIT
	}

	/**
	 * Decodes the image sampled down while it stays larger than the bounds, then scales it to fit
	 * inside dstWidth x dstHeight with its aspect ratio kept. Returns null when the asset can't be
	 * read.
	 */
	public static Bitmap createScaledBitmapFromAsset(Context context, String assetPath, int dstWidth, int dstHeight, ScalingLogic scalingLogic) {
		Bitmap sampled = ScalingPhotos.decode(context, assetPath, dstWidth, dstHeight, false);
		if (sampled == null) {
			return null;
		}
		float scale = Math.min((float) dstWidth / sampled.getWidth(), (float) dstHeight / sampled.getHeight());
		int width = Math.max(1, Math.round(sampled.getWidth() * scale));
		int height = Math.max(1, Math.round(sampled.getHeight() * scale));
		Bitmap scaled = Bitmap.createScaledBitmap(sampled, width, height, true);
		if (scaled != sampled) {
			sampled.recycle();
		}
		return scaled;
	}
}

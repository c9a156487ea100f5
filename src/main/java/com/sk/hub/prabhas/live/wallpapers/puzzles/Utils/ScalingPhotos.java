package com.sk.hub.prabhas.live.wallpapers.puzzles.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads asset images sampled to fit bounds, plain or blurred.
 */
public class ScalingPhotos {

	/**
	 * The image, sampled down by powers of two until it fits within the bounds. Returns null when
	 * the asset can't be read.
	 */
	public static Bitmap readImage(Context context, String assetPath, int maxWidth, int maxHeight) {
		return decode(context, assetPath, maxWidth, maxHeight, true);
	}

	/**
	 * Samples down by powers of two: until the image fits within the bounds, or, when within is
	 * false, only while the next step still covers them.
	 */
	static Bitmap decode(Context context, String assetPath, int maxWidth, int maxHeight, boolean within) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			InputStream in = context.getAssets().open(assetPath);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			int sampleSize = 1;
			while (within ? options.outWidth / sampleSize > maxWidth || options.outHeight / sampleSize > maxHeight
					: options.outWidth / (sampleSize * 2) >= maxWidth && options.outHeight / (sampleSize * 2) >= maxHeight) {
				sampleSize *= 2;
			}
			options = new BitmapFactory.Options();
			options.inSampleSize = sampleSize;
			in = context.getAssets().open(assetPath);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return bitmap;
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * The same image blurred, by scaling it down to an eighth and back up with filtering.
	 */
	public static Bitmap readBlurryImage(Context context, String assetPath, int maxWidth, int maxHeight) {
		Bitmap image = readImage(context, assetPath, maxWidth, maxHeight);
		if (image == null) {
			return null;
		}
		Bitmap small = Bitmap.createScaledBitmap(image, Math.max(1, image.getWidth() / 8), Math.max(1, image.getHeight() / 8), true);
		Bitmap blurred = Bitmap.createScaledBitmap(small, image.getWidth(), image.getHeight(), true);
		small.recycle();
		image.recycle();
		return blurred;
	}
}

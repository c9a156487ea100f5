/*
 * Sets the alpha through the view's own setAlpha.
 */
package com.sk.hub.prabhas.live.wallpapers.puzzles.Utils;

import android.view.View;

public class ViewHelper {

	public static void setAlpha(View view, float alpha) {
		view.setAlpha(alpha);
	}
}

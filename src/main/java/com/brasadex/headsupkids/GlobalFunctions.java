package com.brasadex.headsupkids;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.google.android.gms.ads.AdSize;

public class GlobalFunctions {

	/**
	 * A banner as wide as the screen and 50 dp high, both in dp.
	 */
	public static AdSize getAdSize(Activity activity) {
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		return new AdSize((int) (metrics.widthPixels / metrics.density), 50);
	}
}

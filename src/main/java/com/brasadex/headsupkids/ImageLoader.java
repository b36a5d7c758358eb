package com.brasadex.headsupkids;

import android.content.Context;

/**
 * Image loading for list rows. The category rows show only drawables, so it loads nothing yet.
 */
public class ImageLoader {

	public ImageLoader(Context context) {
	}
}

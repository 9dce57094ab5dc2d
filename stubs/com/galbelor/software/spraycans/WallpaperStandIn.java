package com.galbelor.software.spraycans;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for Android's wallpaper service, which Robolectric cannot load at sdk 35: a shadow of
 * WallpaperManager that keeps a copy of the bitmap set as the wallpaper, as the service keeps the
 * image it is sent.
 */
@Implements(WallpaperManager.class)
public class WallpaperStandIn {
	private Bitmap wallpaper;

	@Implementation
	protected void setBitmap(Bitmap bitmap) {
		// Only keeps a copy; Android's setBitmap sends it to the wallpaper service.
		wallpaper = bitmap.copy(Bitmap.Config.ARGB_8888, false);
	}

	public Bitmap getBitmap() {
		return wallpaper;
	}
}

package com.caltatra.hb.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes a picture file down-sampled to about the size it is shown at.
 */
public class ImageScale {
	/** @return null when the file is missing or cannot be decoded */
	public static Bitmap getBitmapFromFile(String path, int width, int height) {
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// This first pass reads only the size; no pixels are allocated.
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, opts);
			if (opts.outWidth <= 0 || opts.outHeight <= 0) {
				return null;
			}
			int sample = 1;
			// Doubles while the halved picture still covers the target: 1000x800 for 200x200 gives
			// 4. A width or height of 0 or less decodes at full size.
			while (width > 0 && height > 0
					&& opts.outWidth / (sample * 2) >= width && opts.outHeight / (sample * 2) >= height) {
				sample *= 2;
			}
			opts.inJustDecodeBounds = false;
			opts.inSampleSize = sample;
			return BitmapFactory.decodeFile(path, opts);
		} catch (Throwable e) {
			// OutOfMemoryError included: the caller falls back to the default picture.
			e.printStackTrace();
			return null;
		}
	}
}

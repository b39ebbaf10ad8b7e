package com.caltatra.hb.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.caltatra.hb.Global;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads a picture that is in neither cache of DownLoadImage: downloads it off the UI thread, keeps
 * it in Global.imageDir under the URL's last segment (the name findImageFromDisk looks for) and in
 * the memory cache, then shows it if the view still waits for this URL (its tag).
 */
public class ImageUtil {
	private static final int TIME_OUT = 3000;

	@SuppressWarnings("deprecation")
	public static void loadImage(final String url, final ImageView view) {
		// Global.isIcon is shared by every load, so it is read now, not when the picture arrives.
		final boolean isIcon = Global.isIcon;
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				byte[] data = download(url);
				if (data == null) {
					return null;
				}
				// Written to disk before decoding, so data that fails to decode is still saved.
				save(data, url.substring(url.lastIndexOf("/") + 1));
				return BitmapFactory.decodeByteArray(data, 0, data.length);
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				if (bitmap == null) {
					return;
				}
				// Cached even when the view has moved on, so a later request for this URL finds
				// it.
				DownLoadImage.getInstance().addImageToCache(url, bitmap);
				// The view may have been given another URL since the load began; only a view still
				// tagged with this one is updated.
				if (url.equals(view.getTag())) {
					if (isIcon) {
						view.setImageBitmap(bitmap);
					} else {
						view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), bitmap));
					}
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private static byte[] download(String url) {
		HttpURLConnection conn = null;
		try {
			if (Global.proxy != null) {
				conn = (HttpURLConnection) new URL(url).openConnection(Global.proxy);
			} else {
				conn = (HttpURLConnection) new URL(url).openConnection();
			}
			conn.setConnectTimeout(TIME_OUT);
			// Anything but 200 counts as no picture.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			in.close();
			return out.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static void save(byte[] data, String name) {
		// No storage: the picture is only kept in memory.
		if (Global.imageDir == null || name.length() == 0) {
			return;
		}
		try {
			File dir = new File(Global.imageDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			FileOutputStream out = new FileOutputStream(new File(dir, name));
			out.write(data);
			out.close();
		} catch (Exception e) {
			// A failed write is only logged; the picture still reaches the memory cache.
			e.printStackTrace();
		}
	}
}

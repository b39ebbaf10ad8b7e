/*
 * Robolectric tests of the profile-picture upload. A picture picked from the gallery or taken with
 * the camera is fed back as activity results, cropped, saved, uploaded and then shown on the
 * profile. A cancelled pick, the cancel button and an upload with the server stopped are also
 * covered. The upload test starts its own OfficeServer and stops it in a finally block. A Media
 * content provider answers the app's scan call when the camera path runs. A second test checks
 * that DownLoadImage.saveImage writes into DCIM/Camera even when that folder is missing.
 */
package com.caltatra.hb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.caltatra.hb.framework.FrameActivity;
import com.caltatra.hb.user.LoginUserEntity;
import com.caltatra.hb.util.DownLoadImage;
import com.caltatra.hb.util.UIUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import officeserver.OfficeServer;

/** The profile picture upload, from the profile's user_icon. */
@RunWith(RobolectricTestRunner.class)
public class IconUploadTest {

	/** Stands in for the device's media provider: a scan answers with the file's own Uri, so the camera writes the file named. */
	public static class Media extends ContentProvider {
		/**
		 * Answers any call with EXTRA_STREAM set to a file Uri of the path passed as arg.
		 */
		@Override public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}
		/**
		 * Returns true so the provider counts as created. The other methods return null or 0 and
		 * are not relied on.
		 */
		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		@Override public String getType(Uri u) { return null; }
		@Override public Uri insert(Uri u, ContentValues v) { return null; }
		@Override public int delete(Uri u, String s, String[] a) { return 0; }
		@Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	/** Taps the profile's picture and returns the IconUploadActivity it starts. */
	private static IconUploadActivity openUpload(FrameActivity frame) {
		// The profile page must already be showing (btn_myself clicked) for user_icon to be
		// tapped.
		frame.findViewById(R.id.user_icon).performClick();
		Intent next = shadowOf(frame).getNextStartedActivity();
		assertEquals(IconUploadActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(IconUploadActivity.class, next).setup().get();
	}

	@Test
	public void pickedPictureIsUploadedAndShownOnTheProfile() throws Exception {
		OfficeServer server = TestSupport.startServer();
		try {
			ActivityController<FrameActivity> frame = Robolectric.buildActivity(FrameActivity.class,
					TestSupport.logIn("zhang", "123456")).setup();
			frame.get().findViewById(R.id.btn_myself).performClick();
			IconUploadActivity upload = openUpload(frame.get());
			// The frame is paused here so that the later resume() runs its resume path, where the
			// new picture is expected to appear.
			frame.pause();

			// A cancelled gallery pick leaves the screen as it was.
			upload.findViewById(R.id.btn_pick_photo).performClick();
			Intent pick = shadowOf(upload).getNextStartedActivity();
			assertEquals(Intent.ACTION_PICK, pick.getAction());
			// A RESULT_CANCELED with no data must neither start a crop nor close the screen.
			shadowOf(upload).receiveResult(pick, Activity.RESULT_CANCELED, null);
			assertNull(shadowOf(upload).getNextStartedActivity());
			assertFalse(upload.isFinishing());

			// From the gallery: the picked picture is cropped, saved and uploaded.
			upload.findViewById(R.id.btn_pick_photo).performClick();
			pick = shadowOf(upload).getNextStartedActivity();
			// Any content Uri works as the picked image; the crop request must carry the same Uri.
			Uri picked = Uri.parse("content://media/external/images/media/7");
			shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
			Intent crop = shadowOf(upload).getNextStartedActivity();
			assertEquals(picked, crop.getData());
			// The crop asks for an output width of 300.
			assertEquals(300, crop.getIntExtra("outputX", 0));
			Bitmap cropped = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
			// A solid colour with red 0x33 (51) and blue 0xcc (204), which the pixel check below
			// tests as blue above 180 and red below 80.
			cropped.eraseColor(0xff3366cc);
			shadowOf(upload).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
			// An effectively final copy, so the lambda below can read it.
			final IconUploadActivity u = upload;
			TestSupport.waitUntil(() -> u.isFinishing());
			assertEquals("Avatar uploaded", ShadowToast.getTextOfLatestToast());
			// A finished upload saves imageKey as true and the saved file's path under imagePath.
			assertTrue(UIUtil.getBoolean("imageName", "imageKey"));
			File saved = new File(UIUtil.getString("imageName", "imagePath"));
			assertTrue(saved.getName().startsWith("avatarImage"));

			// Back on the profile, the new picture is shown.
			frame.resume();
			ImageView icon = (ImageView) frame.get().findViewById(R.id.user_icon);
			Bitmap shown = ((BitmapDrawable) icon.getDrawable()).getBitmap();
			assertEquals(300, shown.getWidth());
			// The centre pixel of the 300 by 300 picture; the check allows a margin rather than an
			// exact colour.
			int pixel = shown.getPixel(150, 150);	// the blue picture
			assertTrue(Color.blue(pixel) > 180 && Color.red(pixel) < 80);

			// From the camera: the photo it writes to the file the app named is cropped, saved and uploaded.
			frame.pause();
			final IconUploadActivity c = openUpload(frame.get());
			// The provider is registered under "media" before the camera button is tapped.
			Robolectric.setupContentProvider(Media.class, "media");
			c.findViewById(R.id.btn_take_photo).performClick();
			Intent take = shadowOf(c).getNextStartedActivity();
			assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, take.getAction());
			Uri photo = take.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			// The test writes a PNG to the exact file the app named in EXTRA_OUTPUT, as a camera
			// would.
			FileOutputStream out = new FileOutputStream(photo.getPath());
			cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			shadowOf(c).receiveResult(take, Activity.RESULT_OK, null);
			crop = shadowOf(c).getNextStartedActivity();
			assertEquals(photo, crop.getData());
			// The crop result is recoloured red, so the second upload differs from the first.
			cropped.eraseColor(0xffcc3333);
			shadowOf(c).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
			TestSupport.waitUntil(() -> c.isFinishing());
			assertEquals("Avatar uploaded", ShadowToast.getTextOfLatestToast());
			// imagePath now points at the camera upload's file.
			saved = new File(UIUtil.getString("imageName", "imagePath"));

			// The server made the last uploaded file (the camera's) the person's photo.
			LoginUserEntity again = (LoginUserEntity) TestSupport.logIn("zhang", "123456").getSerializableExtra("loginUser");
			String url = again.getUser_icon_url();
			assertTrue(url, url.endsWith(saved.getName()));
			InputStream in = new URL(url).openStream();
			ByteArrayOutputStream got = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// Reads until read returns -1 at the end of the stream.
			for (int n; (n = in.read(buf)) > 0;) {
				got.write(buf, 0, n);
			}
			in.close();
			// The bytes the server serves must equal the file the app saved.
			assertArrayEquals(Files.readAllBytes(saved.toPath()), got.toByteArray());

			// btn_cancel closes the screen.
			upload = openUpload(frame.get());
			upload.findViewById(R.id.btn_cancel).performClick();
			assertTrue(upload.isFinishing());

			// An upload that cannot reach the server says so and closes the screen.
			server.stop();
			final IconUploadActivity f = openUpload(frame.get());
			f.findViewById(R.id.btn_pick_photo).performClick();
			// The pick result and then the crop result are fed straight to the activity's started
			// intents.
			shadowOf(f).receiveResult(shadowOf(f).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
			shadowOf(f).receiveResult(shadowOf(f).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("data", cropped));
			TestSupport.waitUntil(() -> f.isFinishing());
			assertEquals("Upload failed", ShadowToast.getTextOfLatestToast());
		} finally {
			server.stop();
		}
	}

	@Test
	public void savedImageGoesIntoTheCameraFolderEvenWhenItIsMissing() {
		File shot = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/shot.png");
		// The Camera folder must not exist yet, so the test proves that saveImage creates it.
		assertFalse(shot.getParentFile().exists());
		DownLoadImage.saveImage(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), "shot.png");
		assertTrue(shot.length() > 0);
	}
}

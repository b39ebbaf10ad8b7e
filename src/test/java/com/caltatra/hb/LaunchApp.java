/*
 * Drives the app from its launcher entry inside Robolectric, optionally logs in with the user and
 * password passed as system properties, and then reports the screen it ends on. The single test
 * resolves the launch Intent and checks that it names LoginActivity, then builds that activity.
 * Without a user it only checks that the login button is shown. With a user it fills the form,
 * clicks, and idles the main looper until the activity finishes or a toast or non-progress alert
 * appears. A started FrameActivity becomes the reported screen, whose class, title and visible
 * texts are printed and whose decor view is drawn into a PNG under target.
 */
package com.caltatra.hb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.caltatra.hb.framework.FrameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import officeserver.OfficeServer;

/**
 * Starts the app in its host as the launcher does and shows the screen it reaches:
 * mvn -q test -Dtest=LaunchApp [-Duser=zhang -Dpassword=123456]. With a user it logs in against the
 * stand-in server (the one already running on the app's port, or one started here).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class LaunchApp {

	@Test
	public void launch() throws Exception {
		// Both properties are optional: a null user selects the plain launch branch, and a null
		// password is typed as an empty field below.
		String user = System.getProperty("user"), password = System.getProperty("password");
		// Storage is reported as mounted before any activity is built, as TestSupport.logIn also
		// does.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Fails early if the launcher entry points elsewhere, since everything after it uses the
		// login form's view ids.
		assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
		// The activity class comes from the launch Intent, not a literal, so the screen is built
		// the way the launcher would start it; setup drives it through create, start and resume.
		Activity screen = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class), launch).setup().get();
		if (user == null) {
			assertTrue(screen.findViewById(R.id.btn_haitong_login).isShown());
		} else {
			OfficeServer server = null;
			// If startServer throws a RuntimeException, a server already on the app's port is used
			// instead, and server stays null.
			try {
				server = TestSupport.startServer();
			} catch (RuntimeException e) {
				System.out.println("Using the server already running on the app's port");
			}
			try {
				// A final copy is needed because screen is reassigned below, and lambdas can only
				// capture effectively final locals.
				final Activity login = screen;
				((EditText) login.findViewById(R.id.InputUsername)).setText(user);
				((EditText) login.findViewById(R.id.InputUserpwd)).setText(password == null ? "" : password);
				login.findViewById(R.id.btn_haitong_login).performClick();
				// Ends on whichever outcome comes first: success finishes LoginActivity, and a
				// failure shows a toast or an alert. ProgressDialog extends AlertDialog, so the
				// busy indicator alone must not end the wait.
				TestSupport.waitUntil(() -> login.isFinishing() || ShadowToast.getLatestToast() != null
						|| ShadowDialog.getLatestDialog() instanceof AlertDialog && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
				// Null means the login started no other activity, so the failure message is
				// printed instead.
				Intent next = shadowOf(login).getNextStartedActivity();
				if (next != null) {
					screen = Robolectric.buildActivity(FrameActivity.class, next).setup().get();
					// A fixed pause of 1.5 s, run through waitUntil so the main looper keeps
					// handling replies while it lasts.
					long end = System.currentTimeMillis() + 1500;	// lets the banner and photo arrive
					TestSupport.waitUntil(() -> System.currentTimeMillis() > end);
					assertTrue(screen.findViewById(R.id.ll_parent).isShown());
				} else {
					// The toast is preferred; otherwise the latest dialog's texts are read, which
					// relies on the wait having ended on an alert.
					System.out.println("Message: " + (ShadowToast.getLatestToast() != null ? ShadowToast.getTextOfLatestToast()
							: texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new StringBuilder())));
				}
			} finally {
				// Only a server started here is stopped; one that was already running is left as
				// it was.
				if (server != null) {
					server.stop();
				}
			}
		}
		// A layout may have no txt_title, in which case the activity title is printed instead.
		View title = screen.findViewById(R.id.txt_title);
		System.out.println("Screen: " + screen.getClass().getName());
		System.out.println("Title: " + (title instanceof TextView ? ((TextView) title).getText() : screen.getTitle()));
		System.out.println("Texts: " + texts(screen.getWindow().getDecorView(), new StringBuilder()));
		View decor = screen.getWindow().getDecorView();
		// The decor has a size because setup laid it out in the configured 360x720 dp window, and
		// native graphics mode makes the draw produce real pixels.
		Bitmap png = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(png));
		// The file is named after the screen class, so the login and home screens write separate
		// files; mkdirs creates target when it is missing.
		File file = new File("target/" + screen.getClass().getSimpleName() + ".png");
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		// PNG is lossless, so the quality value 100 has no effect.
		png.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Picture: " + file.getAbsolutePath());
	}

	/** The texts (or hints of empty fields) of the views shown, in layout order. */
	static StringBuilder texts(View v, StringBuilder sb) {
		// isShown also checks every ancestor's visibility, so views inside a hidden container are
		// skipped.
		if (v instanceof TextView && v.isShown()) {
			TextView t = (TextView) v;
			// An empty field contributes its hint, and a masked password field contributes six
			// fixed asterisks, so typed passwords are never printed.
			CharSequence s = t.getText().length() == 0 ? t.getHint()
					: t.getTransformationMethod() instanceof PasswordTransformationMethod ? "******" : t.getText();
			if (s != null && s.length() > 0) {
				// Separators go only between entries, e.g. texts A then B give "A | B".
				sb.append(sb.length() > 0 ? " | " : "").append(s);
			}
		} else if (v instanceof ViewGroup) {
			// Children are visited depth-first in index order, which gives the layout order; a
			// TextView is treated as a leaf and is not descended into.
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), sb);
			}
		}
		return sb;
	}
}

package com.caltatra.hb;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import com.caltatra.hb.framework.FrameActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.net.URL;
import java.util.function.BooleanSupplier;

import officeserver.OfficeServer;

/** Shared test helpers: the stand-in server on the app's own port, waiting for replies, logging in. */
public final class TestSupport {

	private TestSupport() {
	}

	/** Starts the stand-in server with fresh records on the port that R.string.root_url_in names. */
	public static OfficeServer startServer() throws Exception {
		URL root = new URL(RuntimeEnvironment.getApplication().getString(R.string.root_url_in));
		OfficeServer server = new OfficeServer(root.getPort());
		server.start();
		return server;
	}

	/** Runs the main looper until the condition holds; requests answer on their own threads. */
	public static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not reached in time");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Logs in through LoginActivity's form as a user would and returns the Intent that starts FrameActivity. */
	public static Intent logIn(String user, String password) {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.InputUsername)).setText(user);
		((EditText) login.findViewById(R.id.InputUserpwd)).setText(password);
		login.findViewById(R.id.btn_haitong_login).performClick();
		waitUntil(() -> login.isFinishing());
		Intent next = shadowOf(login).getNextStartedActivity();
		if (!FrameActivity.class.getName().equals(next.getComponent().getClassName())) {
			throw new AssertionError("log-in did not reach FrameActivity");
		}
		return next;
	}
}

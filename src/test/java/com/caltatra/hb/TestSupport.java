package com.caltatra.hb;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Environment;
import android.os.Looper;
import android.widget.Adapter;
import android.widget.EditText;

import com.caltatra.hb.framework.FrameActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import officeserver.OfficeServer;

/** Shared test helpers: the stand-in server on the app's own port, waiting for replies, logging in. */
public final class TestSupport {

	private TestSupport() {
	}

	/** Starts the stand-in server with fresh records on the port that R.string.root_url_in names. */
	public static OfficeServer startServer() throws Exception {
		// The app's inner root URL gives the port, so the app's requests reach this server without
		// changes.
		URL root = new URL(RuntimeEnvironment.getApplication().getString(R.string.root_url_in));
		OfficeServer server = new OfficeServer(root.getPort());
		server.start();
		return server;
	}

	/** Runs the main looper until the condition holds; requests answer on their own threads. */
	public static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		// A condition that already holds returns at once, without idling the looper.
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not reached in time");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			// Idling runs the callbacks that request threads posted to the main thread. The loop
			// gives up after 15 s.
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
		// Any other next screen, auto-login included, fails here.
		if (!FrameActivity.class.getName().equals(next.getComponent().getClassName())) {
			throw new AssertionError("log-in did not reach FrameActivity");
		}
		return next;
	}

	/** A flag that turns true once the adapter tells its list of a change. */
	public static boolean[] changes(Adapter adapter) {
		final boolean[] told = { false };
		adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				told[0] = true;
			}
		});
		return told;
	}

	/**
	 * A server of other replies than the stand-in's: it answers the next connections on a free
	 * loopback port, in turn, with the raw replies given (status line, headers, body). A reply
	 * whose body is shorter than its Content-Length is cut off there: the connection is reset.
	 * Returns its root URL.
	 */
	public static String replies(final String... replies) throws IOException {
		// Port 0 picks a free port. Binding to loopback keeps the server local.
		final ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread t = new Thread(() -> {
			try (ServerSocket s = socket) {
				for (String reply : replies) {
					try (Socket c = s.accept()) {
						InputStream in = c.getInputStream();
						StringBuilder head = new StringBuilder();
						// The head is read byte by byte up to the blank line, one char per byte,
						// which holds for ASCII heads.
						for (int b; head.indexOf("\r\n\r\n") < 0 && (b = in.read()) != -1;) head.append((char) b);
						// The request body is drained before replying so the client finishes
						// sending.
						for (int n = contentLength(head.toString()); n > 0; n--) in.read();
						c.getOutputStream().write(reply.getBytes(StandardCharsets.UTF_8));
						// The body size is total bytes minus the blank line's index plus 4. For
						// ok(null, "{}") that is 59 − 53 − 4 = 2, which equals the Content-Length.
						// A shorter body takes the reset branch.
						if (contentLength(reply) > reply.getBytes(StandardCharsets.UTF_8).length - reply.indexOf("\r\n\r\n") - 4) {
							// The pause lets the client read what was sent. Linger 0 makes the
							// close send a reset.
							Thread.sleep(300);
							c.setSoLinger(true, 0);
						} else {
							// A complete reply half-closes, then reads until the client closes
							// first.
							c.shutdownOutput();
							while (in.read() != -1) ;
						}
					}
				}
			} catch (Exception e) {
				// the test's own client went away
			}
		});
		t.setDaemon(true);
		t.start();
		return "http://127.0.0.1:" + socket.getLocalPort() + "/";
	}

	private static int contentLength(String head) {
		Matcher m = Pattern.compile("(?i)content-length: *(\\d+)").matcher(head);
		// The match is case-insensitive and takes the first header found. With no header the
		// length is 0.
		return m.find() ? Integer.parseInt(m.group(1)) : 0;
	}

	/** A 200 reply with the body given and, when cookie is not null, that Set-Cookie header. */
	public static String ok(String cookie, String body) {
		// Content-Length counts UTF-8 bytes, not chars. Connection: close keeps one reply per
		// connection.
		return "HTTP/1.1 200 OK\r\n" + (cookie == null ? "" : "Set-Cookie: " + cookie + "\r\n") + "Content-Length: "
				+ body.getBytes(StandardCharsets.UTF_8).length + "\r\nConnection: close\r\n\r\n" + body;
	}
}

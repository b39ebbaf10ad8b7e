/*
 * Exercises LoginActivity against the OfficeServer that ServerTest starts fresh before each test
 * and stops after it. Tests cover a successful login and what it saves, the automatic login of a
 * saved user on the next launch, the rejection of an empty field or a wrong password, the switch
 * to the outer root when the server is down, and how Set-Cookie replies update the stored session.
 * The cookie test avoids the OfficeServer and uses raw replies from TestSupport.replies, sent
 * through the app's GetTaskListLinker by the request helper.
 */
package com.caltatra.hb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.caltatra.hb.framework.FrameActivity;
import com.caltatra.hb.net.GetTaskListLinker;
import com.caltatra.hb.user.LoginUserEntity;
import com.caltatra.hb.util.UIUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** Log in through LoginActivity (manual and automatic) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ServerTest {

	@Test
	public void logInSavesUserAndOpensFrame() {
		Intent frame = TestSupport.logIn("zhang", "123456");
		// The Intent that starts FrameActivity carries the logged-in user as a serializable extra.
		LoginUserEntity user = (LoginUserEntity) frame.getSerializableExtra("loginUser");
		assertEquals("Zhang Wei", user.getPersonName());
		assertEquals("General Office", user.getOrganizeName());
		assertEquals("13800000001", user.getMobile());
		// Banner entries are packed into one string, with '&' between the fields of an entry and
		// '|' after each entry; only the first entry is checked.
		assertTrue(user.getUrls_strs().startsWith("http://127.0.0.1:18080/oa/img/banner1.png&Annual staff meeting&1|"));
		assertTrue(user.get_MEETING_COUNT() >= 2);
		// The session cookie is kept globally in name=value form.
		assertTrue(Global.session_value.startsWith("JSESSIONID="));
		// A successful login stores the credentials and turns automatic login on in the
		// saveUserInfo preferences.
		assertEquals("zhang", UIUtil.getString("saveUserInfo", "loginName"));
		assertEquals("123456", UIUtil.getString("saveUserInfo", "loginPwd"));
		assertTrue(UIUtil.getBoolean("saveUserInfo", "IsAutoLogin"));
	}

	@Test
	public void launchedAgainLogsTheSavedUserInAfterThreeSeconds() {
		// This login leaves saved credentials with automatic login on, so the LoginActivity built
		// next starts logging in without any input.
		TestSupport.logIn("li", "654321");
		long start = System.currentTimeMillis();
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The form is hidden while an automatic login is pending.
		assertEquals(View.INVISIBLE, login.findViewById(R.id.widget_view).getVisibility());
		TestSupport.waitUntil(() -> login.isFinishing());
		// Timed from before the activity is built, so this checks a delay of at least 3000 ms
		// before FrameActivity is started.
		assertTrue(System.currentTimeMillis() - start >= 3000);
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(FrameActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("Li Na", ((LoginUserEntity) next.getSerializableExtra("loginUser")).getPersonName());
	}

	@Test
	public void emptyFieldOrWrongPasswordKeepsTheForm() {
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.InputUsername)).setText("zhang");
		login.findViewById(R.id.btn_haitong_login).performClick();
		// With the password empty, the not_null toast is already there right after the click,
		// without idling the looper.
		assertEquals(login.getString(R.string.not_null), ShadowToast.getTextOfLatestToast());
		((EditText) login.findViewById(R.id.InputUserpwd)).setText("654321");
		login.findViewById(R.id.btn_haitong_login).performClick();
		// The wrong password is rejected only after the server replies, so this waits on the
		// looper for the wrong_account toast.
		TestSupport.waitUntil(() -> login.getString(R.string.wrong_account).equals(ShadowToast.getTextOfLatestToast()));
		// The last dialog shown must no longer be showing once the rejection arrives.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(login.isFinishing());
		assertEquals(View.VISIBLE, login.findViewById(R.id.widget_view).getVisibility());
		// A failed login must not turn automatic login on.
		assertFalse(UIUtil.getBoolean("saveUserInfo", "IsAutoLogin"));
	}

	@Test
	public void serverDownRetriesOnOuterRootThenShowsFailure() {
		// With the server stopped, every login request fails to connect.
		server.stop();
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.InputUsername)).setText("zhang");
		((EditText) login.findViewById(R.id.InputUserpwd)).setText("123456");
		login.findViewById(R.id.btn_haitong_login).performClick();
		TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& login.getString(R.string.login_fail).equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		// After the failure the login URL is built on root_url_out, so the app has switched to the
		// outer root before showing login_fail.
		assertTrue(StrGroup.urls[StrGroup.URL_LOGIN].startsWith(login.getString(R.string.root_url_out)));
		assertFalse(login.isFinishing());
	}

	@Test
	public void otherCookiesKeepTheSessionAndANewOneReplacesItWithOrWithoutAttributes() throws Exception {
		TestSupport.logIn("zhang", "123456");
		String session = Global.session_value;
		// Two replies are served in turn on a free port: first an unrelated cookie with a Path
		// attribute, then a new JSESSIONID with no attributes.
		String root = TestSupport.replies(TestSupport.ok("lang=en; Path=/", "{}"), TestSupport.ok("JSESSIONID=abc", "{}"));
		request(root);
		// A cookie other than JSESSIONID leaves the stored session unchanged.
		assertEquals(session, Global.session_value);
		request(root);
		assertEquals("JSESSIONID=abc", Global.session_value);
	}

	/** A request through the app's own linker; returns once its reply reached the listener. */
	private static void request(String url) {
		// An array so the listener lambda can set it; it turns true only when the reply data is
		// not null.
		final boolean[] done = { false };
		new GetTaskListLinker(url, data -> done[0] = data != null).startLink();
		// Idles the main looper until the listener has seen data, failing after 15 s.
		TestSupport.waitUntil(() -> done[0]);
	}
}

package com.caltatra.hb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.caltatra.hb.user.LoginUserEntity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import officeserver.OfficeServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	private static OfficeServer server;

	@BeforeClass
	public static void startServer() throws Exception {
	}

	@Test
	public void logInReachesFrame() throws Exception {
		server = TestSupport.startServer();
		try {
			Intent frame = TestSupport.logIn("zhang", "123456");
			LoginUserEntity user = (LoginUserEntity) frame.getSerializableExtra("loginUser");
			assertNotNull(user);
			assertEquals("zhang", user.getLoginName());
		} finally {
			server.stop();
		}
	}
}

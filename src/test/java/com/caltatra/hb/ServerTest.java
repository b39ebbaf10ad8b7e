package com.caltatra.hb;

import org.junit.After;
import org.junit.Before;

import officeserver.OfficeServer;

/** Base of the tests that talk to the stand-in server: fresh records for every test. */
public abstract class ServerTest {

	/**
	 * Started before each test and stopped after it, so one test's records never reach the next.
	 */
	protected OfficeServer server;

	@Before
	public void startServer() throws Exception {
		server = TestSupport.startServer();
	}

	@After
	public void stopServer() {
		server.stop();
	}
}

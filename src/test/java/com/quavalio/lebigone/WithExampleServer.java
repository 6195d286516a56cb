package com.quavalio.lebigone;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import stubs.server.GameServer;

/** Test classes run against the server stand-in serving the example data file. */
public abstract class WithExampleServer {

	protected static GameServer s_Server;

	@BeforeClass
	public static void startServer() throws Exception {
		s_Server = ServerHost.start(ServerHost.DATA);
	}

	@AfterClass
	public static void stopServer() {
		s_Server.stop();
	}
}

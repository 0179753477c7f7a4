package com.dratevel;

import stubserver.StubServer;

/** Starts the server stand-in once per test run and points the app at it. */
final class AppServer {
    static StubServer server;

    static void start() throws Exception {
        if (server != null || System.getProperty("dratevel.api") != null) return;
        server = StubServer.start(0, 0);
        System.setProperty("dratevel.api", "http://127.0.0.1:" + server.httpPort());
        System.setProperty("dratevel.socket", "ws://127.0.0.1:" + server.wsPort());
    }
}

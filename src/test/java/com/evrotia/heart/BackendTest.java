package com.evrotia.heart;

import org.junit.After;
import org.junit.Before;

import backend.BackendServer;

/** Base of the tests that run the app against the backend stand-in: each test is a new start of the app. */
public abstract class BackendTest {
    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = HeartTestSupport.startServer();
    }

    @After
    public void stopBackend() throws Exception {
        HeartTestSupport.stop(server);
    }
}

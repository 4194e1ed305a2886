package com.solnofen.opa;

import java.io.IOException;
import java.io.UncheckedIOException;

import backend.OpaServer;

/**
 * Starts the backend stand-in once per JVM on a free port and points RestClient at it.
 */
public class TestBackend {

    private static OpaServer server;

    public static synchronized OpaServer start() {
        if (server == null) {
            try {
                server = OpaServer.start(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        System.setProperty("opa.api.url", server.url());
        return server;
    }
}

// Stand-in for the app's own REST and OAuth back end, which can't be had here: an HTTP server on
// 127.0.0.1:PORT (the port that src/main/assets/config names) that answers the calls of APIService,
// OAuthService and SimpleRequestService from the state that BackEnd keeps. The OAuth token endpoint is
// a plain sign-in stand-in, and the payment pages answer unpaid (billing is not rebuilt).
package com.ixrotec.autopartage.data.remote;

import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import okhttp3.mockwebserver.MockWebServer;

public final class BackEndServer {

    /** The one port of the stand-in; the app's settings (stubs/config/config.json) point at it. */
    public static final int PORT = 8765;
    /** How long start() waits for the port when another run holds it. */
    private static final long BIND_WAIT_MILLIS = 300_000;

    private static MockWebServer server;
    private static BackEnd backEnd;

    private BackEndServer() {
    }

    /** Starts the server with the seeded state; does nothing when it runs already. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        backEnd = new BackEnd("http://127.0.0.1:" + PORT);
        long deadline = System.currentTimeMillis() + BIND_WAIT_MILLIS;
        while (true) {
            MockWebServer candidate = new MockWebServer();
            candidate.setDispatcher(backEnd);
            try {
                candidate.start(InetAddress.getByName("127.0.0.1"), PORT);
                server = candidate;
                return;
            } catch (BindException e) {
                if (System.currentTimeMillis() > deadline) {
                    throw new IllegalStateException("Port " + PORT + " stays in use", e);
                }
                sleep();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Stops the server; does nothing when it does not run. */
    public static synchronized void stop() {
        if (server == null) {
            return;
        }
        try {
            server.shutdown();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        } finally {
            server = null;
            backEnd = null;
        }
    }

    /** The running back end, for what only tests do (reseed it, expire tokens, read a code sent). */
    public static synchronized BackEnd backEnd() {
        start();
        return backEnd;
    }

    private static void sleep() {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("Back end stand-in on http://127.0.0.1:" + PORT + " (API at /api/v1/, sign-in at /api/o/token/)");
        Runtime.getRuntime().addShutdownHook(new Thread(BackEndServer::stop));
        Thread.currentThread().join();
    }
}

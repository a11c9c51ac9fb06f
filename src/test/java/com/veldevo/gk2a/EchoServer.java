/*
 * Test helper. start binds port 0 so that the system picks a free port, which url reads back for
 * building request addresses. await polls a condition every 20 ms and fails the test if it is
 * still false after the deadline.
 */
package com.veldevo.gk2a;

import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * An HTTP server on 127.0.0.1 that answers "METHOD URI CONTENT-TYPE BODY" of each request.
 */
public final class EchoServer {
    private EchoServer() {
    }

    public static HttpServer start() throws IOException {
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.createContext("/", x -> {
            // The whole request body is read as UTF-8 before replying; a missing Content-Type
            // header shows up as null.
            String body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] out = (x.getRequestMethod() + " " + x.getRequestURI() + " "
                    + x.getRequestHeaders().getFirst("Content-Type") + " " + body).getBytes(StandardCharsets.UTF_8);
            // The exact byte length is sent so that the client knows where the body ends.
            x.sendResponseHeaders(200, out.length);
            x.getResponseBody().write(out);
            x.close();
        });
        s.start();
        return s;
    }

    public static String url(HttpServer s) {
        return "http://127.0.0.1:" + s.getAddress().getPort();
    }

    /**
     * Waits up to 10 s for done.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // A last check after the loop turns a timeout into an assertion failure.
        assertTrue(done.getAsBoolean());
    }
}

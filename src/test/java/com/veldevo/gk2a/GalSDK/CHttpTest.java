/*
 * Runs CHttp against EchoServer plus an /empty context that answers 200 with no body. done polls
 * nowConnect until the request has finished; the test then checks getString, getError, or the
 * bytes copied into a caller's buffer. A request after the server stops must leave an error.
 */
package com.veldevo.gk2a.GalSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;
import com.veldevo.gk2a.EchoServer;
import com.veldevo.gk2a.runner.galcollection.Launch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CHttpTest {
    @Test
    public void requestsGiveTheAnswerAndADeadPortAnError() throws Exception {
        Launch.launch();
        CHttp c = new CHttp();
        HttpServer s = EchoServer.start();
        s.createContext("/empty", x -> {
            // A length of -1 makes HttpServer send the status with no response body.
            x.sendResponseHeaders(200, -1);
            x.close();
        });
        String base = EchoServer.url(s);
        try {
            c.connect(base + "/g");
            done(c);
            assertNull(c.getError());
            assertEquals("GET /g null ", c.getString());
            // The echo shows the path without its query and a=1&b=2 as the form body.
            c.connectPost(base + "/f.php?a=1&b=2");
            done(c);
            assertEquals("POST /f.php application/x-www-form-urlencoded; charset=UTF-8 a=1&b=2", c.getString());
            // an empty answer leaves no text of the last one
            c.connect(base + "/empty");
            done(c);
            assertEquals("", c.getString());
            byte[] buf = new byte[64];
            // The answer is copied into buf from offset 2, and getLength gives how many bytes
            // arrived.
            c.connect(base + "/h", buf, 2);
            done(c);
            assertEquals("GET /h null ", new String(buf, 2, c.getLength()));
        } finally {
            s.stop(0);
        }
        // The server has stopped, so this request fails and must set an error.
        c.connect(base + "/g");
        done(c);
        assertNotNull(c.getError());
    }

    private static void done(CHttp c) throws InterruptedException {
        EchoServer.await(() -> !c.nowConnect());
    }
}

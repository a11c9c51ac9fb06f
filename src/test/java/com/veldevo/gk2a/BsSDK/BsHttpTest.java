/*
 * Drives BsHttp against a local EchoServer, whose reply repeats each request's method, URI,
 * content type and body. Requests finish asynchronously: answer polls until the state leaves
 * CONNECT, requires OK, then reads the text. After the server is stopped, a request to the same
 * port must end in NG with an error set.
 */
package com.veldevo.gk2a.BsSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.veldevo.gk2a.EchoServer;
import com.veldevo.gk2a.runner.galcollection.Launch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BsHttpTest {
    @Test
    public void requestsEndInOkWithTheAnswerAndADeadPortInNg() throws Exception {
        Launch.launch();
        BsHttp h = BsHttp.get();
        HttpServer s = EchoServer.start();
        String base = EchoServer.url(s);
        try {
            // The one-argument connect sends a GET; the echo shows an absent content type as null
            // and an empty body.
            h.connect(base + "/g?x=1");
            assertEquals("GET /g?x=1 null ", answer(h));
            // A string body is posted as a UTF-8 URL-encoded form.
            assertTrue(h.connect(base + "/f.php?a=1&b=2", "a=1&b=2"));
            assertEquals("POST /f.php application/x-www-form-urlencoded; charset=UTF-8 a=1&b=2", answer(h));
            // Two bytes from offset 0 are posted with the octet-stream content type.
            assertTrue(h.connect(base + "/b.php?", new byte[] {1, 2}, 0, 2));
            assertEquals("POST /b.php application/octet-stream ", answer(h));
        } finally {
            s.stop(0);
        }
        // The server has stopped, so this request meets a closed port.
        h.connect(base + "/g");
        EchoServer.await(() -> h.getState() != BsHttp.CONNECT);
        assertEquals(BsHttp.NG, h.getState());
        assertNotNull(h.getError());
    }

    private static String answer(BsHttp h) throws InterruptedException {
        EchoServer.await(() -> h.getState() != BsHttp.CONNECT);
        assertEquals(BsHttp.OK, h.getState());
        // The request's thread closes its connection after setting the state.
        Thread.sleep(100);
        return h.getString();
    }
}

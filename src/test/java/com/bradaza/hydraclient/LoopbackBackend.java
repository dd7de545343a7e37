/*
 * Test HTTP server on a free loopback port that answers every request under /countries with one
 * fixed JSON body, recording the request count and the last query string for assertions. host()
 * gives the base URL to type into LoginDialog, and close() stops the server. awaitMain lets a test
 * wait for work that finishes on a background thread and is posted to the main looper.
 */
package com.bradaza.hydraclient;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** A backend on loopback that answers every request with the given JSON, counting the requests. */
public class LoopbackBackend implements AutoCloseable {

    /**
     * Atomic here and volatile below because the handler runs on the server's thread while the
     * test thread reads them.
     */
    public final AtomicInteger requests = new AtomicInteger();
    public volatile String lastQuery;
    private final HttpServer server;

    public LoopbackBackend(String json) throws Exception {
        // Port 0 lets the system pick a free port, read back by host(); backlog 0 means the system
        // default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // A context path matches by prefix, so any path starting with /countries is answered.
        server.createContext("/countries", exchange -> {
            requests.incrementAndGet();
            lastQuery = exchange.getRequestURI().getQuery();
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            // The length passed is the byte count, not the character count, so non-ASCII JSON
            // still gets a correct Content-Length.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public String host() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /** Runs the main looper until done holds, as the SDK answers from another thread. */
    public static void awaitMain(BooleanSupplier done) throws InterruptedException {
        // At most 1000 rounds of 10 ms, so about ten seconds plus idling time before giving up.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Idling runs the callbacks the background thread has posted to the main looper, which
            // Robolectric otherwise leaves queued.
            shadowOf(getMainLooper()).idle();
        }
        // Checked once more after the loop so a timeout fails with a message rather than passing
        // silently.
        assertTrue("timed out", done.getAsBoolean());
    }
}

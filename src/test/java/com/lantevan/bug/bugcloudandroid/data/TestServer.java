package com.lantevan.bug.bugcloudandroid.data;

import android.os.Looper;

import com.lantevan.bug.bugcloudandroid.data.remote.MySubscriber;

import java.nio.file.Files;

import bugcloud.stub.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One stand-in server per test JVM, started before HttpManager is first used; the app's settings point at it.
 * Result records the listener calls; await() idles the paused main looper until one arrives.
 */
public final class TestServer {

    /** The server of this JVM (for phoneCode). */
    public static StubServer server;

    public static synchronized void start() throws Exception {
        if (System.getProperty("bugcloud.baseUrl") == null) {
            server = StubServer.start(0, Files.createTempDirectory("bugcloud-stub").toFile());
            System.setProperty("bugcloud.baseUrl", "http://127.0.0.1:" + server.port() + "/");
            System.setProperty("bugcloud.uploadHost", "http://127.0.0.1:" + server.port());
        }
    }

    public static class Result implements MySubscriber.CompleteListener {
        public volatile int next, error;

        @Override
        public void next() {
            next++;
        }

        @Override
        public void error() {
            error++;
        }

        /** Waits for the first callback and returns this. */
        public Result await() throws InterruptedException {
            long end = System.currentTimeMillis() + 15000;
            while (next + error == 0 && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue("no callback from the server", next + error > 0);
            return this;
        }
    }
}

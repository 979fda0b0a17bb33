package com.lantevan.bug.bugcloudandroid.data;

import com.lantevan.bug.bugcloudandroid.data.remote.MySubscriber;
import com.lantevan.bug.bugcloudandroid.module.Jobs;

import java.nio.file.Files;

import bugcloud.stub.StubServer;

/**
 * One stand-in server per test JVM, started before HttpManager is first used; the app's settings point at it.
 * Result records the listener calls; await() waits until one arrives.
 */
public final class TestServer {

    /** The server of this JVM (for phoneCode). */
    public static StubServer server;

    public static synchronized void start() throws Exception {
        if (System.getProperty("bugcloud.baseUrl") == null) {
            server = StubServer.start(0, Files.createTempDirectory("bugcloud-stub").toFile());
            System.setProperty("bugcloud.baseUrl", "http://127.0.0.1:" + server.port() + "/");
            System.setProperty("bugcloud.uploadHost", "http://127.0.0.1:" + server.port());
            System.setProperty("bugcloud.avatarHost", "http://127.0.0.1:" + server.port() + "/avatars/");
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
            Jobs.waitFor("a callback from the server", () -> next + error > 0);
            return this;
        }
    }
}

/*
 * Plain stand-in for the push service core's cn.jiguang.process.guard.ProcessCheckThread (the SDK is not
 * served): a daemon thread that runs the process check (ProcessCheckTask) and again on each wakeUp().
 */
package cn.jiguang.process.guard;

import android.content.Context;

import cn.jiguang.process.ContextHolder;

public class ProcessCheckThread extends Thread {
    private final Object lock = new Object();
    private boolean woken;

    public ProcessCheckThread(Context context) {
        if (ContextHolder.appContext == null) {
            ContextHolder.appContext = context.getApplicationContext();
        }
        setDaemon(true);
    }

    public void wakeUp() {
        synchronized (lock) {
            woken = true;
            lock.notifyAll();
        }
    }

    @Override
    public void run() {
        try {
            while (!isInterrupted()) {
                new ProcessCheckTask().run();
                synchronized (lock) {
                    while (!woken) {
                        lock.wait();
                    }
                    woken = false;
                }
            }
        } catch (InterruptedException e) {
        }
    }
}

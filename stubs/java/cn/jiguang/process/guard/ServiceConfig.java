/*
 * Plain stand-in for the push service core's cn.jiguang.process.guard.ServiceConfig (the SDK is not served):
 * the settings the service reports with, here the time the service started.
 */
package cn.jiguang.process.guard;

public final class ServiceConfig {
    public static volatile ServiceConfig current = new ServiceConfig();

    public final long startTime = System.currentTimeMillis();
}

/*
 * Plain stand-in for the push service core's cn.jiguang.process.guard.PendingTask (the SDK is not served):
 * a unit of work TaskManager starts and finishes.
 */
package cn.jiguang.process.guard;

public abstract class PendingTask implements Runnable {
}

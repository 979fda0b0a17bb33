/*
 * Start and stop control for a gesture detector.
 */
package com.dalretec.library.invocation.detector;

public interface Detector<V> {

    void start();

    void stop();

}

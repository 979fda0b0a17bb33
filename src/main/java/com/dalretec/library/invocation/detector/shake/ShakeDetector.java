/*
 * Adapts ShakeSensor to the Detector interface: each shake reported by the sensor becomes an
 * invoke call, with no extra images, on the given Invoker.
 */
package com.dalretec.library.invocation.detector.shake;

import android.content.Context;

import com.dalretec.library.invocation.Invoker;
import com.dalretec.library.invocation.detector.Detector;
import com.dalretec.library.logging.Logger;

public class ShakeDetector implements Detector, ShakeSensor.ShakeListener {

    private ShakeSensor sensor;
    private Invoker invoker;

    /**
     * Starts listening at once, so construction can throw UnsupportedOperationException when the
     * accelerometer cannot be registered.
     */
    public ShakeDetector(final Context context, final Invoker invoker) {
        sensor = new ShakeSensor(context, this);
        this.invoker = invoker;
        start();
    }

    @Override
    public void start() {
        sensor.start();
    }

    @Override
    public void stop() {
        if (sensor != null) {
            sensor.stop();
        }
    }

    public void setThreshold(final int threshold) {
        sensor.setThreshold(threshold);
    }


    @Override
    public void onShake() {
        Logger.logDebug(this, "Shake detected,invoking SDK");
        invoker.invoke();
    }

}

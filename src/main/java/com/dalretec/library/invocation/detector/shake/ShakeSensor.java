/*
 * Detects shakes from accelerometer samples. start registers the listener at UI rate;
 * onSensorChanged looks at samples more than 100 ms apart, counts those whose scaled change in
 * summed acceleration exceeds threshold, and reports a shake after three such samples, at most
 * once per second.
 */
package com.dalretec.library.invocation.detector.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeSensor implements SensorEventListener {

    private Context context;
    private ShakeListener listener;
    private SensorManager sensorManager;
    private Sensor accelerometer;
    private long lastMotionTime;
    private long lastShakeTime;
    private float lastX = -1.0f, lastY = -1.0f, lastZ = -1.0f;
    private int shakeCount = 0;
    private long lastSampleTime;
    /**
     * Static, so setThreshold on any sensor changes the value used by every sensor.
     */
    private static int threshold = 350;

    public ShakeSensor(Context context, ShakeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void start() {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            throw new UnsupportedOperationException("Sensors not supported");
        }

        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        // Clears any earlier registration before registering again.
        unregister();

        boolean supported = register();
        if (!supported) {
            unregister();
            throw new UnsupportedOperationException("Accelerometer not support");
        }
    }

    /**
     * Does nothing before start, since sensorManager is set only there; unregister and register
     * need start to have run.
     */
    public void stop() {
        if (sensorManager != null) {
            unregister();
        }
    }

    public void unregister() {
        sensorManager.unregisterListener(this, accelerometer);
    }

    public boolean register() {
        return sensorManager.registerListener(this,
                accelerometer,
                SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }

        float[] values = event.values;
        float x = values[0];
        float y = values[1];
        float z = values[2];

        long curTime = System.currentTimeMillis();
        // More than 500 ms without a strong sample restarts the count of three.
        if ((curTime - lastMotionTime) > 500) {
            shakeCount = 0;
        }

        // lastSampleTime starts at 0, so the first sample has a very large interval and mostly
        // just records the baseline.
        if ((curTime - lastSampleTime) > 100) {
            long timeInterval = curTime - lastSampleTime;
            // Change of summed acceleration per elapsed millisecond, scaled
            float force = Math.abs(x + y + z - lastX - lastY - lastZ) / timeInterval * 10000;
            // Example: a sum change of 4 over 110 ms gives 4 / 110 * 10000 ≈ 364, above the
            // default 350.
            if (force > threshold) {
                if (++shakeCount >= 3) {
                    // Within a second of the last shake the count is kept, so the next strong
                    // sample after that second fires.
                    if (curTime - lastShakeTime > 1000) {
                        lastShakeTime = curTime;
                        shakeCount = 0;

                        if (listener != null) {
                            listener.onShake();
                        }
                    }
                }
                lastMotionTime = curTime;
            }

            lastX = x;
            lastY = y;
            lastZ = z;
            lastSampleTime = curTime;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }


    public void setThreshold(final int threshold) {
        this.threshold = threshold;
    }

    public interface ShakeListener {

        void onShake();
    }

}

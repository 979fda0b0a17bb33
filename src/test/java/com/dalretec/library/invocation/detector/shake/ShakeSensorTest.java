package com.dalretec.library.invocation.detector.shake;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShakeSensorTest {

    private final int[] shakes = new int[1];
    private Sensor accelerometer;

    private void shake(ShakeSensor sensor, float strength) throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            float v = i % 2 == 0 ? strength : -strength;
            SensorEvent event = SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(new float[]{v, v, v}).build();
            sensor.onSensorChanged(event);
            Thread.sleep(110);
        }
    }

    @Test
    public void threeStrongMovementsMakeOneShakeAndAWeakOneNone() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
        ShakeSensor sensor = new ShakeSensor(RuntimeEnvironment.getApplication(), () -> shakes[0]++);
        sensor.start();
        sensor.setThreshold(350);
        shake(sensor, 0.5f);
        assertEquals(0, shakes[0]);
        shake(sensor, 20f);
        assertEquals(1, shakes[0]);
        sensor.stop();
    }
}

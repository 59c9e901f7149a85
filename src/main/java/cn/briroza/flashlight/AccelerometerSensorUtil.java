/*
 * Static helpers that attach a listener to the device's default accelerometer at the normal rate
 * and detach it again; the private constructor keeps the class from being instantiated.
 */
package cn.briroza.flashlight;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 加速度传感器工具类
 */

public class AccelerometerSensorUtil {
    private AccelerometerSensorUtil() {
    }

    /**
     * 注册加速度传感器
     *
     * @param sensorEventListener 传入 SensorEventListener
     */
    public static void registerAccelerometerSensor(Context context, SensorEventListener sensorEventListener) {
        SensorManager sensorManager = (SensorManager) context
                .getSystemService(Context.SENSOR_SERVICE);

        if (sensorManager == null || sensorEventListener == null) return;

        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // On a device without an accelerometer nothing is registered and no error is reported, so
        // the listener never fires.
        if (sensor != null)
            sensorManager.registerListener(sensorEventListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * 注销加速度传感器
     *
     * @param sensorEventListener 传入 SensorEventListener
     */
    public static void unregisterAccelerometerSensor(Context context, SensorEventListener sensorEventListener) {
        SensorManager sManager = (SensorManager)
                context.getSystemService(Context.SENSOR_SERVICE);

        if (sManager == null || sensorEventListener == null)
            return;

        // This form removes the listener from every sensor it is registered with, not only the
        // accelerometer.
        sManager.unregisterListener(sensorEventListener);
    }
}

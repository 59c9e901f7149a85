/*
 * Gives the tests static access to Robolectric's shadow sensor manager, which they use to add
 * sensors and deliver readings, and to the camera that LightUtils keeps in a private static field,
 * from which they tell whether the torch is lit.
 */
package cn.briroza.flashlight;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.lang.reflect.Field;

/** The parts of Robolectric's phone that the tests drive and read: sensors, and the torch's camera. */
final class Phone {
    private Phone() {
    }

    /**
     * The manager is looked up afresh on each call from the current application's sensor service.
     */
    static ShadowSensorManager sensors() {
        return shadowOf((SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE));
    }

    static Sensor addSensor(int type) {
        Sensor sensor = ShadowSensor.newInstance(type);
        sensors().addSensor(sensor);
        return sensor;
    }

    /**
     * Delivers one event with the given values to every listener registered with the manager; the
     * tests assert straight after this call.
     */
    static void read(Sensor sensor, float... values) {
        sensors().sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).build());
    }

    /** The camera that LightUtils holds. */
    static Camera camera() throws Exception {
        // The field is read by reflection: renaming it in LightUtils makes this throw
        // NoSuchFieldException, and get(null) works only because the field is static.
        Field field = LightUtils.class.getDeclaredField("camera");
        field.setAccessible(true);
        return (Camera) field.get(null);
    }

    static boolean torchOn() throws Exception {
        Camera camera = camera();
        // The torch counts as off when no camera is held, as well as when the flash mode is
        // anything but torch.
        return camera != null
                && Camera.Parameters.FLASH_MODE_TORCH.equals(camera.getParameters().getFlashMode());
    }
}

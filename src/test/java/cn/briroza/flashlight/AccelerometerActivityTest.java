/*
 * Drives the accelerometer mode through Robolectric: each test adds an accelerometer, starts the
 * activity, sends readings through Phone and checks the text in the lux view and whether the torch
 * is on. Readings are spaced by real sleeps, because the activity ignores any reading that comes
 * within 100 ms of the last one it handled.
 */
package cn.briroza.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.hardware.Sensor;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AccelerometerActivityTest {
    private Sensor accelerometer;
    private ActivityController<AccelerometerActivity> controller;
    private TextView lux;

    @Before
    public void start() {
        // The sensor is added before the activity is built, so it already exists when the activity
        // registers its listener, which is checked at the start of the pause test.
        accelerometer = Phone.addSensor(Sensor.TYPE_ACCELEROMETER);
        controller = Robolectric.buildActivity(AccelerometerActivity.class).setup();
        lux = controller.get().findViewById(R.id.lux);
    }

    /** Sends a reading once more than 100 real milliseconds have passed, so that it is handled. */
    private void shake(float x, float y, float z) throws InterruptedException {
        // Sleeping 110 ms leaves a 10 ms margin over the 100 ms gate.
        Thread.sleep(110);
        Phone.read(accelerometer, x, y, z);
    }

    @Test
    public void strongReadingOnAnyAxisTurnsTorchOn() throws Exception {
        shake(3, -13, 2);
        assertEquals("X轴：3.00\nY轴：-13.00\nZ轴：2.00", lux.getText().toString());
        assertTrue(Phone.torchOn());
        // A magnitude of 13 on Y turned the torch on, while 12.7 on X and Y turns it off, so the
        // threshold lies between the two; 0.5 is shown as .50, with no leading zero.
        shake(12.7f, -12.7f, 0.5f);
        assertEquals("X轴：12.70\nY轴：-12.70\nZ轴：.50", lux.getText().toString());
        assertFalse(Phone.torchOn());
    }

    @Test
    public void checkedFlipInvertsRule() throws Exception {
        ((CheckBox) controller.get().findViewById(R.id.flip)).setChecked(true);
        shake(0, 0, 9.8f);
        assertTrue(Phone.torchOn());
        shake(0, 13, 0);
        assertFalse(Phone.torchOn());
    }

    @Test
    public void readingsWithin100msOfTheLastAreIgnored() throws Exception {
        shake(1, 2, 3);
        // This reading is sent straight after a handled one, with no sleep; 20 on X would turn the
        // torch on if it were handled.
        Phone.read(accelerometer, 20, 0, 0);
        assertEquals("X轴：1.00\nY轴：2.00\nZ轴：3.00", lux.getText().toString());
        assertFalse(Phone.torchOn());
    }

    @Test
    public void leavingTurnsTorchOffAndComingBackTurnsItOnAgain() throws Exception {
        assertFalse(Phone.sensors().getListeners().isEmpty());
        shake(0, 13, 0);
        // Pausing unregisters every listener and turns the torch off, and resuming turns it back
        // on from the last reading without a new one.
        controller.pause();
        assertTrue(Phone.sensors().getListeners().isEmpty());
        assertFalse(Phone.torchOn());
        controller.resume();
        assertTrue(Phone.torchOn());
        shake(0, 0, 0);
    }
}

/*
 * Drives the light-sensor mode: each test adds a light sensor, starts the activity, sends lux
 * readings and checks the value shown, the torch and the screen colours. Any reading above zero
 * turns the torch on and zero turns it off, unless the flip box inverts that rule.
 */
package cn.briroza.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
public class MainActivityTest {
    private Sensor light;
    private ActivityController<MainActivity> controller;
    private TextView lux;

    @Before
    public void start() {
        light = Phone.addSensor(Sensor.TYPE_LIGHT);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        lux = controller.get().findViewById(R.id.lux);
    }

    /**
     * Checks the torch and the screen together: on means a white background with dark text, and
     * off means the reverse, so a mismatch between torch and colours fails here.
     */
    private void assertTorch(boolean on) throws Exception {
        assertEquals(on, Phone.torchOn());
        int back = ((ColorDrawable) controller.get().findViewById(R.id.backView).getBackground()).getColor();
        assertEquals(Color.parseColor(on ? "#ffffff" : "#2b2b2b"), back);
        assertEquals(Color.parseColor(on ? "#2b2b2b" : "#ffffff"), lux.getCurrentTextColor());
    }

    @Test
    public void lightAboveZeroTurnsTorchOnAndShowsLux() throws Exception {
        Phone.read(light, 0.1f);
        assertEquals("光强：.10", lux.getText().toString());
        assertTorch(true);
        Phone.read(light, 0);
        assertEquals("光强：.00", lux.getText().toString());
        assertTorch(false);
    }

    @Test
    public void checkedFlipInvertsRule() throws Exception {
        ((CheckBox) controller.get().findViewById(R.id.flip)).setChecked(true);
        Phone.read(light, 0);
        assertTorch(true);
        Phone.read(light, 0.1f);
        assertTorch(false);
    }

    @Test
    public void leavingTurnsTorchOffAndComingBackTurnsItOnAgain() throws Exception {
        // The first registered listener must be the one registered for the light sensor.
        assertTrue(Phone.sensors().hasListener(Phone.sensors().getListeners().get(0), light));
        Phone.read(light, 500);
        // After a reading of 500, pausing unregisters every listener and turns the torch off;
        // resuming turns it on again with no new reading.
        controller.pause();
        assertTrue(Phone.sensors().getListeners().isEmpty());
        assertFalse(Phone.torchOn());
        controller.resume();
        assertTorch(true);
        Phone.read(light, 0);
        // Pausing while the torch is off leaves LightUtils holding no camera at all.
        controller.pause();
        assertNull(Phone.camera());
    }
}

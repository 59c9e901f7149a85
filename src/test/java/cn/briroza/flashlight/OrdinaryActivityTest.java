/*
 * Checks the plain switch mode, where the flip box alone turns the torch on and off, by reading
 * the camera that LightUtils holds through Phone.
 */
package cn.briroza.flashlight;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class OrdinaryActivityTest {
    @Test
    public void checkboxSwitchesTorch() throws Exception {
        CheckBox flip = Robolectric.setupActivity(OrdinaryActivity.class).findViewById(R.id.flip);

        flip.setChecked(true);
        // The camera is kept to show reuse: a second turnLight(true) keeps the same instance
        // rather than opening another.
        Camera camera = Phone.camera();
        assertTrue(Phone.torchOn());
        LightUtils.turnLight(true);
        assertSame(camera, Phone.camera());
        assertTrue(Phone.torchOn());

        // Unchecking releases the camera and clears the held reference, not just the flash mode.
        flip.setChecked(false);
        assertNull(Phone.camera());
        assertTrue(shadowOf(camera).isReleased());
        assertFalse(Phone.torchOn());
    }

    @Test
    public void leavingTurnsTorchOff() throws Exception {
        ActivityController<OrdinaryActivity> controller =
                Robolectric.buildActivity(OrdinaryActivity.class).setup();
        ((CheckBox) controller.get().findViewById(R.id.flip)).setChecked(true);
        Camera camera = Phone.camera();
        // Running the activity through to destroy while the torch is lit releases the camera.
        controller.pause().stop().destroy();
        assertNull(Phone.camera());
        assertTrue(shadowOf(camera).isReleased());
    }
}

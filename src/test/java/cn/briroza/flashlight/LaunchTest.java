package cn.briroza.flashlight;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher does: the manifest's MAIN/LAUNCHER activity on a phone with a flash.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launcherOpensSplashWithThreeModesAndAsksForCamera() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        Intent launch = pm.getLaunchIntentForPackage("cn.briroza.flashlight");
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();

        assertFalse(splash.isFinishing());
        assertNotNull(splash.findViewById(R.id.ordinary));
        assertNotNull(splash.findViewById(R.id.light));
        assertNotNull(splash.findViewById(R.id.accelerometer));
        assertArrayEquals(new String[]{Manifest.permission.CAMERA},
                shadowOf(splash).getLastRequestedPermission().requestedPermissions);
    }
}

/*
 * Tests the launch screen, started from the manifest's launch intent with the camera-flash feature
 * set or cleared. Robolectric's record of started activities plays the system's part: the camera
 * permission request shows up as a started intent with the request-permissions action, and answer
 * replies to it with a result intent. A denial leads to an alert dialog whose three buttons ask
 * again, start an uninstall or exit. Clicks idle the main looper, so work a click posts has run
 * before the checks.
 */
package cn.briroza.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * The same array grants the permission up front and serves as the names extra in a permission
     * reply.
     */
    private static final String[] CAMERA = {Manifest.permission.CAMERA};

    /** Starts the app as the launcher does, from the manifest's launch intent. */
    private SplashActivity launch(boolean flash) throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // The feature is set before the activity is built, because the splash decides at start
        // whether the phone has a flash.
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, flash);
        Intent launch = pm.getLaunchIntentForPackage("cn.briroza.flashlight");
        // The cast fails if the manifest's launcher activity is not SplashActivity.
        return (SplashActivity) Robolectric.buildActivity(Class.forName(
                launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
    }

    /** Answers the pending camera request as the system does; returns the dialog shown, if any. */
    private Dialog answer(SplashActivity splash, int result) {
        ShadowActivity shadow = shadowOf(splash);
        Intent request = shadow.getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
        // The reply carries the requested names and one result per name, the form in which the
        // framework returns a permission outcome.
        shadow.receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", CAMERA)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
        // This is the latest dialog shown so far, or null if none has been shown.
        return ShadowDialog.getLatestDialog();
    }

    private AlertDialog deny(SplashActivity splash) {
        AlertDialog dialog = (AlertDialog) answer(splash, PackageManager.PERMISSION_DENIED);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling runs what the click posted to the main thread, such as starting an activity or
        // exiting, before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launcherOpensSplashWithThreeModesAndAsksForCamera() throws Exception {
        SplashActivity splash = launch(true);
        assertNotNull(splash.findViewById(R.id.ordinary));
        assertNotNull(splash.findViewById(R.id.light));
        assertNotNull(splash.findViewById(R.id.accelerometer));
        // Granting at launch shows no dialog.
        assertNull(answer(splash, PackageManager.PERMISSION_GRANTED));
    }

    @Test
    public void withoutFlashToastsAndFinishes() throws Exception {
        SplashActivity splash = launch(false);
        assertEquals("没有闪光灯", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void modeButtonsOpenTheirScreens() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        SplashActivity splash = launch(true);
        ShadowActivity shadow = shadowOf(splash);
        // Each click starts one screen, which is taken and checked before the next click.
        splash.findViewById(R.id.ordinary).performClick();
        assertEquals(OrdinaryActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        splash.findViewById(R.id.light).performClick();
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        splash.findViewById(R.id.accelerometer).performClick();
        assertEquals(AccelerometerActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deniedResultShowsDialogWhoseAllowAsksAgain() throws Exception {
        SplashActivity splash = launch(true);
        AlertDialog dialog = deny(splash);
        // The title is found by the support library's alertTitle id, since the dialog is a
        // support-library AlertDialog.
        TextView title = dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        assertEquals("Pay Attention", title.getText().toString());
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        // answer asserts that Allow started a fresh permission request.
        answer(splash, PackageManager.PERMISSION_GRANTED);
    }

    @Test
    public void deniedDialogUninstallStartsDeleteAndStaysOpen() throws Exception {
        SplashActivity splash = launch(true);
        AlertDialog dialog = deny(splash);
        click(dialog, AlertDialog.BUTTON_NEUTRAL);
        Intent uninstall = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        // The uninstall request targets the app's own package URI, and the dialog keeps showing
        // behind it.
        assertEquals("package:cn.briroza.flashlight", uninstall.getData().toString());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void deniedDialogExitFinishesAndExits() throws Exception {
        SplashActivity splash = launch(true);
        AlertDialog dialog = deny(splash);
        // The current manager is saved so the finally block can put it back for the rest of the
        // run.
        SecurityManager before = System.getSecurityManager();
        // System.exit would end the test JVM: this manager turns it into an exception.
        System.setSecurityManager(new SecurityManager() {
            // Left empty so every other check passes, including the later call that restores the
            // saved manager.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Every exit becomes an exception that carries its status, so the test can check
                // that the status was 0.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // The exception from checkExit comes back out of performClick through click, so
            // reaching fail means no exit was requested.
            click(dialog, AlertDialog.BUTTON_NEGATIVE);
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // This is checked after the exit was intercepted, so finish must have been called before
        // System.exit.
        assertTrue(splash.isFinishing());
    }
}

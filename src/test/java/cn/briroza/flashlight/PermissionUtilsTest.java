/*
 * Checks PermissionUtils.isGrantedAll as a plain JUnit test with no Robolectric runner: it is true
 * only for a non-empty array in which every entry is granted, so an empty result counts as not
 * granted.
 */
package cn.briroza.flashlight;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PermissionUtilsTest {
    @Test
    public void onlyANonEmptyAllGrantedResultCounts() {
        assertTrue(PermissionUtils.isGrantedAll(new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED}));
        assertFalse(PermissionUtils.isGrantedAll(new int[0]));
        assertFalse(PermissionUtils.isGrantedAll(new int[]{PERMISSION_GRANTED, PERMISSION_DENIED}));
    }
}

package cn.briroza.flashlight;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态权限申请工具类
 */
public class PermissionUtils {
    /**
     * Passed to requestPermissions and handed back to onRequestPermissionsResult with the result.
     */
    public static final int REQUEST_CODE = 10;

    /**
     * 申请权限
     *
     * @param activity     Activity
     * @param REQ_PERMISSION Manifest.permission.REQ_PERMISSION
     *                     例如：{Manifest.permission.CALL_PHONE,
     *                     Manifest.permission.WRITE_EXTERNAL_STORAGE}
     */
    public static void applyPermission(Activity activity, String[] REQ_PERMISSION) {
        // 检查权限
        List<String> pList = new ArrayList<>();
        // Only permissions not yet granted are collected, so granted ones are never asked again.
        for (String p : REQ_PERMISSION) {
            if (ContextCompat.checkSelfPermission(activity, p)
                    != PackageManager.PERMISSION_GRANTED) {
                pList.add(p);
            }
        }

        // The list is copied into an array because requestPermissions takes a String array.
        String[] permissions = pList.toArray(new String[pList.size()]);

        // No request is made when everything is granted, so no result callback follows.
        if (permissions.length > 0)
            // 申请权限
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
    }

    /**
     * Check the app REQ_PERMISSION whether has been granted.
     *
     * @param activity       Acitivity
     * @param REQ_PERMISSION Manifest.permission.REQ_PERMISSION
     *                       例如：{Manifest.permission.CALL_PHONE,
     *                       Manifest.permission.WRITE_EXTERNAL_STORAGE}
     * @return true or false
     */
    public static boolean hasPermission(Activity activity, String[] REQ_PERMISSION) {
        // Stops at the first missing permission; an empty array returns true.
        for (String p : REQ_PERMISSION) {
            if (ContextCompat.checkSelfPermission(activity, p)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Check the REQ_PERMISSION whether granted
     *
     * @param grantResults requestPermissions before check the grantResults
     * @return true if all permissions are granted, otherwise false.
     */
    public static boolean isGrantedAll(@NonNull int[] grantResults) {
        // An empty result array, as from an interrupted request, counts as not granted, unlike
        // hasPermission, which returns true for empty input.
        if (grantResults.length < 1) return false;

        //检查申请返回的权限请求结果
        for (int grantResult : grantResults) {
            // A single denied entry makes the whole result false.
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}

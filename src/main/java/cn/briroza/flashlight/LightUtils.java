package cn.briroza.flashlight;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

/**
 * State is static, so every activity shares one torch and one camera.
 */
public final class LightUtils {
    /**
     * 检查设备是否具备闪光灯
     *
     * @param context 上下文
     * @return 是否拥有闪光灯的结果
     */
    public static boolean hasFlash(Context context) {
        return context.getPackageManager().
                hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    private static boolean isOpened = false;
    // 闪光灯打开期间持有的相机
    private static Camera camera;

    /**
     * 打开闪光灯
     * isOpen为true时打开，为false时关闭
     *
     * @param isOpen 开关
     */
    public static void turnLight(boolean isOpen) {
        // The camera is opened on a turn-on call while none is held; with none held the torch is
        // already off.
        if (camera == null) {
            if (!isOpen) return;
            camera = Camera.open();
        }
        Camera.Parameters parameters = camera.getParameters();
        if (isOpen) {
            // A repeated request for the current state changes nothing.
            if (!isOpened) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameters);
                isOpened = true;
            }
        } else {
            if (isOpened) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
                isOpened = false;
                // Released once the torch is off so the camera can be opened again; the next
                // turn-on call reopens it.
                camera.release();
                camera = null;
            }
        }
    }
}

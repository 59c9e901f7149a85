/*
 * Entry screen that asks for the camera permission, closes itself when the device reports no
 * camera flash, and opens one of three torch screens from its buttons. If the permission result is
 * not fully granted, a dialog that cannot be cancelled offers three choices: ask again, exit the
 * process, or open the system uninstall screen for this package.
 */
package cn.briroza.flashlight;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener {
    private String[] permissions = {Manifest.permission.CAMERA};

    private Button ordinary;
    private Button light;
    private Button accelerometer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        initView();

        // The request is asynchronous: onCreate continues to the flash check at once, and the
        // answer arrives later in onRequestPermissionsResult.
        if (!PermissionUtils.hasPermission(this, permissions)) {
            PermissionUtils.applyPermission(this, permissions);
        }

        if (!LightUtils.hasFlash(this)) {
            Toast.makeText(this, "没有闪光灯", Toast.LENGTH_SHORT).show();
            // Without a flash this screen closes, so none of the torch screens can be reached from
            // it.
            finish();
        }
    }

    private void initView() {
        ordinary = findViewById(R.id.ordinary);
        ordinary.setOnClickListener(this);
        light = findViewById(R.id.light);
        light.setOnClickListener(this);
        accelerometer = findViewById(R.id.accelerometer);
        accelerometer.setOnClickListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 权限被拒绝，提醒用户申请，不申请直接退出应用，给出卸载应用的窗口
        if (!PermissionUtils.isGrantedAll(grantResults)) {
            // An empty result array counts as denied, so an interrupted request also shows the
            // dialog.
            AlertDialog ad = new AlertDialog.Builder(this)
                    .setTitle("Pay Attention").setMessage("This permission MUST be allowed, " +
                            "otherwise the program will be uninstalled.").setCancelable(false)
                    .setPositiveButton("ALLOW", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Asking again requests only the permissions still missing; a new
                            // denial comes back here and shows the dialog again.
                            PermissionUtils.applyPermission(SplashActivity.this, SplashActivity.this.permissions);
                        }
                    }).setNeutralButton("uninstall", null)
                    .setNegativeButton("exit", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SplashActivity.this.finish();
                            // System.exit ends the whole process right after this screen is
                            // finished.
                            System.exit(0);
                        }
                    }).create();

            // show must come first: the dialog's buttons exist only once it is shown, so getButton
            // would return null before it.
            ad.show();

            // 中立按钮用于卸载应用
            ad.getButton(AlertDialog.BUTTON_NEUTRAL)
                    .setOnClickListener(new View.OnClickListener() {
                        // Setting the listener on the button itself replaces the dialog's own
                        // click handling, so the dialog stays open while the uninstall screen is
                        // started.
                        @Override
                        public void onClick(View v) {
                            Uri packageUri = Uri.parse("package:" + getPackageName());
                            Intent uninstallIntent =
                                    new Intent(Intent.ACTION_DELETE, packageUri);
                            startActivity(uninstallIntent);
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        // Each button opens its own torch screen: ordinary uses the checkbox, light the light
        // sensor and accelerometer the accelerometer.
        switch (v.getId()) {
            case R.id.ordinary:
                startActivity(new Intent(this, OrdinaryActivity.class));
                break;
            case R.id.light:
                startActivity(new Intent(this, MainActivity.class));
                break;
            case R.id.accelerometer:
                startActivity(new Intent(this, AccelerometerActivity.class));
                break;
        }
    }
}

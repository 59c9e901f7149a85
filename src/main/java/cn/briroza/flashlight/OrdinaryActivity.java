/*
 * Plain torch switch: each change of the flip checkbox is passed straight to LightUtils.turnLight,
 * which opens the camera on the first turn-on and releases it on turn-off.
 */
package cn.briroza.flashlight;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public class OrdinaryActivity extends AppCompatActivity {
    private CheckBox flip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        flip = findViewById(R.id.flip);
        //CheckBox设置选中状态的监听事件，监听是否被选中
        flip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Turning off when the torch is already off, or on when it is already on, leaves the
            // camera state in LightUtils unchanged.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //isChecked是true表示选中，否则表示没有选中
                //buttonView传递过来的就是当前的CheckBox控件

                LightUtils.turnLight(isChecked);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The torch is turned off when the screen is closed so the camera is released.
        LightUtils.turnLight(false);
    }
}

/*
 * Drives the camera torch from the light sensor: the listener registered in onResume shows each
 * reading and switches the torch and a light or dark colour scheme when the reading crosses zero.
 * Unchecked, any light above zero turns the torch on and a reading of zero or less turns it off;
 * the flip checkbox swaps these. The isOpen field, shared with onResume, holds the last chosen
 * state so the torch changes only on a transition and is restored after onPause turned it off.
 */
package cn.briroza.flashlight;

import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.text.DecimalFormat;

public class MainActivity extends AppCompatActivity {
    private FrameLayout backView;
    private CheckBox flipView;
    private TextView luxView;
    /**
     * Torch state last set by the listener; each branch below acts only when the reading disagrees
     * with it.
     */
    private boolean isOpen;
    private final String TAG = MainActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        backView = findViewById(R.id.backView);
        flipView = findViewById(R.id.flip);
        luxView = findViewById(R.id.lux);
    }

    private SensorEventListener lightSensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Every event is handled with no time throttling, and only the first value of the
            // event is read.
            if (event.sensor.getType() == Sensor.TYPE_LIGHT) {
                float value = event.values[0];

                Log.e(TAG, "光线传感器得到的光线强度-->" + value);

                String lux = new DecimalFormat(".00").format(value);
                luxView.setText("光强：" + lux);

                // Checked box: with the torch on, a reading of 3.5 turns it off, and with it off,
                // a reading of 0.0 turns it on.
                if (flipView.isChecked()) {
                    if (isOpen) {
                        if (value > 0) {
                            backView.setBackgroundColor(Color.parseColor("#2b2b2b"));
                            luxView.setTextColor(Color.parseColor("#ffffff"));
                            isOpen = false;
                            LightUtils.turnLight(isOpen);
                        }
                    } else {
                        if (value <= 0) {
                            backView.setBackgroundColor(Color.parseColor("#ffffff"));
                            luxView.setTextColor(Color.parseColor("#2b2b2b"));
                            isOpen = true;
                            LightUtils.turnLight(isOpen);
                        }
                    }
                } else {
                    // Unchecked box: a reading of 0.0 turns a lit torch off, and 3.5 turns an
                    // unlit one on.
                    if (isOpen) {
                        if (value <= 0) {
                            backView.setBackgroundColor(Color.parseColor("#2b2b2b"));
                            luxView.setTextColor(Color.parseColor("#ffffff"));
                            isOpen = false;
                            LightUtils.turnLight(isOpen);
                        }
                    } else {
                        if (value > 0) {
                            backView.setBackgroundColor(Color.parseColor("#ffffff"));
                            luxView.setTextColor(Color.parseColor("#2b2b2b"));
                            isOpen = true;
                            LightUtils.turnLight(isOpen);
                        }
                    }
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            Log.e(TAG, "accuracy:" + accuracy);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

        LightSensorUtil.registerLightSensor(this, lightSensorListener);
        // onPause turned the torch off; it comes back on if it was on when the screen was left.
        if (isOpen) LightUtils.turnLight(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LightSensorUtil.unregisterLightSensor(this, lightSensorListener);
        LightUtils.turnLight(false);
    }
}

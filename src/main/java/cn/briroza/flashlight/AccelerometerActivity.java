/*
 * Drives the camera torch from accelerometer readings. The listener is registered in onResume and
 * removed in onPause, and it handles at most one event per 100 ms. For each handled event it takes
 * the largest absolute value among the axes and switches the torch and a light or dark colour
 * scheme when that peak crosses 12.8. The flip checkbox inverts the rule. The isOpen field, shared
 * by the listener and onResume, keeps the last chosen state so the torch is restored after a
 * pause.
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

public class AccelerometerActivity extends AppCompatActivity {
    private FrameLayout backView;
    private CheckBox flipView;
    private TextView luxView;

    /**
     * Torch state last chosen by the listener; comparing against it means LightUtils.turnLight is
     * called only when the state changes, not on every event.
     */
    private boolean isOpen;
    private final String TAG = AccelerometerActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        backView = findViewById(R.id.backView);
        flipView = findViewById(R.id.flip);
        luxView = findViewById(R.id.lux);
    }

    private SensorEventListener sensorEventListener = new SensorEventListener() {
        // Time of the last handled event, starting at the listener's creation, so events in the
        // first 100 ms after the activity is built are dropped too.
        long time = System.currentTimeMillis();

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (System.currentTimeMillis() - time < 100) return;
            time = System.currentTimeMillis();

            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                String accelerometerX = null;
                String accelerometerY = null;
                String accelerometerZ = null;
                // Peak absolute value over all axes; for readings 0.5, -0.3 and 9.8 it ends at
                // 9.8, which is below 12.8.
                float max = 0;
                for (int i = 0; i < event.values.length; i++) {
                    float value = event.values[i];

                    Log.e(TAG, "光线传感器得到的光线强度-->" + i + value);

                    if (Math.abs(value) > max) {
                        max = Math.abs(value);
                    }
                    // Only the first three values are shown; if the event has fewer, the missing
                    // axes stay null and print as null in the text.
                    if (i == 0) {
                        accelerometerX = new DecimalFormat(".00").format(value);
                    } else if (i == 1) {
                        accelerometerY = new DecimalFormat(".00").format(value);
                    } else if (i == 2) {
                        accelerometerZ = new DecimalFormat(".00").format(value);
                    }
                }

                // Checked box: the torch is on while the peak stays below 12.8, so the 9.8 example
                // turns it on. Unchecked, the same reading turns it off, and only a peak above
                // 12.8 turns it on. A peak of exactly 12.8 gives off in both modes.
                if (flipView.isChecked()) {
                    if (max < 12.8) {
                        if (!isOpen) {
                            isOpen = true;
                            backView.setBackgroundColor(Color.parseColor("#ffffff"));
                            luxView.setTextColor(Color.parseColor("#2b2b2b"));
                            LightUtils.turnLight(isOpen);
                        }
                    } else {
                        if (isOpen) {
                            isOpen = false;
                            backView.setBackgroundColor(Color.parseColor("#2b2b2b"));
                            luxView.setTextColor(Color.parseColor("#ffffff"));
                            LightUtils.turnLight(isOpen);
                        }
                    }
                } else {
                    if (max > 12.8) {
                        if (!isOpen) {
                            isOpen = true;
                            backView.setBackgroundColor(Color.parseColor("#ffffff"));
                            luxView.setTextColor(Color.parseColor("#2b2b2b"));
                            LightUtils.turnLight(isOpen);
                        }
                    } else {
                        if (isOpen) {
                            isOpen = false;
                            backView.setBackgroundColor(Color.parseColor("#2b2b2b"));
                            luxView.setTextColor(Color.parseColor("#ffffff"));
                            LightUtils.turnLight(isOpen);
                        }
                    }
                }

                // The axis text is refreshed on every handled event, whether or not the torch
                // state changed.
                luxView.setText(String.format("X轴：%s\nY轴：%s\nZ轴：%s", accelerometerX, accelerometerY,
                        accelerometerZ));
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

        // Registering here and unregistering in onPause means readings are handled only while the
        // activity is in the foreground.
        AccelerometerSensorUtil.registerAccelerometerSensor(this, sensorEventListener);
        // onPause turned the torch off; it comes back on if it was on when the screen was left.
        if (isOpen) LightUtils.turnLight(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AccelerometerSensorUtil.unregisterAccelerometerSensor(this, sensorEventListener);
        LightUtils.turnLight(false);
    }
}

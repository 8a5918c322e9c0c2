package com.garnevia.ptgapp;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.TextView;

import com.garnevia.ptgapp.Base.DefaultBaseActivity;

/**
 * The shake screen that the home page's shake() opens: it listens to the accelerometer while it
 * is shown and answers each shake of the device.
 */
public class Shake extends DefaultBaseActivity implements SensorEventListener {
    // a shake is an acceleration above this many g; shakes closer than the gap count as one
    private static final float SHAKE_G = 2.5f;
    private static final long SHAKE_GAP = 1000;
    private SensorManager sensorManager;
    private TextView shakeText;
    private long lastShake;
    private int shakes;

    public static void openMe(Activity activity) {
        activity.startActivity(new Intent(activity, Shake.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shake);
        shakeText = (TextView) findViewById(R.id.shake_text);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        double g = Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH;
        long now = System.currentTimeMillis();
        if (g > SHAKE_G && now - lastShake > SHAKE_GAP) {
            lastShake = now;
            shakes++;
            shakeText.setText("摇到了！第" + shakes + "次");
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}

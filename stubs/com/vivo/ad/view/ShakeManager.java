package com.vivo.ad.view;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/** Stand-in for the vivo ad SDK's ShakeManager: reads the accelerometer; a move beyond the threshold (once, until reset) is a shake told to its listener. */
public class ShakeManager implements SensorEventListener {
    private float distance, threshold, startRadius, endRadius;
    private long duration, delay;
    private double x, y, z;
    private boolean shaken;
    private ShakeTouchListener listener;

    public ShakeManager(Context context) {
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensors == null ? null : sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensors.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void setShakeDistance(float v) { distance = v; }
    public void setShakeThreshold(float v) { threshold = v; }
    public void setStartRadius(float v) { startRadius = v; }
    public void setEndRadius(float v) { endRadius = v; }
    public void setDuration(long v) { duration = v; }
    public void setDelay(long v) { delay = v; }
    public void setListener(ShakeTouchListener listener) { this.listener = listener; }
    public double getAccelerationX() { return x; }
    public double getAccelerationY() { return y; }
    public double getAccelerationZ() { return z; }
    public void resetShake() { shaken = false; }

    public void shake() {
        shaken = true;
        if (listener != null) {
            listener.onShake(Math.sqrt(x * x + y * y + z * z));
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        x = event.values[0];
        y = event.values[1];
        z = event.values[2];
        if (!shaken && Math.sqrt(x * x + y * y) > threshold) {
            shake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}

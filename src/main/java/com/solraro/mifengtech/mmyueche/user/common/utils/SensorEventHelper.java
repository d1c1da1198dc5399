/*
 * registerSensorListener and unRegisterSensorListener bracket the updates, and setCurrentMarker
 * chooses what turns. Each orientation event must pass two filters: at most one turn per 100 ms,
 * and at least 3 degrees of change. The heading is then shifted by the display rotation and
 * applied to the marker as 360 minus that angle.
 */
package com.solraro.mifengtech.mmyueche.user.common.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.Surface;
import android.view.WindowManager;

import com.amap.api.maps.model.Marker;

/**
 * Turns the current-location marker with the phone's heading (orientation sensor).
 */
public class SensorEventHelper implements SensorEventListener {

    /**
     * 两次旋转之间的最小间隔（毫秒）
     */
    private static final int TIME_SENSOR = 100;

    /**
     * Kept so the display rotation can be read again on every event, since the screen may turn
     * while listening.
     */
    private final Context mContext;
    private final SensorManager mSensorManager;
    private final Sensor mSensor;
    private long lastTime;
    private float mAngle;
    private Marker mMarker;

    public SensorEventHelper(Context context) {
        mContext = context;
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Null on devices without an orientation sensor. Registering then does nothing, and the
        // marker never turns.
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    public void registerSensorListener() {
        if (mSensor != null) {
            mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void unRegisterSensorListener() {
        mSensorManager.unregisterListener(this, mSensor);
    }

    /**
     * The marker to turn; null stops turning.
     */
    public void setCurrentMarker(Marker marker) {
        mMarker = marker;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (SystemClock.uptimeMillis() - lastTime < TIME_SENSOR) {
            return;
        }
        if (event.sensor.getType() != Sensor.TYPE_ORIENTATION) {
            return;
        }
        // For example, a heading of 30 with the display at ROTATION_90 gives 120, so the marker is
        // set to 240.
        float angle = (event.values[0] + getScreenRotationOnPhone()) % 360;
        // Small changes are ignored so the marker does not jitter.
        if (Math.abs(mAngle - angle) < 3.0f) {
            return;
        }
        mAngle = angle;
        if (mMarker != null) {
            mMarker.setRotation(360 - mAngle);
        }
        // Only an applied turn restarts the 100 ms window; filtered events leave lastTime as it
        // was.
        lastTime = SystemClock.uptimeMillis();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private int getScreenRotationOnPhone() {
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                // A quarter turn the other way, counted as -90 rather than 270.
                return -90;
            default:
                return 0;
        }
    }
}

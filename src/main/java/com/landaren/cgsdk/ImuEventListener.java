/*
 * Gathers gyroscope, gravity, accelerometer and game-rotation-vector readings into one 16-float
 * buffer. After each reading of those four types, it hands the whole buffer with the display
 * rotation to an IImuEventListener. The rotation is cached and re-read from the activity's default
 * display at most every 250 ms, or on the next reading after any display event clears it. start()
 * registers the four sensors and a main-looper display listener, and stop() removes both;
 * mIsActivated makes repeat calls do nothing.
 */
package com.landaren.cgsdk;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

public class ImuEventListener implements SensorEventListener, DisplayManager.DisplayListener {
    IImuEventListener mListener;
    private final SensorManager mSensorManager;
    private final DisplayManager mDisplayManager;

    private boolean mIsActivated;
    /**
     * -1 marks the rotation as unknown so the next reading fetches it; display callbacks reset it
     * to -1.
     */
    private int mLastRotation = -1;
    private long mLastRotationTs = -1;

    private final Activity mActivity;

    /**
     * Slots 0–2 hold the gyroscope, 3–5 scaled gravity, 6–8 the accelerometer and 9–12 the
     * quaternion; 13–15 are never written and stay 0.
     */
    private final float[] mImuState = new float[16];

    private final Sensor mGyroscopeSensor;
    private final Sensor mAccelerometerSensor;
    private final Sensor mGameRotationVectorSensor;
    private final Sensor mGravitySensor;

    private final float kSensorStandardGravity = SensorManager.STANDARD_GRAVITY;
    // -1 / standard gravity
    private final float kAccelerationMultiplier = -0.10197162f;

    private static final String TAG = "ImuEventListener";

    public ImuEventListener(@NonNull Context context, @NonNull Activity activity,
                            IImuEventListener listener) {

        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        mGyroscopeSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        mGravitySensor = mSensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
        mAccelerometerSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mGameRotationVectorSensor =
                mSensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR);

        mDisplayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);

        mActivity = activity;

        mListener = listener;
        mIsActivated = false;
    }

    @Override
    public void onDisplayAdded(int displayId) {
        // A display change may rotate the screen, so the cached rotation is dropped.
        mLastRotation = -1;
    }

    @Override
    public void onDisplayChanged(int displayId) {
        mLastRotation = -1;
    }

    @Override
    public void onDisplayRemoved(int displayId) {
        mLastRotation = -1;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // Each reading fills only its own slots; the rest keep their last values.
        switch (sensorEvent.sensor.getType()) {
            case Sensor.TYPE_GYROSCOPE:
                mImuState[0] = sensorEvent.values[0];
                mImuState[1] = sensorEvent.values[1];
                mImuState[2] = sensorEvent.values[2];
                break;

            case Sensor.TYPE_GRAVITY:
                // Gravity becomes g units with the sign flipped: 9.80665 m/s² gives about -1.0,
                // while the accelerometer slots keep raw m/s².
                mImuState[3] = sensorEvent.values[0] * kAccelerationMultiplier;
                mImuState[4] = sensorEvent.values[1] * kAccelerationMultiplier;
                mImuState[5] = sensorEvent.values[2] * kAccelerationMultiplier;
                break;

            case Sensor.TYPE_ACCELEROMETER:
                mImuState[6] = sensorEvent.values[0];
                mImuState[7] = sensorEvent.values[1];
                mImuState[8] = sensorEvent.values[2];
                break;

            case Sensor.TYPE_GAME_ROTATION_VECTOR:
                float[] rotationVector = new float[4];
                // The quaternion comes out as w, x, y, z.
                SensorManager.getQuaternionFromVector(rotationVector, sensorEvent.values);
                mImuState[9] = rotationVector[0];
                mImuState[10] = rotationVector[1];
                mImuState[11] = rotationVector[2];
                mImuState[12] = rotationVector[3];
                break;

            default:
                // Other sensor types are not forwarded.
                return;
        }

        long ts = System.currentTimeMillis();
        // Last read at 1000 ms: a reading at 1251 re-reads, while one at 1250 uses the cache.
        if (mLastRotation < 0 || mLastRotationTs + 250 < ts) {
            mLastRotation = mActivity.getWindowManager().getDefaultDisplay().getRotation();
            mLastRotationTs = ts;
        }

        // The listener gets the live buffer, which later readings overwrite in place.
        mListener.onImuEvent(mLastRotation, mImuState.length, mImuState);
    }

    public void start() {
        if (mIsActivated) {
            return;
        }

        // 16000 is a period in microseconds, about 62.5 readings per second per sensor.
        mSensorManager.registerListener(this, mGyroscopeSensor, 16000);
        mSensorManager.registerListener(this, mGravitySensor, 16000);
        mSensorManager.registerListener(this, mAccelerometerSensor, 16000);
        mSensorManager.registerListener(this, mGameRotationVectorSensor, 16000);

        if (mDisplayManager != null) {
            mDisplayManager.registerDisplayListener(
                    this, new Handler(Looper.getMainLooper()));
        }

        mIsActivated = true;
    }

    public void stop() {
        if (!mIsActivated) {
            return;
        }

        if (mDisplayManager != null) {
            mDisplayManager.unregisterDisplayListener(this);
        }

        // Removes this listener from all four sensors in one call.
        mSensorManager.unregisterListener(this);
        mIsActivated = false;
    }
}

/*
 * Keeps one gamepad's current digital buttons, triggers and stick values next to a snapshot of
 * their previous values, and packs the current state into a new XinputData on request. Input
 * arrives through setButtonByEnum for the d-pad and touchpad, setButtonByKeyCode for Android
 * KeyEvent button codes, and setLinearInput for analog axes with dead zones. A caller sets input,
 * asks isChanged whether anything differs from the snapshot, then calls clearChanged to take a new
 * one; isChanged stays true until clearChanged runs or the values return. vibrate drives the input
 * device's vibrators on Android 12 and later.
 */
package com.landaren.cgsdk;

import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.view.InputDevice;
import android.view.KeyEvent;

public class GamepadInstance<T> {
    /**
     * Codes accepted by setButtonByEnum; any other code returns false there.
     */
    public final static int BUTTON_DPAD_UP = 0;
    public final static int BUTTON_DPAD_DOWN = 1;
    public final static int BUTTON_DPAD_LEFT = 2;
    public final static int BUTTON_DPAD_RIGHT = 3;
    public final static int BUTTON_TOUCHPAD = 4;

    final static String TAG = "GamepadInstance";

    /**
     * Passed to InputDevice.getDevice when vibrating, so it is the Android input device id.
     */
    private int mId;
    /**
     * Vendor and product ids drive isPsGamepad and isLogiGr0006GamePad; a vendor of 0x054C changes
     * the button bit layout in getXinputData.
     */
    private int mVendorId;
    private int mProductId;

    // direction-pad
    private boolean mDpadUp;
    private boolean mDpadDown;
    private boolean mDpadLeft;
    private boolean mDpadRight;
    // buttons
    private boolean mButtonA;
    private boolean mButtonB;
    private boolean mButtonX;
    private boolean mButtonY;
    private boolean mButtonStart;
    private boolean mButtonBack;
    private boolean mButtonLeftThumb;
    private boolean mButtonRightThumb;
    private boolean mButtonLeftShoulder;
    private boolean mButtonRightShoulder;
    // extend
    private boolean mButtonTouchpad;
    // trigger and stick
    private float mLeftTrigger;
    private float mRightTrigger;
    private float mLeftThumbX;
    private float mLeftThumbY;
    private float mRightThumbX;
    private float mRightThumbY;

    // for dirty, last
    private boolean mLastDpadUp;
    private boolean mLastDpadDown;
    private boolean mLastDpadLeft;
    private boolean mLastDpadRight;
    private boolean mLastButtonA;
    private boolean mLastButtonB;
    private boolean mLastButtonX;
    private boolean mLastButtonY;
    private boolean mLastButtonStart;
    private boolean mLastButtonBack;
    private boolean mLastButtonLeftThumb;
    private boolean mLastButtonRightThumb;
    private boolean mLastButtonLeftShoulder;
    private boolean mLastButtonRightShoulder;
    private boolean mLastButtonTouchpad;
    private float mLastLeftTrigger;
    private float mLastRightTrigger;
    private float mLastLeftThumbX;
    private float mLastLeftThumbY;
    private float mLastRightThumbX;
    private float mLastRightThumbY;

    /**
     * Axis values whose absolute value is below these limits are set to 0 in setLinearInput.
     */
    private final static float DEADZONE_TRIGGER = 0.15f;
    private final static float DEADZONE_THUMBSTICK = 0.25f;

    /**
     * Current and last fields start equal, so isChanged is false until a setter changes a value.
     */
    public GamepadInstance(int id, int vendorId, int productId) {
        mId = id;
        mVendorId = vendorId;
        mProductId = productId;

        // direction-pad
        mDpadUp = false;
        mDpadDown = false;
        mDpadLeft = false;
        mDpadRight = false;
        // buttons
        mButtonA = false;
        mButtonB = false;
        mButtonX = false;
        mButtonY = false;
        mButtonStart = false;
        mButtonBack = false;
        mButtonLeftThumb = false;
        mButtonRightThumb = false;
        mButtonLeftShoulder = false;
        mButtonRightShoulder = false;
        // extend
        mButtonTouchpad = false;
        // triggers
        mLeftTrigger = 0.0f; // range from 0.0 to 1.0.
        mRightTrigger = 0.0f;
        // sticks
        mLeftThumbX = 0.0f;
        mLeftThumbY = 0.0f;
        mRightThumbX = 0.0f;
        mRightThumbY = 0.0f;

        // for check last data
        mLastDpadUp = false;
        mLastDpadDown = false;
        mLastDpadLeft = false;
        mLastDpadRight = false;
        mLastButtonA = false;
        mLastButtonB = false;
        mLastButtonX = false;
        mLastButtonY = false;
        mLastButtonStart = false;
        mLastButtonBack = false;
        mLastButtonLeftThumb = false;
        mLastButtonRightThumb = false;
        mLastButtonLeftShoulder = false;
        mLastButtonRightShoulder = false;
        mLastButtonTouchpad = false;
        mLastLeftTrigger = 0.0f;
        mLastRightTrigger = 0.0f;
        mLastLeftThumbX = 0.0f;
        mLastLeftThumbY = 0.0f;
        mLastRightThumbX = 0.0f;
        mLastRightThumbY = 0.0f;
    }

    /**
     * Copies every current value into its last twin; right after this isChanged returns false.
     */
    public void clearChanged() {
        // backup values
        mLastDpadUp = mDpadUp;
        mLastDpadDown = mDpadDown;
        mLastDpadLeft = mDpadLeft;
        mLastDpadRight = mDpadRight;
        mLastButtonA = mButtonA;
        mLastButtonB = mButtonB;
        mLastButtonX = mButtonX;
        mLastButtonY = mButtonY;
        mLastButtonStart = mButtonStart;
        mLastButtonBack = mButtonBack;
        mLastButtonLeftThumb = mButtonLeftThumb;
        mLastButtonRightThumb = mButtonRightThumb;
        mLastButtonLeftShoulder = mButtonLeftShoulder;
        mLastButtonRightShoulder = mButtonRightShoulder;
        mLastButtonTouchpad = mButtonTouchpad;
        mLastLeftTrigger = mLeftTrigger;
        mLastRightTrigger = mRightTrigger;
        mLastLeftThumbX = mLeftThumbX;
        mLastLeftThumbY = mLeftThumbY;
        mLastRightThumbX = mRightThumbX;
        mLastRightThumbY = mRightThumbY;
    }


    public int getProductId() {
        return mProductId;
    }

    public int getVendorId() {
        return mVendorId;
    }

    /**
     * Builds a new XinputData on each call from the current fields only; the snapshot is neither
     * read nor changed.
     */
    public XinputData getXinputData() {
        XinputData data = new XinputData();
        // direction-pad
        data.buttons = 0;
        if (mDpadUp) data.buttons = data.buttons | 0x01;
        if (mDpadDown) data.buttons |= 0x02;
        if (mDpadLeft) data.buttons |= 0x04;
        if (mDpadRight) data.buttons |= 0x08;
        if (mButtonStart) data.buttons |= 0x10;
        // Bit 0x20 is the touchpad on vendor 0x054C pads and back on others, and those pads move
        // back to 0x400. Example: A plus back gives 0x1000 | 0x400 = 0x1400 on such a pad and
        // 0x1000 | 0x20 = 0x1020 otherwise; a touchpad press on other pads sets no bit.
        if (isPsGamepad()) {
            if (mButtonTouchpad) data.buttons |= 0x20;
        } else {
            if (mButtonBack) data.buttons |= 0x20;
        }
        if (isPsGamepad()) {
            if (mButtonBack) data.buttons |= 0x400;
        }

        if (mButtonLeftThumb) data.buttons |= 0x40;
        if (mButtonRightThumb) data.buttons |= 0x80;
        // shoulders
        if (mButtonLeftShoulder) data.buttons |= 0x0100;
        if (mButtonRightShoulder) data.buttons |= 0x0200;
        // buttons
        if (mButtonA) data.buttons |= 0x1000;
        if (mButtonB) data.buttons |= 0x2000;
        if (mButtonX) data.buttons |= 0x4000;
        if (mButtonY) data.buttons |= 0x8000;
        // triggers
        data.leftTrigger = (int) (mLeftTrigger * 255.0f);
        data.rightTrigger = (int) (mRightTrigger * 255.0f);
        // sticks
        data.leftThumbX = (int) (mLeftThumbX * 32767.0f);
        data.leftThumbY = (int) (mLeftThumbY * -32767.0f);
        data.rightThumbX = (int) (mRightThumbX * 32767.0f);
        data.rightThumbY = (int) (mRightThumbY * -32767.0f);
        return data;
    }

    /**
     * Compares floats exactly, so any stick or trigger move that leaves the dead zone counts as a
     * change.
     */
    public boolean isChanged() {
        return mLastDpadUp != mDpadUp
                || mLastDpadDown != mDpadDown
                || mLastDpadLeft != mDpadLeft
                || mLastDpadRight != mDpadRight
                || mLastButtonA != mButtonA
                || mLastButtonB != mButtonB
                || mLastButtonX != mButtonX
                || mLastButtonY != mButtonY
                || mLastButtonStart != mButtonStart
                || mLastButtonBack != mButtonBack
                || mLastButtonLeftThumb != mButtonLeftThumb
                || mLastButtonRightThumb != mButtonRightThumb
                || mLastButtonLeftShoulder != mButtonLeftShoulder
                || mLastButtonRightShoulder != mButtonRightShoulder
                || mLastButtonTouchpad != mButtonTouchpad
                || mLastLeftTrigger != mLeftTrigger
                || mLastRightTrigger != mRightTrigger
                || mLastLeftThumbX != mLeftThumbX
                || mLastLeftThumbY != mLeftThumbY
                || mLastRightThumbX != mRightThumbX
                || mLastRightThumbY != mRightThumbY;
    }

    public boolean isLogiGr0006GamePad() {
        return mVendorId == 0x046d && mProductId == 0x0AF9;
    }

    /**
     * Checks the vendor id only, so every product from vendor 0x054C gets the same bit layout in
     * getXinputData.
     */
    public boolean isPsGamepad() {
        return mVendorId == 0x054C;
    }

    /**
     * Returns true when the code is one of the five BUTTON_ values; for any other code nothing
     * changes and false is returned.
     */
    public boolean setButtonByEnum(int button, boolean isKeyDown) {
        switch (button) {
            case BUTTON_DPAD_UP:
                mDpadUp = isKeyDown;
                break;
            case BUTTON_DPAD_DOWN:
                mDpadDown = isKeyDown;
                break;
            case BUTTON_DPAD_LEFT:
                mDpadLeft = isKeyDown;
                break;
            case BUTTON_DPAD_RIGHT:
                mDpadRight = isKeyDown;
                break;
            case BUTTON_TOUCHPAD:
                mButtonTouchpad = isKeyDown;
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Maps Android gamepad key codes to buttons, with SELECT stored as back; unlisted codes such
     * as KEYCODE_BUTTON_L2 change nothing and return false.
     */
    public boolean setButtonByKeyCode(int keyCode, boolean isKeyDown) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BUTTON_A:
                mButtonA = isKeyDown;
                break;
            case KeyEvent.KEYCODE_BUTTON_B:
                mButtonB = isKeyDown;
                break;
            case KeyEvent.KEYCODE_BUTTON_X:
                mButtonX = isKeyDown;
                break;
            case KeyEvent.KEYCODE_BUTTON_Y:
                mButtonY = isKeyDown;
                break;
            case KeyEvent.KEYCODE_BUTTON_START:
                mButtonStart = isKeyDown;
                break;
            case KeyEvent.KEYCODE_BUTTON_SELECT:
                mButtonBack = isKeyDown;
                break;
            case KeyEvent.KEYCODE_BUTTON_THUMBL:
                mButtonLeftThumb = isKeyDown;
                break;
            case KeyEvent.KEYCODE_BUTTON_THUMBR:
                mButtonRightThumb = isKeyDown;
                break;
            case KeyEvent.KEYCODE_BUTTON_L1:
                mButtonLeftShoulder = isKeyDown;
                break;
            case KeyEvent.KEYCODE_BUTTON_R1:
                mButtonRightShoulder = isKeyDown;
                break;
            default:
                return false;
        }
        return true;
    }


    // range from 0.0 to 1.0, thumb stick is from -1.0 to 1.0.
    public boolean setLinearInput(float leftTrigger, float rightTrigger, float leftThumbX, float leftThumbY, float rightThumbX, float rightThumbY) {
        // triggers
        mLeftTrigger = leftTrigger;
        mRightTrigger = rightTrigger;

        // sticks
        mLeftThumbX = leftThumbX;
        mLeftThumbY = leftThumbY;
        mRightThumbX = rightThumbX;
        mRightThumbY = rightThumbY;

        // deadzone check
        if (Math.abs(leftTrigger) < DEADZONE_TRIGGER) {
            mLeftTrigger = 0.0f;
        }
        if (Math.abs(mRightTrigger) < DEADZONE_TRIGGER) {
            mRightTrigger = 0.0f;
        }
        if (Math.abs(mLeftThumbX) < DEADZONE_THUMBSTICK) {
            mLeftThumbX = 0.0f;
        }
        if (Math.abs(mLeftThumbY) < DEADZONE_THUMBSTICK) {
            mLeftThumbY = 0.0f;
        }
        if (Math.abs(mRightThumbX) < DEADZONE_THUMBSTICK) {
            mRightThumbX = 0.0f;
        }
        if (Math.abs(mRightThumbY) < DEADZONE_THUMBSTICK) {
            mRightThumbY = 0.0f;
        }
        return true;
    }


    /**
     * Motor values in 0..65535 become 0..1; below Android 12, or when the device id is unknown,
     * nothing happens.
     */
    public void vibrate(int leftMotor, int rightMotor) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return;
        }

        var device = InputDevice.getDevice(mId);
        if (device == null) return;

        var vibratorManager = device.getVibratorManager();
        var vibratorIds = vibratorManager.getVibratorIds();

        float vibrateLeft = leftMotor / 65535.0f;
        float vibrateRight = rightMotor / 65535.0f;

        // With two or more vibrators the first gets left and the second gets right, and any others
        // are left alone; with none nothing runs. Example with one vibrator: left 65535 and right
        // 0 blend to 0.6, giving amplitude 153.
        if (vibratorIds.length >= 2) {
            vibrate(vibratorManager.getVibrator(vibratorIds[0]), vibrateLeft);
            vibrate(vibratorManager.getVibrator(vibratorIds[1]), vibrateRight);
        }
        else if (vibratorIds.length == 1) {
            // single motor: blend both channels
            vibrate(vibratorManager.getVibrator(vibratorIds[0]), vibrateLeft * 0.6f + vibrateRight * 0.4f);
        }
    }

    /**
     * Zero cancels the vibrator; otherwise the amplitude is round(value * 255) capped at 255, and
     * values below about 0.002 round to 0 and also cancel.
     */
    private void vibrate(Vibrator vibrator, float value) {
        if (value == 0.0f) {
            vibrator.cancel();
            return;
        }

        int amplitude = Math.round(value * 255);
        if (amplitude > 255) amplitude = 255;
        if (amplitude < 1) {
            vibrator.cancel();
            return;
        }

        // Plays a 5000 ms one-shot at that amplitude; if building or playing it throws, falls back
        // to a 5000 ms vibration at default strength.
        try {
            vibrator.vibrate(VibrationEffect.createOneShot(5000, amplitude));
        } catch (Exception e) {
            vibrator.vibrate(5000);
        }
    }
}

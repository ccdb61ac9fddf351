/*
 * Turns Android input-device events into gamepad reports for an IGamepadEventListener. After
 * start(), InputManager device callbacks arrive on the main looper and rescan the devices. Each
 * rescan keeps in mGamepadMap the allowed gamepads whose family is enabled and reports the whole
 * tracked list. The host feeds key and motion events to processKeyEvent and
 * processGenericMotionEvent, which update the matching GamepadInstance and send its state only
 * when it reports a change. A scan that can add devices may schedule a delayed check that compares
 * tracked gamepads with attached USB devices and raises an RF interference notice.
 */
package com.landaren.cgsdk;

import android.content.Context;
import android.hardware.input.InputManager;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class GamepadManager implements InputManager.InputDeviceListener {
    static final String TAG = "GamepadManager";

    /**
     * Receives checkGamepadType's result: true when some tracked gamepad had no matching USB
     * device.
     */
    private static native void nativeLogGamepadType(boolean isDisturbed);

    // USB vendor id -> product ids that count as a connected USB gamepad
    private static final Map<Integer, int[]> USB_LIST = Map.ofEntries(
        Map.entry(0x45e, new int[]{0xb00})
    );

    private final InputManager mInputManager;
    private final Context mContext;

    private final Looper mLooper;
    private final Handler mHandler;

    private final IGamepadEventListener mGamepadEventListener;
    /**
     * Set only once start() registers the device listener; while false, both process methods
     * return false.
     */
    private boolean mIsActivated;

    /**
     * Keyed by InputDevice id; scans only add entries, so onInputDeviceRemoved is the only place
     * one is dropped.
     */
    private Map<Integer, GamepadInstance> mGamepadMap;

    /**
     * Set by start(); a device whose family is off is not stored, so each later scan evaluates it
     * again.
     */
    private boolean mEnableXbox;
    private boolean mEnablePs;
    private boolean mEnableGR0006;

    // Timer for showing RF interfere notice.
    private Handler handler = new Handler(Looper.getMainLooper());

    public GamepadManager(@NonNull Context context, @NonNull IGamepadEventListener gamepadEventListener) {
        mContext = context;
        mInputManager = (InputManager) mContext.getSystemService(Context.INPUT_SERVICE);
        mLooper = Looper.getMainLooper();
        mHandler = new Handler(mLooper);
        mGamepadEventListener = gamepadEventListener;
        mGamepadMap = new HashMap<>();

        mEnablePs = false;
        mEnableXbox = false;
    }

    /**
     * Entry i of the id arrays describes one tracked gamepad and is marked when an attached USB
     * device has the same ids. A USB device listed in USB_LIST marks every entry at once, whatever
     * its ids. If any entry stays unmarked, the listener gets onRFInterfereNotice(0) and native
     * code logs true; otherwise it logs false. Example: two gamepads and one matching USB device
     * leave one entry unmarked, so the notice fires.
     */
    private void checkGamepadType(int[] vendorId, int[] productId, int gamepadCount) {
        boolean[] despite = new boolean[gamepadCount];

        try {
            final UsbManager usbManager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);
            if (usbManager != null) {
                HashMap<String, UsbDevice> map = usbManager.getDeviceList();
                for (UsbDevice device : map.values()) {
                    int usbVendorId = device.getVendorId();
                    int usbProductId = device.getProductId();

                    for (int i = 0; i < gamepadCount; i++) {
                        if (usbVendorId == vendorId[i] && usbProductId == productId[i]) {
                            despite[i] = true;
                        } else {
                            if (USB_LIST.containsKey(usbVendorId)) {
                                for (int usbPS : USB_LIST.get(usbVendorId)) {
                                    if (usbProductId == usbPS) {
                                        despite[i] = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            // If the USB list cannot be read, every entry stays unmarked and the notice below
            // fires.
            Log.e(TAG, "scanGamepad: get usb device list failed: " + e.getMessage());
        }
        // Returns at the first unmarked entry, so the notice and the native log are sent once per
        // check.
        for (int i = 0; i < gamepadCount; i++) {
            if (!despite[i]) {
                mGamepadEventListener.onRFInterfereNotice(0);
                nativeLogGamepadType(true);
                return;
            }
        }
        nativeLogGamepadType(false);
    }

    // Remaps the key codes reported by the PS5 Edge controller before Android 13.
    private boolean handlePS5EdgeForAndroid12(GamepadInstance gamepadInstance, int action, int keyCode) {
        // Each raw code is remapped once, so mappings do not chain: a raw BUTTON_A becomes
        // BUTTON_X and is not turned further into BUTTON_Y. Every path returns true, so these
        // events always count as consumed.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BUTTON_A:
                keyCode = KeyEvent.KEYCODE_BUTTON_X;
                break;
            case KeyEvent.KEYCODE_BUTTON_B:
                keyCode = KeyEvent.KEYCODE_BUTTON_A;
                break;
            case KeyEvent.KEYCODE_BUTTON_C:
                keyCode = KeyEvent.KEYCODE_BUTTON_B;
                break;
            case KeyEvent.KEYCODE_BUTTON_X:
                keyCode = KeyEvent.KEYCODE_BUTTON_Y;
                break;
            case KeyEvent.KEYCODE_BUTTON_Y:
                keyCode = KeyEvent.KEYCODE_BUTTON_L1;
                break;
            case KeyEvent.KEYCODE_BUTTON_Z:
                keyCode = KeyEvent.KEYCODE_BUTTON_R1;
                break;
            case KeyEvent.KEYCODE_BUTTON_L2:
                keyCode = KeyEvent.KEYCODE_BUTTON_SELECT;
                break;
            case KeyEvent.KEYCODE_BUTTON_R2:
                keyCode = KeyEvent.KEYCODE_BUTTON_START;
                break;
            case KeyEvent.KEYCODE_BUTTON_START:
                keyCode = KeyEvent.KEYCODE_BUTTON_THUMBR;
                break;
            case KeyEvent.KEYCODE_BUTTON_SELECT:
                keyCode = KeyEvent.KEYCODE_BUTTON_THUMBL;
                break;
            // Raw L1 and R1 still return true, so the host treats them as consumed although no
            // state changes.
            case KeyEvent.KEYCODE_BUTTON_L1:
            case KeyEvent.KEYCODE_BUTTON_R1:
                // ignored
                return true;
            // Raw THUMBL sets button enum 4 directly rather than through a key code.
            case KeyEvent.KEYCODE_BUTTON_THUMBL:
                gamepadInstance.setButtonByEnum(4, action == KeyEvent.ACTION_DOWN);
                sendGamepadState(gamepadInstance);
                return true;
            default:
                break;
        }
        gamepadInstance.setButtonByKeyCode(keyCode, action == KeyEvent.ACTION_DOWN);
        sendGamepadState(gamepadInstance);

        return true;
    }

    /**
     * addInstance is true for device additions and syncDeviceList, and only then can the delayed
     * USB check be scheduled; changes and removals pass false.
     */
    private void scanGamepad(boolean addInstance) {
        int[] inputDevices = mInputManager.getInputDeviceIds();
        // Sized for every input device; only the first index slots are filled, with devices whose
        // sources include all SOURCE_GAMEPAD bits.
        int[] vendorIds = new int[inputDevices.length];
        int[] productIds = new int[inputDevices.length];
        int[] instanceIds = new int[inputDevices.length];

        int index = 0;
        for (int id : inputDevices) {
            InputDevice inputDevice = mInputManager.getInputDevice(id);
            if (inputDevice == null) {
                continue;
            }
            int vendorId = inputDevice.getVendorId();
            int productId = inputDevice.getProductId();
            int instanceId = inputDevice.getId();

            if ((inputDevice.getSources() & InputDevice.SOURCE_GAMEPAD) ==
                InputDevice.SOURCE_GAMEPAD) {
                vendorIds[index] = vendorId;
                productIds[index] = productId;
                instanceIds[index] = instanceId;
                index += 1;
            }
        }

        for (int i = 0; i < index; i++) {
            int instanceId = instanceIds[i];
            int vendorId = vendorIds[i];
            int productId = productIds[i];

            // Tracked instances are never replaced. Family checks run isPsGamepad() first, then
            // GR0006, and every other device falls under mEnableXbox.
            if (isGamepadOnAllowList(vendorId, productId) && !mGamepadMap.containsKey(instanceId)) {
                GamepadInstance gamepadInstance = new GamepadInstance(instanceId,
                    vendorId, productId);
                if (gamepadInstance.isPsGamepad()) {
                    if (mEnablePs) {
                        mGamepadMap.put(instanceId, gamepadInstance);
                    }
                } else if (gamepadInstance.isLogiGr0006GamePad()) {
                    if (mEnableGR0006) {
                        mGamepadMap.put(instanceId, gamepadInstance);
                    }
                } else {
                    if (mEnableXbox) {
                        mGamepadMap.put(instanceId, gamepadInstance);
                    }
                }

            }
        }

        // The report always holds the full tracked list in HashMap order; with none tracked it
        // sends empty arrays and a zero count.
        int gamepadCount = mGamepadMap.size();
        vendorIds = new int[gamepadCount];
        productIds = new int[gamepadCount];
        index = 0;
        for (GamepadInstance gamepad : mGamepadMap.values()) {
            vendorIds[index] = gamepad.getVendorId();
            productIds[index] = gamepad.getProductId();
            index += 1;
        }
        mGamepadEventListener.sendGamepadDeviceChangedEvent(vendorIds, productIds, gamepadCount);
        if (addInstance && mGamepadEventListener.getEnableRFNotice() && gamepadCount > 0) {
            // Check the USB connections after 200 ms.
            final int finalGamepadCount = gamepadCount;
            // Captures this scan's arrays; later scans build new ones, so the delayed check sees
            // this list.
            final int[] finalVendorIds = vendorIds;
            final int[] finalProductIds = productIds;
            handler.postDelayed(() -> checkGamepadType(finalVendorIds, finalProductIds, finalGamepadCount),200);
        }
    }

    /**
     * Sends only when isChanged() is true and then clears the flag, so unchanged input is not
     * resent; null is ignored.
     */
    private void sendGamepadState(GamepadInstance gamepadInstance) {
        if (gamepadInstance == null) {
            return;
        }

        if (gamepadInstance.isChanged()) {
            XinputData data = gamepadInstance.getXinputData();
            int vendorId = gamepadInstance.getVendorId();
            int productId = gamepadInstance.getProductId();
            mGamepadEventListener.sendGamepadStateChangedEvent(vendorId, productId,
                data.buttons, data.leftTrigger, data.rightTrigger,
                data.leftThumbX, data.leftThumbY, data.rightThumbX, data.rightThumbY);
            gamepadInstance.clearChanged();
        }
    }

    @Override
    public void onInputDeviceAdded(int deviceId) {
        // Additions scan with addInstance true, which may schedule the USB check.
        scanGamepad(true);
    }

    @Override
    public void onInputDeviceChanged(int deviceId) {
        scanGamepad(false);
    }

    @Override
    public void onInputDeviceRemoved(int deviceId) {
        // Must precede the rescan, since scanGamepad never drops entries and would report the
        // removed gamepad again.
        if (mGamepadMap.containsKey(deviceId)) {
            mGamepadMap.remove(deviceId);
        }
        scanGamepad(false);
    }

    /**
     * Returns true when the event came from a tracked gamepad and was turned into state; false
     * leaves it to the caller.
     */
    public boolean processGenericMotionEvent(MotionEvent motionEvent) {
        if (!mIsActivated || mGamepadMap.size() == 0) {
            return false;
        }

        InputDevice inputDevice = motionEvent.getDevice();
        if (inputDevice == null) {
            return false;
        }
        int deviceId = inputDevice.getId();
        GamepadInstance gamepadInstance = mGamepadMap.get(deviceId);
        if (gamepadInstance == null) {
            return false;
        }
        int action = motionEvent.getAction();
        // Only move and hover-move events are read as axes, but isPsGamepad() instances pass with
        // any action so the branch below can read their button state.
        if (action != MotionEvent.ACTION_HOVER_MOVE
            && action != MotionEvent.ACTION_MOVE && !gamepadInstance.isPsGamepad()) {
            return false;
        }

        int source = motionEvent.getSource();
        // Events from neither a gamepad nor a joystick-class source are kept only for
        // isPsGamepad() instances: button enum 4 is pressed when the button state is exactly
        // BUTTON_PRIMARY, so any extra bit reads as released.
        if ((source & InputDevice.SOURCE_GAMEPAD) != InputDevice.SOURCE_GAMEPAD && (source & InputDevice.SOURCE_CLASS_JOYSTICK) != InputDevice.SOURCE_CLASS_JOYSTICK) {
            if (gamepadInstance.isPsGamepad()) {
                boolean xboxButton = motionEvent.getButtonState() == MotionEvent.BUTTON_PRIMARY;
                gamepadInstance.setButtonByEnum(4, xboxButton);
                sendGamepadState(gamepadInstance);
                return true;
            }
            return false;
        }

        // Hat signs become d-pad buttons: HAT_X of -1 presses left and releases right, and 0
        // releases both.
        boolean upButton = motionEvent.getAxisValue(MotionEvent.AXIS_HAT_Y) < 0.0f;
        boolean downButton = motionEvent.getAxisValue(MotionEvent.AXIS_HAT_Y) > 0.0f;
        boolean leftButton = motionEvent.getAxisValue(MotionEvent.AXIS_HAT_X) < 0.0f;
        boolean rightButton = motionEvent.getAxisValue(MotionEvent.AXIS_HAT_X) > 0.0f;

        // d-pad up, down, left, right
        gamepadInstance.setButtonByEnum(0, upButton);
        gamepadInstance.setButtonByEnum(1, downButton);
        gamepadInstance.setButtonByEnum(2, leftButton);
        gamepadInstance.setButtonByEnum(3, rightButton);


        float leftTrigger = motionEvent.getAxisValue(MotionEvent.AXIS_BRAKE);
        float rightTrigger = motionEvent.getAxisValue(MotionEvent.AXIS_GAS);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            int buttonVendorId = inputDevice.getVendorId();
            int buttonProductId = inputDevice.getProductId();

            // Below Android 13, for the ids that handlePS5EdgeForAndroid12 serves, triggers come
            // from RX and RY and are mapped from -1..1 to 0..1: -1 gives 0, and 0.5 gives 0.75. An
            // exact 0 stays 0 rather than becoming 0.5.
            if (buttonVendorId == 0x54C && buttonProductId == 0xDF2) {
                leftTrigger = motionEvent.getAxisValue(MotionEvent.AXIS_RX);
                rightTrigger = motionEvent.getAxisValue(MotionEvent.AXIS_RY);
                if (leftTrigger != 0) {
                    leftTrigger += 1;
                    leftTrigger /= 2;
                }

                if (rightTrigger != 0) {
                    rightTrigger += 1;
                    rightTrigger /= 2;
                }
            }
        }
        float leftThumbX = motionEvent.getAxisValue(MotionEvent.AXIS_X);
        float leftThumbY = motionEvent.getAxisValue(MotionEvent.AXIS_Y);
        float rightThumbX;
        float rightThumbY;

        int vendorId = inputDevice.getVendorId();
        int productId = inputDevice.getProductId();
        // For these ids the right stick uses RX/RY and the triggers use Z/RZ, mapped to 0..1 with
        // no zero guard, so 0 becomes 0.5; this overrides the triggers read above. Other devices
        // take the right stick from Z/RZ.
        if (vendorId == 0x45E && productId == 0xB00) {
            rightThumbX = motionEvent.getAxisValue(MotionEvent.AXIS_RX);
            rightThumbY = motionEvent.getAxisValue(MotionEvent.AXIS_RY);
            leftTrigger = (motionEvent.getAxisValue(MotionEvent.AXIS_Z) + 1) / 2;
            rightTrigger = (motionEvent.getAxisValue(MotionEvent.AXIS_RZ) + 1) / 2;
        } else {
            rightThumbX = motionEvent.getAxisValue(MotionEvent.AXIS_Z);
            rightThumbY = motionEvent.getAxisValue(MotionEvent.AXIS_RZ);
        }

        gamepadInstance.setLinearInput(leftTrigger, rightTrigger,
            leftThumbX, leftThumbY, rightThumbX, rightThumbY);

        sendGamepadState(gamepadInstance);
        return true;
    }

    /**
     * Same gating as the motion path. A key counts as pressed only on ACTION_DOWN; ACTION_UP or
     * any other action releases it.
     */
    public boolean processKeyEvent(KeyEvent keyEvent) {
        if (!mIsActivated || mGamepadMap.size() == 0) {
            return false;
        }

        InputDevice inputDevice = keyEvent.getDevice();
        if (inputDevice == null) {
            return false;
        }
        int deviceId = inputDevice.getId();
        GamepadInstance gamepadInstance = mGamepadMap.get(deviceId);
        if (gamepadInstance == null) {
            return false;
        }

        int source = keyEvent.getSource();
        if ((source & InputDevice.SOURCE_GAMEPAD) != InputDevice.SOURCE_GAMEPAD && (source & InputDevice.SOURCE_CLASS_JOYSTICK) != InputDevice.SOURCE_CLASS_JOYSTICK) {
            return false;
        }

        int action = keyEvent.getAction();
        int keyCode = keyEvent.getKeyCode();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            int buttonVendorId = inputDevice.getVendorId();
            int buttonProductId = inputDevice.getProductId();

            // Below Android 13 this vendor/product pair goes through the remapping table instead.
            if (buttonVendorId == 0x54C && buttonProductId == 0xDF2) {
                return handlePS5EdgeForAndroid12(gamepadInstance, action, keyCode);
            }
        }
        gamepadInstance.setButtonByKeyCode(keyCode, action == KeyEvent.ACTION_DOWN);
        sendGamepadState(gamepadInstance);
        return true;
    }

    /**
     * Below Android O nothing is registered and the manager stays inactive. Below Android S,
     * isPsGamepad() devices are turned off, and with every family off it also stays inactive. The
     * listener runs on mHandler's main looper. start() does not scan; syncDeviceList does.
     */
    public void start(boolean enableXbox, boolean enablePs, boolean enableGR0006) {
        mEnableXbox = enableXbox;
        mEnablePs = enablePs;
        mEnableGR0006 = enableGR0006;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Log.i(TAG, "Gamepad is not supported on this android version: " + Build.VERSION.SDK_INT);
            return;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && enablePs) {
            Log.i(TAG, "PS gamepad is not supported on this android version: " + Build.VERSION.SDK_INT);
            this.mEnablePs = false;
        }

        Log.i(TAG, String.format("start: enableXbox=%b, enablePs=%b, enableGR0006=%b, androidVersion=%d", mEnableXbox, mEnablePs, mEnableGR0006,
                Build.VERSION.SDK_INT));

        if (!mEnablePs && !mEnableXbox && !mEnableGR0006) {
            return;
        }
        mInputManager.registerInputDeviceListener(this, mHandler);
        mIsActivated = true;
    }

    /**
     * Tracked gamepads stay in mGamepadMap; processing stops because mIsActivated turns false. A
     * second call does nothing.
     */
    public void stop() {
        if (!mIsActivated) {
            return;
        }
        mInputManager.unregisterInputDeviceListener(this);
        mIsActivated = false;
    }

    /**
     * Scans with addInstance true, so it reports the current list and may schedule the USB check.
     */
    public void syncDeviceList() {
        scanGamepad(true);
    }

    /**
     * Goes to every tracked gamepad, whether or not the manager is active.
     */
    public void vibrate(int leftMotor, int rightMotor) {
        for (GamepadInstance gamepad : mGamepadMap.values()) {
            gamepad.vibrate(leftMotor, rightMotor);
        }
    }

    /**
     * Rejects the pair 0x666/0x888 and accepts any positive vendor id.
     */
    private boolean isGamepadOnAllowList(int vendorId, int productId) {
        if (vendorId == 0x666 && productId == 0x888) {
            return false;
        }

        if (vendorId > 0) {
            return true;
        }

        if (vendorId == 0x045e) {
            if (productId == 0x02e0 || productId == 0x02fd || productId == 0x0b05 || productId == 0x0b13 || productId == 0x0b22) {
                return true;
            }
        } else if (vendorId == 0x054c) {
            if (productId == 0x05c4 || productId == 0x09cc || productId == 0x0ce6) {
                return true;
            }
        } else if (vendorId == 0x046d) {
            if (productId == 0x0af9) {
                return true;
            }
        }

        return false;
    }
}

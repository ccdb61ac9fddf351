/*
 * Sink for GamepadManager's device lists, input states and RF notices; getEnableRFNotice gates the
 * USB check.
 */
package com.landaren.cgsdk;

public interface IGamepadEventListener {
    void sendGamepadDeviceChangedEvent(int[] vids, int[] pids, int count);
    void sendGamepadStateChangedEvent(int vid, int pid, int buttons, int lt, int rt, int lx, int ly, int rx, int ry);

    void onRFInterfereNotice(int level);

    boolean getEnableRFNotice();
}

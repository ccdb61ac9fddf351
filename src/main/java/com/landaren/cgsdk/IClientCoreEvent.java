/*
 * Callbacks from the client core to the app covering connection, rendering and game lifecycle,
 * statistics, IME and clipboard state, haptics, game data and IMU enablement; many payloads arrive
 * as JSON strings.
 */
package com.landaren.cgsdk;

public interface IClientCoreEvent {
    void onRenderPipelineCreated();
    void onDisconnected(int errorCode, String errorString);
    void onGameStop(int errorCode, String errorString);
    void onHapticRichTapEvent(int pkgLen,int pkgIdx,String jsonStr);
    void onImeStatusChanged(String jsonString);
    void onReceivedFirstFrame();
    void onPingResult(int timeMs, String jsonString);
    void onConnectSucc(int id, String currentSwId);
    void onConnectFailed(int id, String currentSwId);
    void onConnectionActive(String jsonString);
    void onStatisticInfo(String jsonString);
    void onClipboardStatusChanged(String jsonString);
    void onGameData(String userFlag, byte[] data, int length);
    boolean isImuSensorEnabled(boolean require);
    void onGameInfo(int isSafeScene, String jsonString);
    /**
     * Gamepad callbacks take parallel vid/pid arrays with a count, or one device's ids with
     * integer buttons and axes.
     */
    boolean onGamepadDeviceChanged(
        int[] vids, int[] pids, int count
    );
    boolean onGamepadStateChanged(
        int vid, int pid, int buttons,
        int lt, int rt, int lx, int ly, int rx, int ry
    );

    void onRFInterfereNotice(int level);
}

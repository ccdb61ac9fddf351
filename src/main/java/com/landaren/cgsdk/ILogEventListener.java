/*
 * Core log callback; the level constants fall in three ranges: 0–3, 10–12 and 90–93.
 */
package com.landaren.cgsdk;

public interface ILogEventListener {
    int kDebug = 0;
    int kInfo = 1;
    int kWarning = 2;
    int kError = 3;
    int kActionInfo = 10;
    int kActionWarning = 11;
    int kActionError = 12;
    int kWebrtcDebug = 90;
    int kWebrtcInfo = 91;
    int kWebrtcWarning = 92;
    int kWebrtcError = 93;
    void onClientCoreLog(int actionCode, String jsonString);
}

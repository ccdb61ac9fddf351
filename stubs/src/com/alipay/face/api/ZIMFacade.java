// Stand-in for the face-verification SDK, which is not available here (it needs the vendor's
// camera and liveness service). A verification cannot run on this device: every verify answers
// at once that the device is not supported (a failure); the meta info names this device plainly.
package com.alipay.face.api;

import android.content.Context;
import android.os.Build;

import java.util.Map;

public class ZIMFacade {
    /** The answer of every verification: the device cannot verify a face. */
    public static final int CODE_NOT_SUPPORTED = 2002;

    public static void install(Context context) {
    }

    public static void installIPv6(Context context) {
    }

    /** What the verification service is told about the device. */
    public static String getMetaInfos(Context context) {
        return "{\"deviceType\":\"android\",\"osVersion\":\"" + Build.VERSION.RELEASE + "\",\"apdidToken\":\"\"}";
    }

    public void verify(String token, boolean useMsgBox, Map<String, String> extParams, ZIMCallback callback) {
        callback.response(new ZIMResponse(CODE_NOT_SUPPORTED, "face verification is not available on this device"));
    }
}

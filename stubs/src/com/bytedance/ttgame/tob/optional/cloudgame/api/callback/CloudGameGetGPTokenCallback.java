// Stands in for the cloud-game host SDK's pre-login callback (the game code it hands out).
package com.bytedance.ttgame.tob.optional.cloudgame.api.callback;

import java.util.Map;

public interface CloudGameGetGPTokenCallback {
    void onSuccess(String gameCode, Map<String, Object> bundle);

    void onFailed(int code, String msg);
}

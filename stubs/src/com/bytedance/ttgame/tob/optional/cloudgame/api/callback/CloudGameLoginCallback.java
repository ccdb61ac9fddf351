// Stands in for the cloud-game host SDK's login callback.
package com.bytedance.ttgame.tob.optional.cloudgame.api.callback;

import com.bytedance.ttgame.tob.optional.cloudgame.api.bean.CloudGameLoginData;

public interface CloudGameLoginCallback {
    void onResult(int code, String msg, CloudGameLoginData data);
}

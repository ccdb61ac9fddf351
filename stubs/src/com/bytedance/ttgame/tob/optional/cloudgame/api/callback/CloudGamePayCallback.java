// Stands in for the cloud-game host SDK's pay callback.
package com.bytedance.ttgame.tob.optional.cloudgame.api.callback;

import com.bytedance.ttgame.tob.optional.cloudgame.api.bean.CloudGamePayResult;

public interface CloudGamePayCallback {
    void onResult(CloudGamePayResult result);
}

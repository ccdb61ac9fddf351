// Stands in for the cloud-game host SDK's service (login, pay, device and risk information).
// The host gives no instance of it here.
package com.bytedance.ttgame.tob.optional.cloudgame.api.service;

import com.bytedance.ttgame.tob.optional.cloudgame.api.bean.CloudGamePayInfo;
import com.bytedance.ttgame.tob.optional.cloudgame.api.callback.CloudGameCallback;
import com.bytedance.ttgame.tob.optional.cloudgame.api.callback.CloudGameGetGPTokenCallback;
import com.bytedance.ttgame.tob.optional.cloudgame.api.callback.CloudGameLoginCallback;
import com.bytedance.ttgame.tob.optional.cloudgame.api.callback.CloudGameLoginInfo;
import com.bytedance.ttgame.tob.optional.cloudgame.api.callback.CloudGamePayCallback;

public interface ICloudGameService {
    void exitCloud();

    String getRiskControlInfo();

    void loginByGameAccountGPTokenBefore(CloudGameGetGPTokenCallback callback);

    void loginByGameAccountGPTokenAfter(CloudGameLoginInfo info, CloudGameLoginCallback callback);

    void pay(CloudGamePayInfo info, CloudGamePayCallback callback);

    void getEncryptDeviceInfo(CloudGameCallback<String> callback);
}

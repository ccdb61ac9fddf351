// Stands in for the cloud-game host SDK's generic result callback.
package com.bytedance.ttgame.tob.optional.cloudgame.api.callback;

public interface CloudGameCallback<T> {
    void onSuccess(T result);

    void onFail(int code, String msg);
}

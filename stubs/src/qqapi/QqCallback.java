// Stand-in for the QQ open SDK's result listener (the SDK is not available here).
package qqapi;

public interface QqCallback {
    void onSuccess(Object response);

    void onError(LifecycleObserverListener error);

    void onCancel();

    void onWarning(int code);
}

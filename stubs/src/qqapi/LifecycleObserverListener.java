// Stand-in for the QQ open SDK's error description (the SDK is not available here).
package qqapi;

public class LifecycleObserverListener {
    public final int errorCode;
    public final String errorMessage;
    public final String errorDetail;

    public LifecycleObserverListener(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }

    @Override
    public String toString() {
        return "errorCode: " + errorCode + ", errorMsg: " + errorMessage + ", errorDetail: " + errorDetail;
    }
}

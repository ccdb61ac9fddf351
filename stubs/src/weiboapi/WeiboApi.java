// Stand-in for the Weibo SDK's API object (the SDK is not available here): there is no Weibo app,
// so registering the app fails, no kind of image share is supported, and a post handed over is
// answered with an error.
package weiboapi;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;

import weibocallback.WeiboCallback;
import weiboerror.ShareError;
import weibomessage.ShareMessage;

public class WeiboApi {
    private static final int ERROR_NOT_INSTALLED = -1;

    public void setAuthEnabled(boolean enabled) {
    }

    public void authorize(Activity activity, AuthInfo authInfo, WeiboAuthListener listener) {
        if (listener != null) {
            listener.onFailure(new IllegalStateException("Weibo is not installed"));
        }
    }

    public boolean isMultiImageSupported() {
        return false;
    }

    public boolean isImageShareSupported() {
        return false;
    }

    public void shareMessage(Activity activity, ShareMessage message, boolean clientOnly) {
        if (activity instanceof WeiboCallback) {
            ((WeiboCallback) activity).onError(new ShareError(ERROR_NOT_INSTALLED, "Weibo is not installed"));
        }
    }

    public boolean isSdkResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void handleResponse(Intent data, WeiboCallback callback) {
    }
}

// Stand-in for the Xiaohongshu share SDK (not available here): registering the app key succeeds
// (it is only kept), and a note handed over is answered "not installed" (an error), since the app
// that would take it is not there.
package com.xingin.xhssharesdk.core;

import android.content.Context;

import com.xingin.xhssharesdk.callback.XhsShareCallback;
import com.xingin.xhssharesdk.callback.XhsShareRegisterCallback;
import com.xingin.xhssharesdk.model.config.XhsShareGlobalConfig;
import com.xingin.xhssharesdk.model.sharedata.XhsNote;

public class XhsShareSdk {
    public static final int ERROR_APP_NOT_INSTALLED = -20400001;

    private static XhsShareCallback shareCallback;

    public static void registerApp(Context context, String appKey, XhsShareGlobalConfig config, XhsShareRegisterCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static void setShareCallback(XhsShareCallback callback) {
        shareCallback = callback;
    }

    public static void shareNote(Context context, XhsNote note) {
        if (shareCallback != null) {
            shareCallback.onError("", ERROR_APP_NOT_INSTALLED, "app not installed", null);
        }
    }
}

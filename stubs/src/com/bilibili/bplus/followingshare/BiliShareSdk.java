// Stand-in for the Bilibili share SDK's entry (the SDK is not available here): a share is handed to
// the Bilibili app when it is installed, which it never is here, and the callback is told so.
package com.bilibili.bplus.followingshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.bilibili.bplus.followingshare.api.entity.AppInfo;
import com.bilibili.bplus.followingshare.api.entity.MediaRequest;

public class BiliShareSdk {
    static final String BILI_PACKAGE = "tv.danmaku.bili";

    private static final BiliShareSdk INSTANCE = new BiliShareSdk();

    /** Told the result of the share in hand; the relay activity reads it. */
    private Callback shareCallBack;

    public interface Callback {
        void onShareSuccess();

        void onShareCancel();

        void onShareFailure(int code, String message);
    }

    public static BiliShareSdk getInstance() {
        return INSTANCE;
    }

    public static boolean isInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(BILI_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static void share(Activity activity, MediaRequest request, Callback callback, AppInfo info) {
        INSTANCE.shareCallBack = callback;
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(BILI_PACKAGE);
        if (launch == null) {
            INSTANCE.fail(-1, "bilibili is not installed");
            return;
        }
        launch.putExtra("share_description", request.getInputContent());
        launch.putExtra("share_images", request.getLocalImages());
        launch.putExtra("share_biz_client_id", info.getClientId());
        launch.putExtra("share_biz_topic_id", info.getTopicId());
        activity.startActivity(launch);
    }

    /** The share in hand could not be handed on; the Bilibili app answers the others itself. */
    void fail(int code, String message) {
        Callback callback = shareCallBack;
        shareCallBack = null;
        if (callback != null) callback.onShareFailure(code, message);
    }
}

// Stands in for the captcha vendor's version-4 client, which is not in the app: a verification
// fails at once with "not available" (the failure listener, on the main thread), so a login that
// the server sends to the captcha ends with the SDK's captcha-failed message.
package com.geetest.captcha;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GTCaptcha4Client {
    /** Told when a verification passed (status) with the vendor's result JSON. */
    public interface OnSuccessListener {
        void onSuccess(boolean status, String response);
    }

    /** Told when a verification failed, with the vendor's error JSON. */
    public interface OnFailureListener {
        void onFailure(String error);
    }

    /** Lets the caller style the captcha dialog. */
    public interface OnDialogShowListener {
        void actionBeforeDialogShow(Dialog dialog);

        void actionAfterDialogShow(Dialog dialog);

        void onDialogFocusChanged(Dialog dialog, boolean focusable);
    }

    private OnSuccessListener successListener;
    private OnFailureListener failureListener;

    private GTCaptcha4Client() {
    }

    public static GTCaptcha4Client getClient(Context context) {
        return new GTCaptcha4Client();
    }

    public static String getVersion() {
        return "stand-in";
    }

    public GTCaptcha4Client init(String captchaId, GTCaptcha4Config config) {
        return this;
    }

    public GTCaptcha4Client addOnSuccessListener(OnSuccessListener listener) {
        this.successListener = listener;
        return this;
    }

    public GTCaptcha4Client addOnFailureListener(OnFailureListener listener) {
        this.failureListener = listener;
        return this;
    }

    public GTCaptcha4Client verifyWithCaptcha() {
        final OnFailureListener l = failureListener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    l.onFailure("{\"code\":\"-20001\",\"msg\":\"captcha service not available\"}");
                }
            });
        }
        return this;
    }

    public void cancel() {
    }

    public void destroy() {
        successListener = null;
        failureListener = null;
    }
}

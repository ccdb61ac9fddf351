// Stands in for the captcha vendor's version-3 result listener (the client is not in the app, see
// GT3GeetestUtils, which only ever calls onFailed).
package com.geetest.sdk;

import android.app.Dialog;

public abstract class GT3Listener {
    public abstract void onReceiveCaptchaCode(int code);

    public void onDialogResult(String result) {
    }

    public abstract void onStatistics(String statistics);

    public abstract void onClosed(int num);

    public abstract void onSuccess(String result);

    public abstract void onFailed(GT3ErrorBean errorBean);

    public abstract void onButtonClick();

    public void actionBeforeDialogShow(Dialog dialog) {
    }

    public void actionAfterDialogShow(Dialog dialog) {
    }
}

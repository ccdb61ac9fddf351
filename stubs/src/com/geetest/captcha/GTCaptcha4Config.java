// Stands in for the captcha vendor's version-4 configuration (the client is not in the app, see
// GTCaptcha4Client): it keeps the settings the SDK makes.
package com.geetest.captcha;

import java.util.Map;

public class GTCaptcha4Config {
    public final boolean canceledOnTouchOutside;
    public final int timeOut;
    public final Map<String, Object> params;
    public final GTCaptcha4Client.OnDialogShowListener dialogShowListener;

    private GTCaptcha4Config(Builder b) {
        this.canceledOnTouchOutside = b.canceledOnTouchOutside;
        this.timeOut = b.timeOut;
        this.params = b.params;
        this.dialogShowListener = b.dialogShowListener;
    }

    public static class Builder {
        private boolean canceledOnTouchOutside = true;
        private int timeOut = 10000;
        private Map<String, Object> params;
        private GTCaptcha4Client.OnDialogShowListener dialogShowListener;

        public Builder setCanceledOnTouchOutside(boolean canceled) {
            this.canceledOnTouchOutside = canceled;
            return this;
        }

        public Builder setTimeOut(int timeOut) {
            this.timeOut = timeOut;
            return this;
        }

        public Builder setParams(Map<String, Object> params) {
            this.params = params;
            return this;
        }

        public Builder setDialogShowListener(GTCaptcha4Client.OnDialogShowListener listener) {
            this.dialogShowListener = listener;
            return this;
        }

        public GTCaptcha4Config build() {
            return new GTCaptcha4Config(this);
        }
    }
}

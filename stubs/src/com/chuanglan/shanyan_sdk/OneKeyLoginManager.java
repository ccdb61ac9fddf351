// Stand-in for the carrier one-key login SDK's manager, which is not available: init and the
// phone/token requests answer with a failure code, the device has no SIM the SDK can use.
package com.chuanglan.shanyan_sdk;

import android.content.Context;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;

public class OneKeyLoginManager {

    /** The code every request answers with: the service is not available here. */
    public static final int CODE_NOT_AVAILABLE = 1023;
    private static final String NOT_AVAILABLE = "{\"innerDesc\":\"one-key login not available\"}";

    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void ipv6Enable(boolean enable) {
    }

    public void setTimeOutForPreLogin(int seconds) {
    }

    public void init(Context context, String appId, InitListener listener) {
        if (listener != null) {
            listener.getInitStatus(CODE_NOT_AVAILABLE, NOT_AVAILABLE);
        }
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        if (listener != null) {
            listener.getPhoneInfoStatus(CODE_NOT_AVAILABLE, NOT_AVAILABLE);
        }
    }

    public void loginAuth(OneKeyLoginListener listener) {
        if (listener != null) {
            listener.getOneKeyLoginStatus(CODE_NOT_AVAILABLE, NOT_AVAILABLE);
        }
    }

    public boolean getPreIntStatus() {
        return false;
    }

    public String getOperatorType(Context context) {
        return "";
    }

    public boolean getScripCache(Context context) {
        return false;
    }

    public void clearScripCache(Context context) {
    }

    public int currentSimCounts(Context context) {
        return 0;
    }
}

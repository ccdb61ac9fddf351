package com.landaRen.sdk.platform.config;

import android.app.Activity;

import com.landaRen.sdk.platform.common.http.AccountService;
import com.landaRen.sdk.platform.common.utils.MDKTools;
import com.landaRen.sdk.platform.entity.CreateMMTEntity;
import com.landaRen.support.utils.LogUtils;

import org.json.JSONObject;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Subscriber;

/**
 * The man-machine check before a sensitive request (login, captcha, bind). The server is asked
 * whether a check is needed for the action; when it is not, the request goes on at once. A check
 * that must be shown needs the captcha service's SDK, which is not part of this client: the
 * player is told it is not available and the request does not go on.
 */
public final class ManMachineVerify {

    public static final String RESULT_SUCCESS = "success";
    public static final String RESULT_FAIL = "fail";
    public static final String RESULT_CANCEL = "cancel";

    /** Told the check passed; the value is what the next request carries for it (may be empty). */
    public interface MMVerifyCallback {
        void passed(String header);
    }

    private ManMachineVerify() {
    }

    public static void verify(String path, String action, String email, String mobile, String username,
                              MMVerifyCallback callback) {
        verify(null, path, action, email, mobile, username, callback);
    }

    public static void verify(Activity activity, String path, String action, String email, String mobile,
                              String username, MMVerifyCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("scene_type", action == null ? "" : action);
        params.put("path", path == null ? "" : path);
        if (email != null) {
            params.put("email", email);
        }
        if (mobile != null) {
            params.put("mobile", mobile);
        }
        if (username != null) {
            params.put("account", username);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new JSONObject(params).toString());
        AccountService.INSTANCE.createMMT(body).subscribe(new Subscriber<CreateMMTEntity>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.w("man machine check failed", e);
                MDKTools.toastOrLog(MDKTools.getString("network_no_connection"));
            }

            @Override
            public void onNext(CreateMMTEntity entity) {
                if (entity == null || entity.getMmtType() == 0) {
                    if (callback != null) {
                        callback.passed("");
                    }
                    return;
                }
                MDKTools.toastOrLog(MDKTools.getString("man_machine_verify_unavailable"));
            }
        });
    }
}

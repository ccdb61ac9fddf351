/*
 * Binds the current guest account to the temporary account held in MDKConfig, then promotes that
 * temporary account to current. startBinding builds a parameter map from the current account (the
 * guest uid), the game config (device and region) and the temporary account (uid and token), signs
 * it, and subscribes to the model's bind call. On success the subscriber promotes and saves the
 * account, deletes the stored guest, closes the SDK activity and fires callbacks; on failure it
 * clears the temporary account. A temporary account must be set before startBinding, because its
 * uid and token are read here.
 */
package com.landaRen.sdk.platform.module.bind;

import util.EmptyArgs;

import android.text.TextUtils;

import com.torvinor.module.platform.http.ProgressSubscriber;
import com.landaRen.sdk.platform.common.http.ApiContract;
import com.landaRen.sdk.platform.common.mvp.BaseMvpActivity;
import com.landaRen.sdk.platform.common.mvp.BaseMvpPresenter;
import com.landaRen.sdk.platform.common.utils.DBManager;
import com.landaRen.sdk.platform.common.utils.HttpCompleteUtils;
import com.landaRen.sdk.platform.common.utils.MDKTools;
import com.landaRen.sdk.platform.config.MDKConfig;
import com.landaRen.sdk.platform.module.init.InitManager;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import java.util.HashMap;

@Deprecated
public class BaseBindPresenter<T extends BaseMvpActivity, M extends ApiContract.PhoneBinding> extends BaseMvpPresenter<T, M> {
    /**
     * When a director is set and reports this method's index as redirected, the call goes to
     * invocationDispatch and the body is skipped; startBinding uses index 0.
     */
    public static RuntimeDirector m__m;

    public BaseBindPresenter(T mActivity, M mModel) {
        super(mActivity, mModel);
    }

    public void startBinding() {
        RuntimeDirector director = m__m;
        if (director != null && director.isRedirect(0)) {
            director.invocationDispatch(0, this, EmptyArgs.EMPTY);
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("guest_id", MDKConfig.getInstance().getCurrentAccount().getUid());
        map.put("device",MDKConfig.getInstance().getGameConfig().getDeviceId());
        map.put("aid", MDKConfig.getInstance().getTempAccount().getUid());
        map.put("region", MDKConfig.getInstance().getGameConfig().getRegion());
        map.put("token", MDKConfig.getInstance().getTempAccount().getToken());
        // The map is signed by completeSign before bind, and the subscription joins
        // compositeSubscription, so it is held together with the presenter's other subscriptions.
        compositeSubscription.add(mModel.bind(HttpCompleteUtils.Companion.completeSign(map)).subscribe(new ProgressSubscriber<Object>() {
            // The subscriber has its own director, with indexes 0 for call, 1 for getNoticeText
            // and 2 for onError.
            public static RuntimeDirector m__m;

            @Override
            public void call(Object o) {
                RuntimeDirector director = m__m;
                if (director != null && director.isRedirect(0)) {
                    director.invocationDispatch(0, this, new Object[]{o});
                    return;
                }
                // These three values must be read before temp2Current runs, so they keep the guest
                // uid and the temporary uid and token from before the swap.
                final String userId = MDKConfig.getInstance().getCurrentAccount().getUid();
                final String tempId = MDKConfig.getInstance().getTempAccount().getUid();
                final String token = MDKConfig.getInstance().getTempAccount().getToken();
                MDKConfig.getInstance().temp2Current();
                // The promoted current account is saved first, and only then is the guest record
                // deleted.
                DBManager.getInstance().saveOrUpdate(MDKConfig.getInstance().getCurrentAccount());
                DBManager.getInstance().deleteGuest();
                BaseBindPresenter.this.mActivity.getSdkActivity().finish();
                // Each callback fires only if its field on the promoted account is non-empty, so
                // neither, one or both may run, each with the old temporary uid.
                if (!TextUtils.isEmpty(MDKConfig.getInstance().getCurrentAccount().getMobile())) {
                    InitManager.INSTANCE.callBindCallback(tempId);
                }

                if (!TextUtils.isEmpty(MDKConfig.getInstance().getCurrentAccount().getIdentityCard())) {
                    InitManager.INSTANCE.callRealNameCallback(tempId);
                }
                BindManager.Companion.getInstance().bindSuccessTips(MDKConfig.getInstance().getCurrentAccount().getLoginAccount(), userId, tempId, token);

            }

            @Override
            public void onError(Throwable e) {
                RuntimeDirector director = m__m;
                if (director != null && director.isRedirect(2)) {
                    director.invocationDispatch(2, this, new Object[]{e});
                    return;
                }
                // The temporary account is cleared on failure, so a later bind needs a new one
                // set; super then handles the error.
                MDKConfig.getInstance().setTempAccount(null);
                super.onError(e);
            }

            @Override
            public String getNoticeText() {
                RuntimeDirector director = m__m;
                if (director != null && director.isRedirect(1)) {
                    return (String) director.invocationDispatch(1, this, EmptyArgs.EMPTY);
                }
                return MDKTools.getString("bind_request");
            }
        }));
    }
}

/*
 * Runs the human-verification check. manMachineVerify packs the challenge, validate, seccode, uid
 * and mmtKey into a PreCheckEntity and passes it to AccountService. It then subscribes, so the
 * emitted PreVerifyEntity goes to callback.onSuccess and any error goes to callback.onError. Each
 * method first checks a static RuntimeDirector. When that director is set and reports a redirect
 * for the method's index, the call goes to invocationDispatch and the local body is skipped.
 */
package com.landaRen.sdk.platform.common.http;

import util.EmptyArgs;

import com.landaRen.sdk.platform.entity.PreCheckEntity;
import com.landaRen.sdk.platform.entity.PreVerifyEntity;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import rx.Observable;

import rx.Subscriber;

public class CommonService {
    /**
     * Static redirect hook checked at the start of manMachineVerify; while it is null, the call
     * always runs the local body.
     */
    public static RuntimeDirector m__m;

    /**
     * 人机验证
     */
    public static void manMachineVerify(String challenge, String validate, String seccode, String uid, String mmtKey, SimpleRequestCallback<PreVerifyEntity> callback) {
        RuntimeDirector m__m1 = m__m;
        if (m__m1 != null && m__m1.isRedirect(0)) {
            m__m1.invocationDispatch(0, null, new Object[]{challenge, validate, seccode, uid, mmtKey, callback});
            return;
        }

        // Packs the five verification strings into one PreCheckEntity for AccountService.
        PreCheckEntity checkEntity = new PreCheckEntity(challenge, validate, seccode, uid, mmtKey);
        Observable<PreVerifyEntity> observable = AccountService.INSTANCE.manMachineVerify(checkEntity);
        // The anonymous subscriber turns rx events into callback calls. It has its own static
        // hook, checked with index 1 for onError, 0 for onCompleted and 2 for onNext.
        observable.subscribe(new Subscriber<PreVerifyEntity>() {
            public static RuntimeDirector m__m;

            @Override
            public void onError(Throwable throwable) {
                RuntimeDirector m__m2 = m__m;
                if (m__m2 != null && m__m2.isRedirect(1)) {
                    m__m2.invocationDispatch(1, this, new Object[]{throwable});
                    return;
                }
                // The stack trace is printed before the error is passed on, so a callback that
                // ignores errors still leaves a trace.
                throwable.printStackTrace();
                callback.onError(throwable);
            }

            @Override
            public void onCompleted() {
                RuntimeDirector m__m1 = m__m;
                if (m__m1 != null && m__m1.isRedirect(0)) {
                    // Completion has no local effect; the callback hears only success or error.
                    m__m1.invocationDispatch(0, this, EmptyArgs.EMPTY);
                }
            }

            @Override
            public void onNext(PreVerifyEntity verifyEntity) {
                RuntimeDirector m__m2 = m__m;
                if (m__m2 != null && m__m2.isRedirect(2)) {
                    m__m2.invocationDispatch(2, this, new Object[]{verifyEntity});
                    return;
                }
                callback.onSuccess(verifyEntity);
            }
        });
    }

    /**
     * Callback for one result. Subclasses must implement onSuccess, while onError does nothing
     * locally unless its redirect hook handles it.
     */
    public static abstract class SimpleRequestCallback<T> {
        public static RuntimeDirector m__m;

        public abstract void onSuccess(T res);

        public void onError(Throwable throwable) {
            RuntimeDirector m__m = SimpleRequestCallback.m__m;
            if (m__m != null && m__m.isRedirect(0)) {
                m__m.invocationDispatch(0, this, new Object[]{throwable});
            }
        }
    }
}

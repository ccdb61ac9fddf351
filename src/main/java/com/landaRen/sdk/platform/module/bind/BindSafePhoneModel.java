/*
 * Builds the parameter maps for three account requests used in mobile binding: creating a ticket,
 * sending a captcha and binding the mobile number. Each method first checks the static director,
 * then completes its map with completeNotSign (no signing, unlike the bind presenter) and returns
 * the Observable from AccountService. bindMobile takes a ticket and a captcha as inputs.
 */
package com.landaRen.sdk.platform.module.bind;

import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.landaRen.sdk.platform.common.http.AccountService;
import com.landaRen.sdk.platform.common.http.ApiContract;
import com.landaRen.sdk.platform.common.utils.HttpCompleteUtils;
import com.landaRen.sdk.platform.entity.TicketEntity;
import com.landaren.combo.net.rxadapter.RxJavaObservableAdapter;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import java.util.HashMap;

import rx.Observable;

public final class BindSafePhoneModel implements ApiContract.CreateTicket, ApiContract.BindMobile, ApiContract.SendCaptchaWithManMachineVerify {
    /**
     * Director indexes are 0 for sendCaptcha, 1 for createTicket and 2 for bindMobile.
     */
    public static RuntimeDirector m__m;

    @Override
    @NotNull
    public Observable<TicketEntity> createTicket(@Nullable String accountId, @Nullable String gameToken) {
        RuntimeDirector m__m = BindSafePhoneModel.m__m;
        if (m__m != null && m__m.isRedirect(1)) {
            return (Observable) m__m.invocationDispatch(1, this, new Object[]{accountId, gameToken});
        }
        // action_type is fixed to bind_mobile. A null accountId or gameToken is stored as a null
        // value, since HashMap permits null values.
        HashMap map = MapsKt.hashMapOf(TuplesKt.to("action_type", "bind_mobile"), TuplesKt.to("account_id", accountId), TuplesKt.to("game_token", gameToken));
        return AccountService.INSTANCE.createTicket(HttpCompleteUtils.Companion.completeNotSign(map));

    }

    @Override
    @NotNull
    public Observable<Object> sendCaptcha(@Nullable String actionType, @Nullable String actionTicket, @Nullable String mobile, boolean safeMobile, @Nullable String verifyData) {
        RuntimeDirector m__m = BindSafePhoneModel.m__m;
        if (m__m != null && m__m.isRedirect(0)) {
            return (Observable) m__m.invocationDispatch(0, this, new Object[]{actionType, actionTicket, mobile, safeMobile, verifyData});
        }

        // safeMobile is boxed as a Boolean. verifyData is not put in the map but passed to
        // sendCaptcha on its own, and only this result is wrapped by
        // RxJavaObservableAdapter.compose.
        HashMap map = MapsKt.hashMapOf(TuplesKt.to("action_type", actionType), TuplesKt.to("action_ticket", actionTicket), TuplesKt.to("mobile", mobile), TuplesKt.to("safe_mobile", Boolean.valueOf(safeMobile)));
        return RxJavaObservableAdapter.INSTANCE.compose(AccountService.INSTANCE.sendCaptcha(verifyData, HttpCompleteUtils.Companion.completeNotSign(map)));
    }

    @Override
    @NotNull
    public Observable<Object> bindMobile(@Nullable String captcha, @Nullable String mobile, @Nullable String ticket, @Nullable String uid) {
        RuntimeDirector m__m = BindSafePhoneModel.m__m;
        if (m__m != null && m__m.isRedirect(2)) {
            return (Observable) m__m.invocationDispatch(2, this, new Object[]{captcha, mobile, ticket, uid});
        }

        // Every bind request carries area_code +86, whatever mobile value is passed.
        HashMap map = MapsKt.hashMapOf(TuplesKt.to("area_code", "+86"), TuplesKt.to("captcha", captcha), TuplesKt.to("mobile", mobile), TuplesKt.to("ticket", ticket), TuplesKt.to("uid", uid));
        return AccountService.INSTANCE.bindMobile(HttpCompleteUtils.Companion.completeNotSign(map));

    }
}

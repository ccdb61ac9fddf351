/*
 * Sends an account reactivation request keyed by an action ticket and returns the response as an
 * rx Observable of PhoneLoginEntity. When m__m redirects index 0, the ticket is passed to
 * invocationDispatch instead, and that result is cast and returned.
 */
package com.landaRen.sdk.platform.module.login.reactive;

import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.landaRen.sdk.platform.common.http.AccountService;
import com.landaRen.sdk.platform.common.utils.HttpCompleteUtils;
import com.landaRen.sdk.platform.entity.PhoneLoginEntity;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import java.util.Map;

import rx.Observable;

public final class ReactivateAccountService {
    @NotNull
    public static final ReactivateAccountService INSTANCE = new ReactivateAccountService();
    public static RuntimeDirector m__m;

    private ReactivateAccountService() {
    }

    @NotNull
    public final Observable<PhoneLoginEntity> reactivateAccount(@Nullable String actionTicket) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            return (Observable) runtimeDirector.invocationDispatch(0, this, new Object[]{actionTicket});
        }
        // The ticket goes into a one-entry map under "action_ticket" exactly as given, null
        // included. That map passes through completeNotSign before the request is made with the
        // fixed "zh-cn" argument.
        Map params = MapsKt.mapOf(TuplesKt.to("action_ticket", actionTicket));
        return AccountService.INSTANCE.reactivateAccount("zh-cn", HttpCompleteUtils.Companion.completeNotSign(params));
    }
}

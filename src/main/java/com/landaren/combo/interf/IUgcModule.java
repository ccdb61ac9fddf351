/*
 * Declares the Ugc module contract: a token setter, a Bbs agreement display that answers through
 * an IInvokeCallback, and game lifecycle hooks.
 */
package com.landaren.combo.interf;

import org.jetbrains.annotations.NotNull;

import com.landaren.combo.base.IInvokeCallback;

public interface IUgcModule extends IComboModuleInterfaceRoot, IGameLifecycle {
    /**
     * 设置token到sdk中
     */
    void setToken(@NotNull String token);

    void showBbsAgreement(@NotNull String params,
                          @NotNull IInvokeCallback callback);

    /**
     * Holds string values that spell the two method names in snake case; the private constructor
     * leaves INSTANCE as the only object.
     */
    final class InvokeName {
        private InvokeName() {
        }

        @NotNull
        public static final String SET_TOKEN = "set_token";
        @NotNull
        public static final String SHOW_BBS_AGREEMENT = "show_bbs_agreement";
        @NotNull
        public static final InvokeName INSTANCE = new InvokeName();
    }
}

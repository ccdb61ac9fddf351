/*
 * Declares the user-agreement module. Callers show the agreement dialog through one of several
 * show methods and learn the outcome through IUACallback, which separates accept, refuse, skip and
 * shown events. Overloads that also take an IUAActivityCallback report when the agreement page
 * finishes. The getters return the current URL of each agreement document.
 */
package com.landaren.combo.interf;

import org.jetbrains.annotations.NotNull;

public interface IUAModule extends IComboModuleInterfaceRoot {
    interface IUACallback {
        void onAccept();

        void onRefuse();

        /**
         * Unlike the other events, a skip carries a non-null message.
         */
        void onSkip(@NotNull String message);

        void onShown();
    }

    /**
     * 用户协议页面 finish 后的回调
     */
    interface IUAActivityCallback {
        void onActivityFinish(boolean isFinished);
    }

    /**
     * 显示用户协议弹窗
     */
    void show(@NotNull IUACallback callback);

    void showWithParams(@NotNull String params,
                        @NotNull IUACallback callback);

    void showWithParamsCompliance(@NotNull String params,
                                  @NotNull IUACallback callback);

    /**
     * IUAActivityCallback 回调是onActivityFinish，用于标记当前的用户协议网页是否finish
     */
    void showWithParamsCompliance(@NotNull String params, @NotNull IUACallback uaCallback, @NotNull IUAActivityCallback activityCallback);

    /**
     * The string argument of this overload is named mCountry, while the matching overloads name it
     * params.
     */
    void showWithParams(@NotNull String mCountry, @NotNull IUACallback uaCallback, @NotNull IUAActivityCallback activityCallback);


    @NotNull String getCurrentPrivacyAgreementUrl();

    @NotNull String getCurrentUserAgreementUrl();

    /**
     * 未成年人个人信息安全保护指引
     */
    @NotNull String getCurrentMinorsAgreementUrl();

    /**
     * 第三方提供商SDK
     */
    @NotNull String getCurrentThirdPartyAgreementUrl();
}

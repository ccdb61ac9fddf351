package com.landaren.platform.account.sdk.webview;

import Yc.k_2;

public final class WebHost {
    @k_2
    public static final WebHost INSTANCE = new WebHost();
    @k_2
    public static final String FORGETPWD_URL_DEV = "https://webstatic-test.sample.example/portal/common/accountSystemFE/index.html";
    @k_2
    public static final String FORGETPWD_URL_PRE = "https://webstatic-test.sample.example/portal/common/accountSystemPreFE/index.html";
    @k_2
    public static final String FORGETPWD_URL_PRODUCT = "https://user.sample.example/";
    @k_2
    public static final String FORGETPWD_URL_SANDBOX = "https://webstatic-test.sample.example/portal/common/accountSystemSandboxFE/index.html";
    @k_2
    public static final String FORGETPWD_URL_UE = "https://webstatic.sample.example/portal/common/accountSystemUeFE/";
    @k_2
    public static final String WEB_PLAT_URL_DEV = "https://user-test.sample.example/login-platform-test/mobile.html";
    @k_2
    public static final String WEB_PLAT_URL_PRE = "https://user-pre.sample.example/login-platform-pre/mobile.html";
    @k_2
    public static final String WEB_PLAT_URL_PRODUCT = "https://user.sample.example/login-platform/mobile.html";
    @k_2
    public static final String WEB_PLAT_URL_SANDBOX = "https://user-pre.sample.example/login-platform-sandbox/mobile.html";
    @k_2
    public static final String WEB_PLAT_URL_UE = "https://user.sample.example/login-platform-ue/mobile.html";
    @k_2
    public static final String WEB_PLAT_URL_PTS = "https://user.sample.example/login-platform-pts/mobile.html";
    @k_2
    public static final String COMMON_PROBLEM_URL_DEV = "https://webstatic-test.sample.example/portal/common/accountSystemFE/index.html#/questions?type=game&game=sdk";
    @k_2
    public static final String COMMON_PROBLEM_URL_PRE = "https://webstatic-test.sample.example/portal/common/accountSystemPreFE/index.html#/questions?type=game&game=sdk";
    @k_2
    public static final String COMMON_PROBLEM_URL_PRODUCT = "https://user.sample.example/#/questions?type=game&game=sdk";
    @k_2
    public static final String COMMON_PROBLEM_URL_SANDBOX = "https://webstatic-test.sample.example/portal/common/accountSystemSandboxFE/index.html#/questions?type=game&game=sdk";
    @k_2
    public static final String COMMON_PROBLEM_URL_UE = "https://webstatic.sample.example/portal/common/accountSystemUeFE/#/questions?type=game&game=sdk";
    @k_2
    public static final String ACCOUNT_APPEAL_URL_DEV = "https://webstatic-test.sample.example/portal/common/accountSystemFE/sdk-appeal.html";
    @k_2
    public static final String ACCOUNT_APPEAL_URL_PRE = "https://webstatic-test.sample.example/portal/common/accountSystemPreFE/sdk-appeal.html";
    @k_2
    public static final String ACCOUNT_APPEAL_URL_PRODUCT = "https://user.sample.example/sdk-appeal.html";
    @k_2
    public static final String ACCOUNT_APPEAL_URL_SANDBOX = "https://webstatic-test.sample.example/portal/common/accountSystemSandboxFE/sdk-appeal.html";
    @k_2
    public static final String ACCOUNT_APPEAL_URL_UE = "https://webstatic.sample.example/portal/common/accountSystemUeFE/sdk-appeal.html";

    private WebHost() {
    }
}

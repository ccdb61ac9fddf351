/*
 * Holds fixed page addresses as string constants, with no logic, in a class whose only object is
 * INSTANCE. There are four page groups: forget-password, web login platform, common problems and
 * account appeal. Each group has a DEV, PRE, PRODUCT, SANDBOX and UE variant. The web login
 * platform group also has a PTS variant. Choosing among them is left to the callers.
 */
package com.landaren.platform.account.sdk.webview;

import org.jetbrains.annotations.NotNull;

public final class WebHost {
    @NotNull
    public static final WebHost INSTANCE = new WebHost();
    /**
     * The forget-password pages for DEV, PRE and SANDBOX are index.html files on the test static
     * host. UE points at a directory and PRODUCT at the site root.
     */
    @NotNull
    public static final String FORGETPWD_URL_DEV = "https://webstatic-test.sample.example/portal/common/accountSystemFE/index.html";
    @NotNull
    public static final String FORGETPWD_URL_PRE = "https://webstatic-test.sample.example/portal/common/accountSystemPreFE/index.html";
    @NotNull
    public static final String FORGETPWD_URL_PRODUCT = "https://user.sample.example/";
    @NotNull
    public static final String FORGETPWD_URL_SANDBOX = "https://webstatic-test.sample.example/portal/common/accountSystemSandboxFE/index.html";
    @NotNull
    public static final String FORGETPWD_URL_UE = "https://webstatic.sample.example/portal/common/accountSystemUeFE/";
    /**
     * Each login platform address is its own mobile.html path, separate from the forget-password
     * pages. The SANDBOX one shares the pre host with PRE.
     */
    @NotNull
    public static final String WEB_PLAT_URL_DEV = "https://user-test.sample.example/login-platform-test/mobile.html";
    @NotNull
    public static final String WEB_PLAT_URL_PRE = "https://user-pre.sample.example/login-platform-pre/mobile.html";
    @NotNull
    public static final String WEB_PLAT_URL_PRODUCT = "https://user.sample.example/login-platform/mobile.html";
    @NotNull
    public static final String WEB_PLAT_URL_SANDBOX = "https://user-pre.sample.example/login-platform-sandbox/mobile.html";
    @NotNull
    public static final String WEB_PLAT_URL_UE = "https://user.sample.example/login-platform-ue/mobile.html";
    /**
     * PTS exists only in this group, so other groups have no PTS address to pair with it.
     */
    @NotNull
    public static final String WEB_PLAT_URL_PTS = "https://user.sample.example/login-platform-pts/mobile.html";
    /**
     * Each common-problem address is the forget-password address of the same environment plus a
     * fragment route to questions. For example, PRODUCT is the site root followed by that fragment
     * with the type and game query.
     */
    @NotNull
    public static final String COMMON_PROBLEM_URL_DEV = "https://webstatic-test.sample.example/portal/common/accountSystemFE/index.html#/questions?type=game&game=sdk";
    @NotNull
    public static final String COMMON_PROBLEM_URL_PRE = "https://webstatic-test.sample.example/portal/common/accountSystemPreFE/index.html#/questions?type=game&game=sdk";
    @NotNull
    public static final String COMMON_PROBLEM_URL_PRODUCT = "https://user.sample.example/#/questions?type=game&game=sdk";
    @NotNull
    public static final String COMMON_PROBLEM_URL_SANDBOX = "https://webstatic-test.sample.example/portal/common/accountSystemSandboxFE/index.html#/questions?type=game&game=sdk";
    @NotNull
    public static final String COMMON_PROBLEM_URL_UE = "https://webstatic.sample.example/portal/common/accountSystemUeFE/#/questions?type=game&game=sdk";
    /**
     * Each appeal address is the forget-password directory of the same environment with
     * sdk-appeal.html as the page. For DEV, it replaces index.html in the same folder.
     */
    @NotNull
    public static final String ACCOUNT_APPEAL_URL_DEV = "https://webstatic-test.sample.example/portal/common/accountSystemFE/sdk-appeal.html";
    @NotNull
    public static final String ACCOUNT_APPEAL_URL_PRE = "https://webstatic-test.sample.example/portal/common/accountSystemPreFE/sdk-appeal.html";
    @NotNull
    public static final String ACCOUNT_APPEAL_URL_PRODUCT = "https://user.sample.example/sdk-appeal.html";
    @NotNull
    public static final String ACCOUNT_APPEAL_URL_SANDBOX = "https://webstatic-test.sample.example/portal/common/accountSystemSandboxFE/sdk-appeal.html";
    @NotNull
    public static final String ACCOUNT_APPEAL_URL_UE = "https://webstatic.sample.example/portal/common/accountSystemUeFE/sdk-appeal.html";

    private WebHost() {
    }
}

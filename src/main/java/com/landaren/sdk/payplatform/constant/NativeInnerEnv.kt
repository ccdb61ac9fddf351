/*
 * Defines one entry per payment backend environment, each with an API base domain, an H5 checkout
 * page URL, a log upload endpoint, an environment name and a QR checkout page URL. The h5Url and
 * qrUrl values each contain one %s placeholder, which has to be filled by string formatting before
 * the URL can be opened. Several entries share the same URLs and differ only in envName, so
 * envName is the only field that tells them apart.
 */
package com.landaren.sdk.payplatform.constant

/**
 * Every entry below passes all five values explicitly, and each domain ends with a slash so that
 * it works as a base for relative API paths.
 */
enum class NativeInnerEnv(
    val domain: String = "",
    val h5Url: String = "",
    val dataUploadUrl: String = "",
    val envName: String = "",
    val qrUrl: String = ""
){
    /**
     * HOT_FIX repeats these exact URLs, so it differs from PROD only by its envName.
     */
    PROD(
        domain = "https://api-payment.example/plutus/api/v2/",
        h5Url = "https://sdk.example/%s/payment/platform/checkout-shell/index.html",
        dataUploadUrl = "https://sdk-log-upload.example/sdk/",
        envName = "prod_cn",
        qrUrl = "https://pay.example/%s/payment/platform/checkout-order/index.html"
    ),
    /**
     * This is the only entry whose checkout pages sit under a sandbox path; it shares its log
     * endpoint with DEV and PRESS_TEST.
     */
    SANDBOX(
        domain = "https://sandbox-sdk.example/plutus/api/v2/",
        h5Url = "https://sdk-test.example/%s/sandbox/payment/platform/checkout-shell/index.html",
        dataUploadUrl = "https://devlog-upload.example/client/event/",
        envName = "sandbox_cn",
        qrUrl = "https://pay.example/%s/sandbox/payment/platform/checkout-order/index.html"
    ),
    /**
     * This entry pairs the pre-release API domain with PROD's log endpoint.
     */
    PRE(
        domain = "https://preapi-payment.example/plutus/api/v2/",
        h5Url = "https://sdk.example/%s/pre/payment/platform/checkout-shell/index.html",
        dataUploadUrl = "https://sdk-log-upload.example/sdk/",
        envName = "prod_cn_pre",
        qrUrl = "https://pay.example/%s/pre/payment/platform/checkout-order/index.html"
    ),
    /**
     * DEV and PRESS_TEST have identical URLs, so only envName ("test_cn" or "pet_cn") separates
     * them.
     */
    DEV(
        domain = "https://devapi-gateway.example/plutus/api/v2/",
        h5Url = "https://sdk-test.example/%s/test/payment/platform/checkout-shell/index.html",
        dataUploadUrl = "https://devlog-upload.example/client/event/",
        envName = "test_cn",
        qrUrl = "https://pay.example/%s/test/payment/platform/checkout-order/index.html"
    ),
    PRESS_TEST(
        domain = "https://devapi-gateway.example/plutus/api/v2/",
        h5Url = "https://sdk-test.example/%s/test/payment/platform/checkout-shell/index.html",
        dataUploadUrl = "https://devlog-upload.example/client/event/",
        envName = "pet_cn",
        qrUrl = "https://pay.example/%s/test/payment/platform/checkout-order/index.html"
    ),
    /**
     * This entry uses the pre-release API domain, like PRE, with beta checkout pages.
     */
    BETA(
        domain = "https://preapi-payment.example/plutus/api/v2/",
        h5Url = "https://sdk.example/%s/beta/payment/platform/checkout-shell/index.html",
        dataUploadUrl = "https://sdk-log-upload.example/sdk/",
        envName = "beta_cn",
        qrUrl = "https://pay.example/%s/beta/payment/platform/checkout-order/index.html"
    ),
    /**
     * This entry uses the same beta pages as BETA but points at the production API domain instead
     * of the pre-release one.
     */
    BETA_PRE(
        domain = "https://api-payment.example/plutus/api/v2/",
        h5Url = "https://sdk.example/%s/beta/payment/platform/checkout-shell/index.html",
        dataUploadUrl = "https://sdk-log-upload.example/sdk/",
        envName = "beta_cn_pre",
        qrUrl = "https://pay.example/%s/beta/payment/platform/checkout-order/index.html"
    ),
    HOT_FIX(
        domain = "https://api-payment.example/plutus/api/v2/",
        h5Url = "https://sdk.example/%s/payment/platform/checkout-shell/index.html",
        dataUploadUrl = "https://sdk-log-upload.example/sdk/",
        envName = "hotfix_cn",
        qrUrl = "https://pay.example/%s/payment/platform/checkout-order/index.html"
    )
}

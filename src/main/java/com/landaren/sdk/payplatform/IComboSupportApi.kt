package com.landaren.sdk.payplatform

/**
 * Every member has a default, so an implementer overrides only what it needs; the domains default
 * to null (the environment's own), other strings to empty.
 */
interface IComboSupportApi {

    /**
     * 是否接入了通用支付插件框架
     */
    fun pluginUI(): Boolean {
        return false;
    }

    /**
     * h5 数据上报
     */
    fun h5LogReport(statisticsInfo: Map<String, Any?>?) {

    }

    /**
     * 数据上报
     */
    fun dataUploadReport(eventString: String) {

    }

    /**
     * OAID
     */
    val oaid: String?
        get() {
            return "";
        }

    /**
    获取现金台的域名
     */
    fun getH5CashierDomainUrl(): String? {
        return null;
    }

    /**
    获取支付结果页的域名
     */
    fun getQRPageDomainUrl(): String? {
        return null;
    }

    /**
    获取支付接口的域名
     */
    fun getApiDomainUrl(): String? {
        return null;
    }
}

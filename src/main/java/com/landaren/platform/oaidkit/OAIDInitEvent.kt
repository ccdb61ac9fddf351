package com.landaren.platform.oaidkit

/**
 * Names travel to the client as strings through event.name, so renaming a constant changes what
 * the client receives.
 */
enum class OAIDInitEvent {
    /**
     * oaid 开始初始化的时候
     */
    ON_INIT,

    /**
     * 获取到移动安全联盟版本
     */
    ON_GET_VERSION,

    /**
     * 返回初始化结果
     */
    INIT_RESULT,

    /**
     * 开始获取oaid
     */
    ON_GET_OAID,

    /**
     * 返回获取oaid结果
     */
    OAID_RESULT,

    /**
     * oaid 变化
     */
    OAID_CHANGE,

    /**
     * 出现某些异常的时候
     */
    ON_UNCAUGHT_EXCEPTION,

    /**
     * service 链接出错
     */
    SERVICE_CONNECTION_ERROR,

    /**
     * oaid 初始化结束
     */
    OAID_INIT_FINISH
}

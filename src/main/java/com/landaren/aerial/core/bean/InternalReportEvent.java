/*
 * Fixed set of internal report events, each holding the lowercase string that getEventName returns
 * for reporting.
 */
package com.landaren.aerial.core.bean;

import org.jetbrains.annotations.NotNull;

public enum InternalReportEvent {
    //激活事件
    EVENT_ACTIVE("event_active"),
    //登录事件
    EVENT_LOGIN("event_login"),
    //创建订单事件
    EVENT_CREATE_ORDER("event_create_order"),
    //支付成功事件
    EVENT_PAY_SUCCESS("event_pay_success"),
    //进服事件
    EVENT_SERVER_ENTRY("event_server_entry"),


    /**
     * Unlike the other constants, its string does not carry the event_ prefix.
     */
    EVENT_FIREBASE_CONSENT("consent_agree_status");

    @NotNull
    private final String eventName;

    InternalReportEvent(String name) {
        this.eventName = name;
    }

    @NotNull
    public final String getEventName() {
        return eventName;
    }
}

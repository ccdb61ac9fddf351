/*
 * Field names for network alarm log entries: the module, send and receive moments, error and
 * status codes, response region, URL, request and response bodies, and three tk_ fields for a
 * code, message and request id.
 */
package com.torvinor.support.constants;

import org.jetbrains.annotations.NotNull;

public final class KibanaAlarmKeys {
    private KibanaAlarmKeys() {
    }

    @NotNull
    public static final KibanaAlarmKeys INSTANCE = new KibanaAlarmKeys();

    @NotNull
    public static final String KEY_MODULE = "module";
    /**
     * Java names and stored strings differ: KEY_SENT_REQUEST_TIMESTAMP writes sent_request_millis,
     * KEY_HTTP_CODE writes network_status_code, and KEY_REQUEST_DATA writes net_request_body.
     */
    @NotNull
    public static final String KEY_SENT_REQUEST_TIMESTAMP = "sent_request_millis";
    @NotNull
    public static final String KEY_SENT_REQUEST_TIME = "sent_request_time";
    @NotNull
    public static final String KEY_RECEIVE_RESPONSE_TIMESTAMP = "receive_response_millis";
    @NotNull
    public static final String KEY_RECEIVE_RESPONSE_TIME = "receive_response_time";
    @NotNull
    public static final String KEY_ERROR_CODE = "network_error_code";
    @NotNull
    public static final String KEY_HTTP_CODE = "network_status_code";
    @NotNull
    public static final String KEY_RESPONSE_REGION = "network_response_region";
    @NotNull
    public static final String KEY_URL = "network_url";
    @NotNull
    public static final String KEY_TK_CODE = "tk_code";
    @NotNull
    public static final String KEY_TK_MESSAGE = "tk_message";
    @NotNull
    public static final String KEY_TK_REQUEST_ID = "tk_request_id";
    @NotNull
    public static final String KEY_RESPONSE_DATA = "network_data";
    @NotNull
    public static final String KEY_REQUEST_DATA = "net_request_body";
}

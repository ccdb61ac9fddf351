/*
 * Defines fixed string keys that name alarm fields: the reporting module, the network status and
 * error codes, the URL and response data, and the tk request id, code and message.
 */
package com.landaren.platform.h5log.sdk;

import org.jetbrains.annotations.NotNull;

public final class AlarmKeys {

    @NotNull
    public static final String KEY_MODULE = "module";

    @NotNull
    public static final String KEY_HTTP_CODE = "network_status_code";

    @NotNull
    public static final String KEY_ERROR_CODE = "network_error_code";

    @NotNull
    public static final String KEY_URL = "network_url";

    @NotNull
    public static final String KEY_RESPONSE_DATA = "network_data";

    /**
     * The only instance; the private constructor below blocks creating others, and every key is
     * static.
     */
    @NotNull
    public static final AlarmKeys INSTANCE = new AlarmKeys();

    private AlarmKeys() {}

    @NotNull
    public static final String KEY_TK_REQUEST_ID = "tk_request_id";

    @NotNull
    public static final String KEY_TK_CODE = "tk_code";

    @NotNull
    public static final String KEY_TK_MESSAGE = "tk_message";
}

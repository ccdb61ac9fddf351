package com.landaren.combo.net.rxadapter;

import com.landaren.combo.net.Response;

/**
 * A call answered with an HTTP status outside 2xx.
 */
public class HttpException extends RuntimeException {
    private final int code;
    private final String message;
    private final transient Response<?> response;

    public HttpException(Response<?> response) {
        super("HTTP " + response.code() + " " + response.message());
        this.code = response.code();
        this.message = response.message();
        this.response = response;
    }

    /** The HTTP status code. */
    public int code() {
        return code;
    }

    /** The HTTP status message. */
    public String message() {
        return message;
    }

    public Response<?> response() {
        return response;
    }
}

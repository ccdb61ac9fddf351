package com.landaren.combo.net.rxadapter;

import com.landaren.combo.net.Response;

/**
 * The outcome of a call: its response (any HTTP status) or the error that kept it from getting
 * one.
 */
public final class Result<T> {
    private final Response<T> response;
    private final Throwable error;

    private Result(Response<T> response, Throwable error) {
        this.response = response;
        this.error = error;
    }

    public static <T> Result<T> response(Response<T> response) {
        if (response == null) throw new NullPointerException("response == null");
        return new Result<>(response, null);
    }

    public static <T> Result<T> error(Throwable error) {
        if (error == null) throw new NullPointerException("error == null");
        return new Result<>(null, error);
    }

    /** Null when the call failed before a response came. */
    public Response<T> response() {
        return response;
    }

    /** Null when a response came. */
    public Throwable error() {
        return error;
    }

    public boolean isError() {
        return error != null;
    }
}

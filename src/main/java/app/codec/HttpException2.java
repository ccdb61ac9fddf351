package app.codec;

import androidx.annotation.Nullable;

import java.io.IOException;

public final class HttpException2 extends IOException {

    public static final long SERIAL_VERSION = 1L;

    /**
     * Status used when none is known, as by the message-only constructor.
     */
    public static final int NO_STATUS_CODE = -1;

    /**
     * The response status code.
     */
    public final int statusCode;

    /**
     * Constructs a new {@code HttpException2} with the given response status code.
     *
     * @param statusCode the response status code
     */
    public HttpException2(int statusCode) {
        this("Http request failed", statusCode);
    }

    /**
     * Returns the response status code of this error.
     */
    public int getStatusCode() {
        return statusCode;
    }

    @Deprecated
    public HttpException2(String message) {
        this(message, NO_STATUS_CODE);
    }

    public HttpException2(String message, int statusCode) {
        this(message, statusCode, null);
    }

    public HttpException2(String message, int statusCode, @Nullable Throwable cause) {
        // The status is appended to the message, e.g. "Http request failed, status code: 404" from
        // the single-int constructor.
        super(message + ", status code: " + statusCode, cause);
        this.statusCode = statusCode;
    }
}

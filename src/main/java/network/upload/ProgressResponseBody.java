/*
 * Wraps a response body so that reading it reports the cumulative bytes read to the session's
 * progress listener, measured against the wrapped body's declared length. source() wraps the
 * underlying source once and caches the buffered result, so every reader shares one counter. The
 * listener and request are copied from the session at construction.
 */
package network.upload;

import com.landaren.astrolabe.upload.base.network.BaseRequest;

import java.io.IOException;

import listener.ProgressListener;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody<T extends BaseRequest> extends ResponseBody {
    /**
     * 返回的数据流
     */
    public final ResponseBody responseBody;
    /**
     * 监听
     */
    public ProgressListener listener;
    /**
     * 数据流接口
     */
    public BufferedSource bufferedSource;
    /**
     * request
     */
    public T request;

    public ProgressResponseBody(ResponseBody responseBody, UploadSession session) {
        this.responseBody = responseBody;
        this.listener = session.getFinishListener();
        this.request = (T) session.getRequest();
    }

    /**
     * These static accessors let the anonymous source in wrapSource reach this body's fields.
     */
    public static ProgressListener getListener(ProgressResponseBody body) {
        return body.listener;
    }

    public static BaseRequest getRequest(ProgressResponseBody body) {
        return body.request;
    }

    public static ResponseBody getResponseBody(ProgressResponseBody body) {
        return body.responseBody;
    }

    @Override
    public long contentLength() {
        return this.responseBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return this.responseBody.contentType();
    }

    public final Source wrapSource(Source outSource) {
        return new ForwardingSource(outSource) {
            public long bytesRead = 0;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // read() returns the number of bytes read, or -1 if this source is exhausted.
                this.bytesRead += bytesRead != -1 ? bytesRead : 0;
                if (getListener(ProgressResponseBody.this) != null && bytesRead != -1 && this.bytesRead != 0) {
                    // The total passed is the wrapped body's length, which OkHttp gives as -1 when
                    // it is unknown.
                    getListener(ProgressResponseBody.this).onProgress(getRequest(ProgressResponseBody.this), this.bytesRead, getResponseBody(ProgressResponseBody.this).contentLength());
                }
                return bytesRead;
            }
        };
    }

    @Override
    public BufferedSource source() {
        // Caching keeps a second source() call from wrapping again and restarting the count at
        // zero.
        if (this.bufferedSource == null) {
            this.bufferedSource = Okio.buffer(wrapSource(this.responseBody.source()));
        }
        return this.bufferedSource;
    }
}

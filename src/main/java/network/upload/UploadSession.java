/*
 * Bundles what one upload needs: the OkHttp client, the request, an optional Android context, a
 * cancellation holder and the upload, progress and failure listeners. ProgressRequestBody and
 * ProgressResponseBody read the progress listener and request from the session when they are
 * constructed. setFinishListener and setRequest must therefore be called before those bodies are
 * built for the new values to take effect.
 */
package network.upload;

import android.content.Context;

import com.landaren.astrolabe.upload.base.network.BaseRequest;

import listener.FailListener;
import listener.ProgressListener;
import listener.UploadListener;

import okhttp3.OkHttpClient;

public class UploadSession<Request extends BaseRequest, Result extends UploadResponse> {
    /**
     * call关闭器
     */
    public final CancelableCall cancellation = new CancelableCall();

    public final Context context;
    /**
     * Request
     */
    public Request request;
    /**
     * HttpClient
     */
    public OkHttpClient client;

    /**
     * Raw-typed; getUploadListener returns it with an unchecked conversion to the session's type
     * arguments.
     */
    public UploadListener uploadListener;
    /**
     * 正在上传监听器
     */
    public ProgressListener finishListener;
    /**
     * 上传失败监听器
     */
    public FailListener failListener;

    public UploadSession(OkHttpClient client, Request request) {
        // This constructor leaves the context null.
        this(client, request, null);
    }

    public Context getContext() {
        return this.context;
    }

    public CancelableCall getCancellation() {
        return this.cancellation;
    }

    public OkHttpClient getClient() {
        return this.client;
    }

    public UploadListener<Request, Result> getUploadListener() {
        return this.uploadListener;
    }

    public ProgressListener getFinishListener() {
        return this.finishListener;
    }

    public Request getRequest() {
        return this.request;
    }

    public FailListener getFailListener() {
        return this.failListener;
    }

    public void setClient(OkHttpClient client) {
        this.client = client;
    }

    public void setUploadListener(UploadListener<Request, Result> listener) {
        this.uploadListener = listener;
    }

    public void setFinishListener(ProgressListener listener) {
        this.finishListener = listener;
    }

    public void setRequest(Request request) {
        this.request = request;
    }

    public void setFailListener(FailListener listener) {
        this.failListener = listener;
    }

    public UploadSession(OkHttpClient client, Request request, Context context) {
        setClient(client);
        setRequest(request);
        // context is final, so only a constructor can set it.
        this.context = context;
    }
}

/*
 * Streams an InputStream as an OkHttp request body in chunks of at most BUFFER_SIZE bytes, and
 * reports the running byte count to the session's progress listener after each chunk. The listener
 * and request are copied from the UploadSession when the body is built, so they must be set on the
 * session beforehand. writeTo sends at most contentLength bytes and reports progress against that
 * figure.
 */
package network.upload;

import com.landaren.astrolabe.upload.base.network.BaseRequest;

import java.io.IOException;
import java.io.InputStream;

import listener.ProgressListener;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class ProgressRequestBody<T extends BaseRequest> extends RequestBody {

    public static final int BUFFER_SIZE = 2048;
    /**
     * 数据
     */
    public InputStream stream;
    /**
     * 数据流格式
     */
    public String mediaType;
    /**
     * 监听
     */
    public ProgressListener listener;

    /**
     * request
     */
    public T request;

    /**
     * 数据长度
     */
    public long contentLength;

    public ProgressRequestBody(InputStream stream, long contentLength, String mediaType, UploadSession session) {
        this.stream = stream;
        this.mediaType = mediaType;
        this.contentLength = contentLength;
        this.listener = session.getFinishListener();
        // Unchecked cast: the session's request is assumed to be of type T.
        this.request = (T) session.getRequest();
    }

    @Override
    public long contentLength() throws IOException {
        return this.contentLength;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(this.mediaType);
    }

    /**
     * 将数据请求至sink中
     *
     * @param sink 具体数据返回处
     * @throws IOException
     */
    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        Source source = Okio.source(this.stream);
        try {
            long total = 0L;
            while (total < this.contentLength) {
                // Never asks for more than what remains; e.g. contentLength 5000 gives reads of
                // 2048, 2048 and 904, with callbacks at 2048, 4096 and 5000.
                long read = Math.min(this.contentLength - total, BUFFER_SIZE);
                long readCount = source.read(sink.buffer(), read);
                // If the stream ends early, the loop stops with fewer bytes written than declared.
                if (readCount == -1) {
                    break;
                }
                total += readCount;
                // Flushing each chunk makes the reported total follow bytes pushed downstream
                // rather than bytes left sitting in the buffer.
                sink.flush();
                //监听，当有监听的时候 并且total不为0的时候进行回调
                if (this.listener != null && total != 0) {
                    this.listener.onProgress(this.request, total, this.contentLength);
                }
            }
        } finally {
            if (source != null) {
                source.close();
            }
        }
    }
}

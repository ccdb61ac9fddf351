/*
 * HTTP client driven by native code. The native side calls create, then init with its pointer,
 * then fetchResponse for each request. fetchResponse hands the request to
 * TelemetryJavaThreadExecutor.doTask, which sends it with HttpURLConnection. The finally block
 * then reports the stored pointer, this object, the body text and the status code through
 * onURLFetchComplete, so a task that runs reports back even when the request throws.
 */
package com.landaren.telemetry;

import com.landaren.telemetry.base.annotations.CalledByNative;
import com.landaren.telemetry.base.annotations.JNINamespace;
import com.landaren.telemetry.base.annotations.NativeClassQualifiedName;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

@JNINamespace("mihoyo::telemetry")
public class TelemetryUrlFetcherImpl {
    private static final String TAG = "TelemetryUrlFetcherImplAndroid";
    /**
     * Set by init and passed back unchanged in every completion callback.
     */
    private long mNativePtr;
    private TelemetryUrlFetcherImpl(){

    }

    @CalledByNative
    public static TelemetryUrlFetcherImpl create() {
        return new TelemetryUrlFetcherImpl();
    }

    private String readBody(InputStream inputStream) throws IOException {
        // Decodes with the platform default charset and joins lines with no separator, so a body
        // "a\nb" becomes "ab". The stream is closed afterwards.
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder builder = new StringBuilder();
        String tmp_line;
        while ((tmp_line = bufferedReader.readLine()) != null) {
            builder.append(tmp_line);
        }
        inputStream.close();
        return builder.toString();
    }

    /**
     * Writes the whole body and closes the stream, so it must be called once per request, before
     * reading the response.
     */
    private void writeBody(byte[] body, OutputStream outputStream) throws IOException {
        outputStream.write(body);
        outputStream.flush();
        outputStream.close();
    }


    @CalledByNative
    public void fetchResponse(final String url, final byte[] body, final String method, final HashMap<String, String> headers) {
        TelemetryJavaThreadExecutor.doTask(()-> {
            // These defaults are what gets reported if the request fails before a code or body is
            // read: -1 and "".
            int httpcode = -1;
            String ret = "";
            HttpURLConnection connection = null;
            try {
                URL requestUrl = new URL(url);
                connection = (HttpURLConnection) requestUrl.openConnection();
                // Upper-casing lets callers pass "post" or "get".
                connection.setRequestMethod(method.toUpperCase()); // POST/GET
                connection.setConnectTimeout(3000);
                connection.setReadTimeout(3000);
                // Set before the custom headers, so a Content-Type entry in headers replaces this
                // default.
                connection.setRequestProperty("Content-Type", "application/json");
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
                }
                // Only POST sends the body. For other methods the body array is ignored.
                if ("POST".equals(method.toUpperCase())) {
                    connection.setDoOutput(true);
                    writeBody(body, connection.getOutputStream());
                }
                connection.connect();
                httpcode = connection.getResponseCode();
                String statusDesc = "http code: " + httpcode;
                String msg = connection.getResponseMessage();
                String message = "http message: " + msg;
                // HttpURLConnection's getInputStream throws for error statuses (400 and above), so
                // a 404 reports code 404 with an empty body.
                ret = readBody(connection.getInputStream());
                String message2 = "http reponse: " + ret;
            } catch (Exception e) {
                String message = e.getMessage();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                // The native side is always notified, with whatever was received so far
                TelemetryUrlFetcherImplJni.get().onURLFetchComplete(mNativePtr, this, ret, httpcode);
            }
        });
    }


    @CalledByNative
    public void init(long nativePtr){
        // Must run before fetchResponse, because the callback sends back whatever pointer is
        // stored when the task finishes.
        mNativePtr = nativePtr;
    }

    public interface Natives{
        @NativeClassQualifiedName("MiHoYoURLFetcherAndroid")
        void onURLFetchComplete(long nativePtr, TelemetryUrlFetcherImpl obj, String result, int httpCode);
    }
}

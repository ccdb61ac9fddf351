/*
 * Holds an OkHttp call together with a cancel flag; cancel() cancels whatever call is attached and
 * sets the flag, which nothing clears afterward.
 */
package network.upload;

import okhttp3.Call;

public class CancelableCall {
    public volatile Call call;
    public volatile boolean cancelled;
    /**
     * 关闭call
     */
    public void cancel() {
        if (this.call != null) {
            this.call.cancel();
        }
        this.cancelled = true;
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    public void setCall(Call call) {
        this.call = call;
    }
}

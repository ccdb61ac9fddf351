// Stand-in for the Weibo SDK's error description (the SDK is not available here).
package weiboerror;

public class ShareError {
    public final int code;
    public final String message;

    public ShareError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}

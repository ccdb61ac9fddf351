// Stand-in for the Weibo SDK's share result callback (the SDK is not available here).
package weibocallback;

import weiboerror.ShareError;

public interface WeiboCallback {
    void onComplete();

    void onError(ShareError error);

    void onCancel();
}

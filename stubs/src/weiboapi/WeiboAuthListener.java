// Stand-in for the Weibo SDK's registration result listener (the SDK is not available here).
package weiboapi;

public interface WeiboAuthListener {
    void onSuccess();

    void onFailure(Exception e);
}

// Stand-in for the Weibo SDK's login settings (the SDK is not available here): kept, not used.
package weiboapi;

public class WeiboSdkConfig {
    public boolean webEnabled;
    public boolean ssoEnabled;
}

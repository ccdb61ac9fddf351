// Stand-in for the Weibo SDK's link part of a post (the SDK is not available here).
package com.sina.weibo.sdk.api;

public class WebpageObject {
    public String identify;
    public String actionUrl;
    public String title;
    public String description;
    public String defaultText;
    public byte[] thumbData;
}

// Stand-in for the Weibo SDK's text part of a post (the SDK is not available here).
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}

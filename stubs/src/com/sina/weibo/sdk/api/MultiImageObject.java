// Stand-in for the Weibo SDK's several-images part of a post (the SDK is not available here).
package com.sina.weibo.sdk.api;

import android.net.Uri;

import java.util.ArrayList;

public class MultiImageObject {
    public ArrayList<Uri> imageList;
}

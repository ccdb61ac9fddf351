// Stand-in for the Douyin open SDK's image media (the SDK is not available here): the image paths.
package com.bytedance.sdk.open.aweme.base;

import java.util.ArrayList;

public class ImageObject {
    public ArrayList<String> mImagePaths;
}

// Stand-in for the Douyin open SDK's share request (the SDK is not available here).
package douyinshare;

import com.bytedance.sdk.open.aweme.base.MediaContent;

import java.util.ArrayList;

public class DouyinShareRequest {
    public static class Builder {
        public MediaContent content;
        public String callerLocalEntry;
        public ArrayList<String> hashtags;
    }
}

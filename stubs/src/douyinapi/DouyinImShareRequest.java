// Stand-in for the Douyin open SDK's chat share request (the SDK is not available here).
package douyinapi;

import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.douyin.model.ContactHtmlObject;

public class DouyinImShareRequest {
    public static class Builder {
        public MediaContent content;
        public ContactHtmlObject htmlObject;
        public String callerLocalEntry;
    }
}

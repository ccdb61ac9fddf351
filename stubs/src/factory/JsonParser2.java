// Stand-in for the Douyin open SDK's chat-share response (the SDK is not available here).
package factory;

import callbackargs.GameCloudManager;

public class JsonParser2 {
    public static class ErrorResult extends GameCloudManager {
        public int errorCode;
        public String errorMsg;

        @Override
        public int getType() {
            return 6;
        }
    }
}

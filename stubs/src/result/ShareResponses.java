// Stand-in for the Douyin open SDK's share response (the SDK is not available here).
package result;

import callbackargs.GameCloudManager;

public class ShareResponses {
    public static class ShareResult extends GameCloudManager {
        public static final int SUCCESS = 0;
        public static final int CANCEL = -2;

        public int errorCode;
        public int subCode;
        public String errorMsg;

        @Override
        public int getType() {
            return 4;
        }

        public boolean isSuccess() {
            return errorCode == SUCCESS;
        }

        public boolean isCancel() {
            return errorCode == CANCEL;
        }
    }
}

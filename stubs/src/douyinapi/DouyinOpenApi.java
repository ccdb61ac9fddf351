// Stand-in for the Douyin open SDK's API object (the SDK is not available here): there is no Douyin
// app, so chat sharing is not supported and no share request is accepted.
package douyinapi;

import douyinshare.DouyinShareRequest;

public class DouyinOpenApi {
    public boolean isSupportImShare() {
        return false;
    }

    public boolean share(DouyinShareRequest.Builder request) {
        return false;
    }

    public boolean shareIm(DouyinImShareRequest.Builder request) {
        return false;
    }
}

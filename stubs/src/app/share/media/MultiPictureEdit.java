// Stand-in for the Kuaishou open SDK's several-pictures edit request (the SDK is not available
// here; the tree has copies of its single-picture and video requests beside it): ready when the
// pictures are content uris or every picture is on disk.
package app.share.media;

import android.os.Bundle;

import base.BaseRequest2;

import com.kwai.opensdk.sdk.constants.KwaiOpenSdkCmdEnum;

import java.io.File;

public class MultiPictureEdit {
    public static class Request2 extends BaseRequest2 {
        public MediaParams params;

        @Override
        public KwaiOpenSdkCmdEnum getCmd() {
            return KwaiOpenSdkCmdEnum.CMD_MULTI_PICTURE_EDIT;
        }

        @Override
        public String getCmdKey() {
            return getCmd().getBundleKey();
        }

        @Override
        public boolean isReady() {
            if (params == null || !params.isValid()) return false;
            if (params.skipFileCheck()) return true;
            for (String path : params.paths) {
                if (!FileChecks.isPicture(path) || !new File(path).exists()) return false;
            }
            return true;
        }

        @Override
        public void writeBundle(Bundle bundle) {
            bundle.putAll(MediaParams.MediaParamsReader.toBundle(params));
            super.writeBundle(bundle);
        }
    }
}

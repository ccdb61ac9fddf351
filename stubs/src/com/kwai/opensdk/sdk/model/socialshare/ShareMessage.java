// Stand-in for the Kuaishou open SDK's chat-share request (the SDK is not available here): a web
// page message for a Kuaishou chat.
package com.kwai.opensdk.sdk.model.socialshare;

import android.os.Bundle;

import base.BaseRequest2;

import com.kwai.opensdk.sdk.constants.KwaiOpenSdkCmdEnum;

public class ShareMessage {
    public static class Request2 extends BaseRequest2 {
        public KwaiMediaMessage message;

        @Override
        public KwaiOpenSdkCmdEnum getCmd() {
            return KwaiOpenSdkCmdEnum.CMD_SHARE_MESSAGE;
        }

        @Override
        public String getCmdKey() {
            return getCmd().getBundleKey();
        }

        @Override
        public boolean isReady() {
            return message != null && message.mediaObject instanceof KwaiWebpageObject
                && ((KwaiWebpageObject) message.mediaObject).webpageUrl != null;
        }

        @Override
        public void writeBundle(Bundle bundle) {
            super.writeBundle(bundle);
            bundle.putString("kwai_message_title", message.title);
            bundle.putString("kwai_message_description", message.description);
            bundle.putByteArray("kwai_message_thumb", message.thumbData);
            bundle.putString("kwai_message_url", ((KwaiWebpageObject) message.mediaObject).webpageUrl);
        }
    }
}

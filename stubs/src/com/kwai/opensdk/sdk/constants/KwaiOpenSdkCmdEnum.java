// Stand-in for the Kuaishou open SDK's command list (the SDK is not available here): the media
// commands the share requests name, each with the bundle key it travels under.
package com.kwai.opensdk.sdk.constants;

public enum KwaiOpenSdkCmdEnum {
    CMD_SHARE_MESSAGE("kwai_cmd_share_message"),
    CMD_MULTI_PICTURE_EDIT("kwai_cmd_multi_picture_edit"),
    CMD_SINGLE_PICTURE_EDIT("kwai_cmd_single_picture_edit"),
    CMD_SINGLE_PICTURE_PUBLISH("kwai_cmd_single_picture_publish"),
    CMD_SINGLE_VIDEO_CLIP("kwai_cmd_single_video_clip"),
    CMD_SINGLE_VIDEO_EDIT("kwai_cmd_single_video_edit"),
    CMD_SINGLE_VIDEO_PUBLISH("kwai_cmd_single_video_publish");

    private final String bundleKey;

    KwaiOpenSdkCmdEnum(String bundleKey) {
        this.bundleKey = bundleKey;
    }

    public String getBundleKey() {
        return bundleKey;
    }
}

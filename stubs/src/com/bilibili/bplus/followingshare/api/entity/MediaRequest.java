// Stand-in for the Bilibili share SDK's post request (the SDK is not available here): the text and
// local images of a post, and where it comes from.
package com.bilibili.bplus.followingshare.api.entity;

public class MediaRequest {
    private final String inputContent;
    private final String[] localImages;

    private MediaRequest(Builder builder) {
        inputContent = builder.inputContent;
        localImages = builder.localImages;
    }

    public String getInputContent() {
        return inputContent;
    }

    public String[] getLocalImages() {
        return localImages;
    }

    public String getFrom() {
        return "";
    }

    public String getExtension() {
        return "";
    }

    public long getShareBizId() {
        return 0L;
    }

    public int getShareBizType() {
        return 0;
    }

    public static class Builder {
        private String inputContent = "";
        private String[] localImages = new String[0];

        public Builder setInputContent(String content) {
            inputContent = content;
            return this;
        }

        public Builder setLocalImages(String[] images) {
            localImages = images;
            return this;
        }

        public MediaRequest build() {
            return new MediaRequest(this);
        }
    }
}

// Stand-in for the Xiaohongshu share SDK's settings (the SDK is not available here): kept, not used.
package com.xingin.xhssharesdk.model.config;

/**
 * Each setter stores its value and returns this object, so calls can be chained.
 */
public class XhsShareGlobalConfig {
    private boolean enableLog;
    private String fileProviderAuthority;
    private boolean clearCacheWhenShareComplete;
    private boolean needRegisterReceiverWithOutsideActivity;

    public XhsShareGlobalConfig setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
        return this;
    }

    public XhsShareGlobalConfig setFileProviderAuthority(String authority) {
        this.fileProviderAuthority = authority;
        return this;
    }

    public XhsShareGlobalConfig setClearCacheWhenShareComplete(boolean clear) {
        this.clearCacheWhenShareComplete = clear;
        return this;
    }

    public XhsShareGlobalConfig setNeedRegisterReceiverWithOutsideActivity(boolean need) {
        this.needRegisterReceiverWithOutsideActivity = need;
        return this;
    }
}

package com.landaren.astrolabe.utils.native_;

import org.jetbrains.annotations.NotNull;

import androidx.annotation.Keep;

/**
 * Log 上报回调接口
 *
 */
@Keep
public interface IAstrolabeNativeWrapperLogUploadCallback {

    /**
     * 上报开始
     */
    void onUploadStart();

    /**
     * 单个附件上报结束
     *
     * @param isSuccess      附件是否上报成功
     * @param attachmentName 附件名
     * @param attachmentPath 附件路径
     */
    void onAttachmentUploaded(boolean isSuccess, @NotNull String attachmentName, @NotNull String attachmentPath);

    /**
     * 上报结束
     *
     * @param isSuccess 是否上报成功
     * @param message   本次上报结束的提示信息
     */
    void onUploaded(boolean isSuccess, @NotNull String message);
}

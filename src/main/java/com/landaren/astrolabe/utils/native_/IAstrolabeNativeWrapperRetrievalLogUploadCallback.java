package com.landaren.astrolabe.utils.native_;

import org.jetbrains.annotations.NotNull;

import androidx.annotation.Keep;

/**
 * Log 找回上报回调接口
 *
 */
@Keep
public interface IAstrolabeNativeWrapperRetrievalLogUploadCallback extends IAstrolabeNativeWrapperLogUploadCallback {

    /**
     * 附件路径 Mapping
     *
     * @param attachmentName 附件名
     * @param fileId         文件 ID
     * @param fileSize       文件尺寸
     * @return 附件路径
     */
    @NotNull
    String onAttachmentPathMapping(@NotNull String attachmentName, long fileId, long fileSize);
}

/*
 * String keys for notification and permission settings prompts and their buttons. Three values
 * repeat strings from UploadPromptKeys: the two file upload settings keys, and IPS_BUTTON_CONFIRM,
 * whose value equals TIPS_BUTTON_CONFIRM there.
 */
package com.torvinor.support.constants;

import org.jetbrains.annotations.NotNull;

public final class UiPromptKeys {
    private UiPromptKeys() {
    }

    @NotNull
    public static final UiPromptKeys INSTANCE = new UiPromptKeys();

    @NotNull
    public static final String REASON_FOR_OPEN_NOTIFICATION = "reason_for_open_notification";

    /**
     * The value puts tips last, unlike the constant name.
     */
    @NotNull
    public static final String TIPS_FOR_GO_TO_SETTING_NOTIFICATION = "go_to_setting_notification_tips";

    /**
     * 权限设置页面，取消
     */
    @NotNull
    public static final String PERMISSION_GOTO_SETTING_CANCEL = "permission_go_setting_cancel";

    /**
     * 权限设置页面，确认
     */
    @NotNull
    public static final String PERMISSION_GOTO_SETTING_CONFIRM = "permission_go_setting_confirm";

    @NotNull
    public static final String FILE_UPLOAD_SETTING_CANCEL = "file_upload_setting_cancel";

    @NotNull
    public static final String FILE_UPLOAD_SETTING_CONFIRM = "file_upload_setting_confirm";

    /**
     * 确认
     */
    @NotNull
    public static final String IPS_BUTTON_CONFIRM = "tips_button_confirm";
}

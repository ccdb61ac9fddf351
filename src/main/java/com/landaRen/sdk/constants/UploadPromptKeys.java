/*
 * String keys for the prompts of a file upload flow, grouped for camera, photo album, the settings
 * dialog buttons, the choice of upload source and permission requests; each value is its
 * constant's name in lowercase.
 */
package com.landaRen.sdk.constants;

public class UploadPromptKeys {
    //相机
    public static final String FILE_UPLOAD_SETTING_CAMERA_TIP = "file_upload_setting_camera_tip";
    public static final String FILE_UPLOAD_SETTING_CAMERA_TITLE = "file_upload_setting_camera_title";

    //相册
    public static final String FILE_UPLOAD_SETTING_PHOTOS_TIP = "file_upload_setting_photos_tip";
    public static final String FILE_UPLOAD_SETTING_PHOTOS_TITLE = "file_upload_setting_photos_title";

    /**
     * These two values are the same strings as the like-named constants in UiPromptKeys, so
     * editing one class leaves the other unchanged.
     */
    public static final String FILE_UPLOAD_SETTING_CANCEL = "file_upload_setting_cancel";
    public static final String FILE_UPLOAD_SETTING_CONFIRM = "file_upload_setting_confirm";

    public static final String TIPS_BUTTON_CONFIRM = "tips_button_confirm";


    /**
     * The four keys below share the choose_file_upload_ prefix: one WAY entry plus cancel, photos
     * and camera options.
     */
    public static final String CHOOSE_FILE_UPLOAD_WAY = "choose_file_upload_way";
    public static final String CHOOSE_FILE_UPLOAD_CANCEL = "choose_file_upload_cancel";
    public static final String CHOOSE_FILE_UPLOAD_PHOTOS = "choose_file_upload_photos";
    public static final String CHOOSE_FILE_UPLOAD_CAMERA = "choose_file_upload_camera";


    public static final String TIPS_REQUEST_CAMERA_PERMISSION = "tips_request_camera_permission";
    public static final String TIPS_REQUEST_PHOTOS_PERMISSION = "tips_request_photos_permission";
}

/*
 * Holds the string keys that name cloud messages as compile-time constants. The keys come in a
 * cloud_ spelling and an on_ spelling, and pet_test fits neither, so code that matches keys by
 * their start must allow for all three forms.
 */
package app.constants;

import org.jetbrains.annotations.NotNull;

public final class CloudMessageKeys {
    @NotNull
    public static final String getClipboardData = "cloud_get_clipboard_data";
    @NotNull
    public static final String getData = "cloud_get_data";
    @NotNull
    public static final String getEditMsg = "on_get_edit_msg";
    @NotNull
    public static final String getInvokeResponse = "on_get_invoke_response";
    @NotNull
    public static final String initResponse = "on_init_response";
    @NotNull
    public static final CloudMessageKeys instance = new CloudMessageKeys();
    @NotNull
    public static final String notificationCallback = "on_notification_callback";
    @NotNull
    public static final String petTest = "pet_test";
    @NotNull
    public static final String setData = "cloud_set_data";
    @NotNull
    public static final String setSensorLevel = "cloud_set_sensor_level";
    @NotNull
    public static final String transmitData = "cloud_transmit_data";
}

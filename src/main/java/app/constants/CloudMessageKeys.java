package app.constants;

import Yc.k_2;

/**
 * String keys for cloud messages. Code that matches on them compares the exact values, so changing
 * a value breaks any sender or receiver still using the old string.
 */
public final class CloudMessageKeys {
    @k_2
    public static final String getClipboardData = "cloud_get_clipboard_data";
    @k_2
    public static final String getData = "cloud_get_data";
    @k_2
    public static final String getEditMsg = "on_get_edit_msg";
    @k_2
    public static final String getInvokeResponse = "on_get_invoke_response";
    @k_2
    public static final String initResponse = "on_init_response";
    @k_2
    public static final CloudMessageKeys instance = new CloudMessageKeys();
    @k_2
    public static final String notificationCallback = "on_notification_callback";
    @k_2
    public static final String petTest = "pet_test";
    @k_2
    public static final String setData = "cloud_set_data";
    @k_2
    public static final String setSensorLevel = "cloud_set_sensor_level";
    @k_2
    public static final String transmitData = "cloud_transmit_data";
}

/*
 * String constants giving the key text for report parameters such as app version, OS, screen,
 * network and device model. Each is a public static final String set from a literal, so Java
 * treats it as a compile-time constant and copies the value into every class that reads it. A
 * changed value reaches those classes only after they are recompiled.
 */
package app.report2;

import org.jetbrains.annotations.NotNull;

/**
 * 事件上报相关键
 *
 */
public final class ReportParamKeys {


    @NotNull
    public static final String appVersion = "app_version";
    @NotNull
    public static final String manufacturer = "manufacturer";
    @NotNull
    public static final String os = "os";
    /**
     * Key text follows no single style: androidId holds "androidid" and appVersion holds
     * "app_version", while gyroData and paymentType keep their camel case.
     */
    @NotNull
    public static final String androidId = "androidid";
    @NotNull
    public static final String isTablet = "istablet";
    @NotNull
    public static final String androidVersion = "android_version";
    @NotNull
    public static final String mac = "mac";
    @NotNull
    public static final String deviceId = "deviceid";
    @NotNull
    public static final String pkgName = "pkgname";
    @NotNull
    public static final String eventTimestamp = "event_timestamp";
    @NotNull
    public static final String lib = "lib";
    @NotNull
    public static final String libVersion = "lib_version";
    @NotNull
    public static final String appId = "appid";
    @NotNull
    public static final String resolution = "resolution";
    @NotNull
    public static final String networkType = "network_type";
    @NotNull
    public static final String osVersion = "osversion";
    @NotNull
    public static final String model = "model";
    @NotNull
    public static final String deviceType = "devicetype";

    @NotNull
    public static final String screenBrightness = "screen_brightness";
    @NotNull
    public static final String audioVolume = "audio_volume";
    @NotNull
    public static final String gyroData = "gyroData";
    @NotNull
    public static final String electricityData = "electricityData";
    @NotNull
    public static final String ua = "ua";
    @NotNull
    public static final String language = "language";

    @NotNull
    public static final String paymentType = "paymentType";

    /**
     * The keys are static, so reading them never needs INSTANCE.
     */
    @NotNull
    public static final ReportParamKeys INSTANCE = new ReportParamKeys();
}

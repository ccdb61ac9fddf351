package com.landaren.telemetry.base.natives;

import com.landaren.telemetry.TelemetryUrlFetcherImpl;

/**
 * The native methods of the telemetry library, one per Java method with a native counterpart.
 * They resolve only once libtelemetry is loaded.
 */
public final class GEN_JNI {
    public static boolean TESTING_ENABLED;
    public static boolean REQUIRE_MOCK;

    public static native void com_landaren_telemetry_TelemetryImpl_nativeInitEnv(long logLevel, long logDest);

    public static native void com_landaren_telemetry_TelemetryImpl_nativeSetConfig(String config);

    public static native void com_landaren_telemetry_TelemetryImpl_nativeReportToKibana(String url, String message, int reportIpMode, boolean isJsonObj);

    public static native void com_landaren_telemetry_TelemetryImpl_nativeReportToLogUpload(String url, String message, int reportIpMode, boolean isJsonObj);

    public static native void com_landaren_telemetry_TelemetryImpl_nativeStartKibanaService(String message);

    public static native void com_landaren_telemetry_TelemetryImpl_nativeStartLogUploadService(String message);

    public static native void com_landaren_telemetry_TelemetryImpl_nativeStopKibanaService(String message);

    public static native void com_landaren_telemetry_TelemetryImpl_nativeStopLogUploadService(String message);

    public static native void com_landaren_telemetry_TelemetryUrlFetcherImpl_onURLFetchComplete(long nativePtr, TelemetryUrlFetcherImpl obj, String result, int httpCode);
}

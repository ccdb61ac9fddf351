/*
 * Extends IReportModule with setUp, which takes a context, report config and base params, and
 * alarm, which takes a level, a message and an optional type, code and extra field map.
 */
package com.landaren.platform.h5log.sdk;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import android.content.Context;

import java.util.Map;

public interface IH5LogReportModule extends IReportModule {
    void setUp(@NotNull Context context, @NotNull ReportConfig reportConfig, @NotNull BaseParams baseParams);

    void alarm(int alarmLevel, @NotNull String message, @Nullable String type, @Nullable String code, @Nullable Map<String, ? extends Object> moduleExtra);

    void setBranoMex(@NotNull String branoMex);
}

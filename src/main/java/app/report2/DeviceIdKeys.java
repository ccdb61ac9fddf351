/*
 * String constants for device-related values, read by key; a field name need not equal its key
 * text, since timezone holds "tz".
 */
package app.report2;

import org.jetbrains.annotations.NotNull;

public final class DeviceIdKeys {

    @NotNull
    public static final String oaid = "oaid";
    @NotNull
    public static final String gaid = "gaid";

    // 时区
    @NotNull
    public static final String timezone = "tz";
    // SIM运营商
    @NotNull
    public static final String carrier = "carrier";

    @NotNull
    public static final DeviceIdKeys INSTANCE = new DeviceIdKeys();
}

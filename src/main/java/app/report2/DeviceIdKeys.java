package app.report2;

import Yc.k_2;

public final class DeviceIdKeys {

    /**
     * These are device identifier keys. The time zone key below is the short "tz".
     */
    @k_2
    public static final String oaid = "oaid";
    @k_2
    public static final String gaid = "gaid";

    // 时区
    @k_2
    public static final String timezone = "tz";
    // SIM运营商
    @k_2
    public static final String carrier = "carrier";

    @k_2
    public static final DeviceIdKeys INSTANCE = new DeviceIdKeys();
}

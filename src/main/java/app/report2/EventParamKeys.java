package app.report2;

import Yc.k_2;

public final class EventParamKeys {

    @k_2
    public static final String who = "who";

    @k_2
    public static final String transactionId = "transactionId";
    @k_2
    public static final String currencyAmount = "currencyAmount";
    /**
     * This value is all lowercase, unlike currencyAmount.
     */
    @k_2
    public static final String currencyType = "currencytype";


    @k_2
    public static final String eventName = "event_name";
    @k_2
    public static final String isDefaultEvent = "isdefaultevent";

    /**
     * The field name and value differ: the key written is "device_fp".
     */
    @k_2
    public static final String deviceFingerprint = "device_fp";

    @k_2
    public static final EventParamKeys INSTANCE = new EventParamKeys();
}

/*
 * String keys for event parameters. The key text does not follow one style: currencyType holds
 * all-lowercase "currencytype" while transactionId keeps camel case, so match keys by their value,
 * not by the field name.
 */
package app.report2;

import org.jetbrains.annotations.NotNull;

public final class EventParamKeys {

    @NotNull
    public static final String who = "who";

    @NotNull
    public static final String transactionId = "transactionId";
    @NotNull
    public static final String currencyAmount = "currencyAmount";
    @NotNull
    public static final String currencyType = "currencytype";


    @NotNull
    public static final String eventName = "event_name";
    @NotNull
    public static final String isDefaultEvent = "isdefaultevent";

    @NotNull
    public static final String deviceFingerprint = "device_fp";

    @NotNull
    public static final EventParamKeys INSTANCE = new EventParamKeys();
}

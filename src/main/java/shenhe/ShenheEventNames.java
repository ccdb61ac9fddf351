/*
 * Holds event name strings as static constants, plus one shared instance of the holder class.
 */
package shenhe;

import org.jetbrains.annotations.NotNull;

public final class ShenheEventNames {
    @NotNull
    public static final String DB_COUNT_LIMIT = "db_count_limit";
    @NotNull
    public static final String DELETE_EVENT_FROM_DB_FAIL = "delete_event_from_db_fail";
    @NotNull
    public static final String INIT = "shenhe_init";
    /**
     * INSTANCE is not needed to read the strings, because they are static.
     */
    @NotNull
    public static final ShenheEventNames INSTANCE = new ShenheEventNames();
    @NotNull
    public static final String LOOPER_EXCEPTION = "shenhe_looper_exception";
    @NotNull
    public static final String REPORT_SIZE_OVERSIZE = "shenhe_report_size_oversize";

}

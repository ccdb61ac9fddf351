package shenhe;

import annotations.NonNullValue;

public final class ShenheEventNames {
    @NonNullValue
    public static final String DB_COUNT_LIMIT = "db_count_limit";
    @NonNullValue
    public static final String DELETE_EVENT_FROM_DB_FAIL = "delete_event_from_db_fail";
    @NonNullValue
    public static final String INIT = "shenhe_init";
    /**
     * Created during class initialization. The class has no instance fields, so this object
     * carries no state.
     */
    @NonNullValue
    public static final ShenheEventNames INSTANCE = new ShenheEventNames();
    @NonNullValue
    public static final String LOOPER_EXCEPTION = "shenhe_looper_exception";
    @NonNullValue
    public static final String REPORT_SIZE_OVERSIZE = "shenhe_report_size_oversize";

}

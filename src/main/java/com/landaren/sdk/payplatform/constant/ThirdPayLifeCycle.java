package com.landaren.sdk.payplatform.constant;

/**
 * Where the native cashier stands with the third-party pay app, so that coming back to the
 * cashier can tell a finished payment from one still to be checked.
 */
public enum ThirdPayLifeCycle {
    /** No third-party pay started. */
    THIRD_PAY_NO_CALL,
    /** The pay app was started; no answer yet. */
    START_THIRD_PAY,
    /** The pay app answered success; the order check follows. */
    THIRD_PAY_SUCCESS,
    /** The pay app answered cancel or failure. */
    THIRD_PAY_NOT_SUCCESS,
    /** The order is being checked with the server. */
    THIRD_PAY_CHECK_ORDER,
    /** The order check gave a final answer. */
    THIRD_PAY_FLOW_FINISHED,
    /** The order check on coming back failed; it is tried again on the next resume. */
    CHECK_ORDER_RESUME_FAILED
}

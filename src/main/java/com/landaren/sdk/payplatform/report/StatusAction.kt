/*
 * Lists the steps of one payment, each carrying a lowercase string value.
 */
package com.landaren.sdk.payplatform.report

/** Steps of one payment. */
enum class StatusAction(val value: String) {
    /**
     * Each value string is the constant's name in lower case; renaming a constant leaves its
     * string unchanged.
     */
    RECEIVE_PAY_REQUEST("receive_pay_request"),
    REQUEST_TOKEN_RESULT("request_token_result"),
    CREATE_ORDER_START("create_order_start"),
    CREATE_SUCCESS("create_success"),
    CREATE_FAIL("create_fail"),
    THIRD_PAY_SUCCESS("third_pay_success"),
    THIRD_PAY_FAIL("third_pay_fail"),
    CHECK_ORDER_START("check_order_start"),
    CHECK_ORDER_END("check_order_end"),
    CHECK_ORDER_SUCCESS("check_order_success"),
    CHECK_ORDER_FAIL("check_order_fail"),
    FINAL_PAY_SUCCESS("final_pay_success"),
    FINAL_PAY_FAIL("final_pay_fail")
}

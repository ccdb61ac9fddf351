/*
 * Holds read-only nullable strings that each default to empty, so it can be built with no
 * arguments.
 */
package com.landaren.platform.account.sdk.bean

data class OneKeyLoginInfo(
    val number: String? = "",
    val telecom: String? = "",
    val protocolName: String? = "",
    val protocolUrl: String? = "",
    val operatorType: String? = "",
)

/*
 * Carries two strings and an integer status, compared and copied by value.
 */
package com.landaren.zennorio.commonlib.net.converter.bean

data class PermitHttpStatusData(
    val info: String,
    val msg: String,
    val status: Int
)

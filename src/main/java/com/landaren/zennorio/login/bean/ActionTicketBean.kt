/*
 * Response envelope with an untyped `data` payload, a message text and an integer retcode.
 */
package com.landaren.zennorio.login.bean

data class ActionTicketBean(
    val `data`: Any,
    val message: String,
    val retcode: Int
)

/*
 * Plain data holder with six nullable fields; configs is typed as Any.
 */
package com.torvinor.framework.experimental.entities

data class ABTestEntity(
    val code: String?,
    val type: Int?,
    val configId: String?,
    val period_id: String?,
    val version: String?,
    val configs: Any?
)

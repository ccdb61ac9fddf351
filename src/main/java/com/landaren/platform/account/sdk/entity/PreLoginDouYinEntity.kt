/*
 * Holds one nullable mobile string. With no annotation, Gson reads it from the JSON key mobile.
 */
package com.landaren.platform.account.sdk.entity

data class PreLoginDouYinEntity(
    val mobile: String?
)

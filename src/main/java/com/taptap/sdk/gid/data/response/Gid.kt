/*
 * Serializable wrapper holding a single id string from a response.
 */
package com.taptap.sdk.gid.data.response

import kotlinx.serialization.Serializable

@Serializable
data class Gid(
    val id: String
)

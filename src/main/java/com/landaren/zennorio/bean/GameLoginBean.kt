/*
 * Gson maps the login response's new_user JSON flag into newUser.
 */
package com.landaren.zennorio.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GameLoginBean(
    @SerializedName("new_user")
    val newUser: Boolean
)

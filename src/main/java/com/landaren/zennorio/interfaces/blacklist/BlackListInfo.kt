/*
 * Gson-mapped ban record that pairs optional details with a flag whose constructor default is
 * true.
 */
package com.landaren.zennorio.interfaces.blacklist

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BlackListInfo(

@SerializedName("forbidden_info")

val info: ForbiddenInfo?,
@SerializedName("is_forbidden")
val isForbidden: Boolean = true,

)

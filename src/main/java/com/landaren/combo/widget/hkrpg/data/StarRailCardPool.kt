/*
 * Holds a card pool parsed from JSON with Gson: a list of avatar entries plus a title made of
 * StringSnap segments.
 */
package com.landaren.combo.widget.hkrpg.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class StarRailCardPool(
    @SerializedName("avatar_list")
    val avatarInfo: List<AvatarInfo> = emptyList(),
    @SerializedName("title")
    val title: List<StringSnap> = emptyList()
) {

    /**
     * Each avatar entry has an icon URL and a rarity that defaults to 5.
     */
    @Keep
    data class AvatarInfo(
        @SerializedName("icon_url")
        val iconUrl: String = "",
        @SerializedName("rarity")
        val rarity: Int = 5
    )

}

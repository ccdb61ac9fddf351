/*
 * Holds a Gson-mapped list of avatar entries, each implementing IBgInfo, and lets callers check
 * whether an entry has a parseable border color and the text fields it needs.
 */
package com.landaren.combo.widget.hkrpg.data

import android.annotation.SuppressLint
import android.graphics.Color
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class StarRailCalendarWidgetAvatarList(
    @SerializedName("avatar_list")
    val avatarList: List<AvatarInfo> = listOf()
) {

    data class AvatarInfo(
        @SerializedName("avatar_base_type")
        val avatarBaseType: String = "",
        @SerializedName("background_pic")
        override var res: Any = "",
        @SerializedName("border_color")
        override val coverColorValue: String = "",
        @SerializedName("damage_type")
        val damageType: String = "",
        @SerializedName("element")
        val element: String = "",
        @SerializedName("icon_url")
        val iconUrl: String = "",
        @SerializedName("item_id")
        val itemId: String = "",
        @SerializedName("item_name")
        override val itemName: String = "",
        @SerializedName("rarity")
        val rarity: Int = 0
    ) : IBgInfo {

        @Transient
        override var isSelect: Boolean = false

        @SuppressLint("Range")
        fun isValid(): Boolean {
            // Any exception from parsing, such as for text that is not a color, marks the color
            // invalid; "#FF8800" parses.
            val isValidColor = try {
                Color.parseColor(coverColorValue)
                true
            } catch (e: Exception) {
                false
            }

            // Because res is typed Any, a later non-String assignment fails this check even when
            // the text fields are filled.
            return res is String && res.toString().isNotBlank() && itemName.isNotBlank() && coverColorValue.isNotBlank() && isValidColor
                    && avatarBaseType.isNotBlank() && damageType.isNotBlank()
        }

        /**
         * These entries always report themselves as non-default.
         */
        override fun isDefault() = false
    }

}

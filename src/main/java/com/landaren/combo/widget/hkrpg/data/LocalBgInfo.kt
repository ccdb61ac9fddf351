/*
 * Describes a background image bundled as a drawable resource, defaulting to SRCBgLocal's default
 * image and cover color.
 */
package com.landaren.combo.widget.hkrpg.data

import androidx.annotation.DrawableRes
import com.landaren.combo.widget.hkrpg.bg.SRCBgLocal

data class LocalBgInfo(
    @DrawableRes
    override val res: Int = SRCBgLocal.defaultBgResId,
    override val itemName: String = "",
    override val coverColorValue: String = SRCBgLocal.defaultCoverColor,
) : IBgInfo {
    /**
     * Sits outside the constructor, so equals and copy ignore selection, and it is not serialized.
     */
    @Transient
    override var isSelect: Boolean = false
    override fun isDefault(): Boolean = true
}

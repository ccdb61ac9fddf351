package com.landaren.combo.widget.hkrpg.data

/**
 * 背景基础信息
 *
 * The Kotlin form of IBgInfo.java: its implementers (LocalBgInfo, the server's AvatarInfo) give
 * these members as properties, which can override only a Kotlin interface's properties.
 */
interface IBgInfo {

    /**
     * 拿到当前item的图
     */
    val res: Any

    /**
     * 拿到item的名字
     */
    val itemName: String

    /**
     * 当前item是否为默认图
     */
    fun isDefault(): Boolean

    /**
     * 当前item的封面颜色值
     */
    val coverColorValue: String

    /**
     * 当前的item数据是否被选中（设置其选中状态）
     */
    var isSelect: Boolean
}

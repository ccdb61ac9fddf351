/*
 * Holds a Bilibili share's fixed kind and editable text; create() returns a new mixed-post action.
 */
package com.landaren.sora.share.core

open class BiliShareAction(val shareType : BiliShareType) {

    companion object {

        //  创建混合动态
        fun create() : BiliMixShareAction {
            return BiliMixShareAction()
        }
    }

    enum class BiliShareType() {
        // 混合动态
        MIX,
        // 画板分享
        SKETCH
    }
    /**
     * Starts empty and is sent as the post's input text.
     */
    var content = ""
}

package com.landaren.sora.share.core

import sharing.JsonParser2

open class BiliShareAction(val shareType : BiliShareType) {

    companion object {

        //  创建混合动态
        fun createMixAction() : JsonParser2 {
            return JsonParser2()
        }
    }

    enum class BiliShareType() {
        // 混合动态
        MIX,
        // 画板分享
        SKETCH
    }
    var content = ""
}

package com.landaren.zennorio.commonlib.bean

/** What tapping a news row does, as the news API names it (jump_type). */
enum class QueueNewsRowJumpType {
    /** Opens the row's link in the browser. */
    EXTERNAL_BROWSER
}

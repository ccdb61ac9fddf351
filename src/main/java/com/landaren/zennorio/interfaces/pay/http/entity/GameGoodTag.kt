/*
 * Names the badges as constants; their names and declaration order fix what name() and ordinal()
 * return, so renaming or reordering changes both.
 */
package com.landaren.zennorio.interfaces.pay.http.entity

/** The badges a game good may carry (GameGoodItemTag.tag / GoodItemTag.tag). */
enum class GameGoodTag {
    GAME_TAG_DOUBLE_CRYSTAL,
    GAME_TAG_BONUS_CRYSTAL,
    GAME_TAG_BONUS_UGC_CRYSTAL,
    GAME_TAG_ONCE_GIFT_PLAYCARD,
    GAME_TAG_ONCE_GIFT_FREETIME,
    GAME_TAG_DAILY_GIFT_FREETIME,
    GAME_TAG_LIMITED_GIFT_PLAYCARD,
    GAME_TAG_PURCHASE_LIMITED,
    GAME_TAG_PURCHASE_PROGRESS,
    GAME_TAG_GIFT_42_PLAYCARD,
    GAME_TAG_GIFT_7_PLAYCARD
}

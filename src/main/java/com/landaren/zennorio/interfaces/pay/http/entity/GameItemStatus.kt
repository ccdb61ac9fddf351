package com.landaren.zennorio.interfaces.pay.http.entity

/**
 * A game good's purchase state as the item list reports it (GameGoodItem.status): normal and
 * discount may be bought, the others say why not.
 */
enum class GameItemStatus {
    GAME_ITEM_STATUS_NORMAL,
    GAME_ITEM_STATUS_DISCOUNT,
    GAME_ITEM_STATUS_BUY_NOT_ALLOWED,
    GAME_ITEM_STATUS_TRIGGER_LIMIT,
    GAME_ITEM_STATUS_LEVEL_NOT_ALLOWED,
    GAME_ITEM_STATUS_TIME_NOT_ALLOWED
}

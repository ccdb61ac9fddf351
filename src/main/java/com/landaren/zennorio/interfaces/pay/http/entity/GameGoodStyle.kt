package com.landaren.zennorio.interfaces.pay.http.entity

/** How a game good's card is drawn (GameGoodItem.style): limited goods get the wide card. */
enum class GameGoodStyle {
    ITEM_STYLE_NORMAL,
    ITEM_STYLE_LIMITED
}

package com.landaren.zennorio.commonlib.bean

/** The gamepad families the client tells apart (button names, guides). */
enum class GamepadType {
    XBOX,
    PS4,
    PS5,
    LOGITECH
}

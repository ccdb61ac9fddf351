package com.petterp.floatingx.assist

/** Where the floating window sits on the screen: at the left edge, halfway down. */
enum class Direction {
    LEFT_OR_CENTER
}

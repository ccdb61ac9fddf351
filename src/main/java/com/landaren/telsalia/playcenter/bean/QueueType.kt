package com.landaren.telsalia.playcenter.bean

/**
 * A type of queue
 *
 */
enum class QueueType(valueIn: String) {
    COIN("coin");

    /**
     * Lowercase string form of the constant.
     */
    val value: String = valueIn
}

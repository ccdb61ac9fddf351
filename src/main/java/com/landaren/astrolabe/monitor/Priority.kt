package com.landaren.astrolabe.monitor

/**
 * Priority of a stored monitor event; the value is what the database column holds.
 */
enum class Priority(val value: Int) {
    NORMAL(0),
    HIGH(1)
}

package com.torvinor.framework.module.log

/**
 * Levels of the web pages' logs, lowest first; the h5log module reports a message when its level
 * is at or above the configured one.
 */
enum class LogLevel {
    Debug,
    Info,
    Warn,
    Error
}

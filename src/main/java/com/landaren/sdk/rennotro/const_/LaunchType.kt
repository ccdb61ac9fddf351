package com.landaren.sdk.rennotro.const_

/** How the launch entry was reached: a fresh start (onCreate) or a new link into a running app (onNewIntent). */
enum class LaunchType {
    ON_CREATE,
    NEW_INTENT
}

/*
 * Eight environment names; NetEngine stores one and compares it with RELEASE and RELEASE_OS.
 */
package com.landaren.platform.sdk.branomex

enum class Env {
    DEV,
    PTS,
    PRE,
    RELEASE,
    DEV_OS,
    PTS_OS,
    PRE_OS,
    RELEASE_OS
}

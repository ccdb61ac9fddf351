/*
 * Defines three outcome values; lowercase constants give lowercase names from name().
 */
package com.landaren.platform.oaidkit

enum class OAIDResult {
    success,
    fail,
    unknown
}

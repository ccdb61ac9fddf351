/*
 * Pairs a LatestReleaseData payload with an integer code, as one immutable value.
 */
package com.landaren.zennorio.upgrade.entities

data class LatestReleaseBean(
    val `data`: LatestReleaseData,
    val code: Int
)

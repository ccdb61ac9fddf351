package com.landaren.astrolabe.shenhe

/**
 * What the business-event store does with events older than the configured expiry: keep them
 * (NONE) or drop them (EXPIRED).
 */
enum class ExpiredStrategy {
    NONE,
    EXPIRED
}

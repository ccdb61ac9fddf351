package com.landaren.astrolabe.core.event

/**
 * Which log server the reports go to: the development one, the mainland production one, or the
 * overseas production one.
 */
enum class ServiceEnv {
    DEV,
    PROD,
    OS_PROD
}

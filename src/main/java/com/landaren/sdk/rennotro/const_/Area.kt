package com.landaren.sdk.rennotro.const_

/** The region the package was built for. */
enum class Area {
    MAINLAND,
    OVERSEA
}

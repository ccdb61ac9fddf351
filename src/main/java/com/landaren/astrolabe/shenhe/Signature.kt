package com.landaren.astrolabe.shenhe

/**
 * How business-event uploads are signed.
 */
enum class Signature {
    HMACSHA1
}

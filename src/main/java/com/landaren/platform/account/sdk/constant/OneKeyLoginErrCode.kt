package com.landaren.platform.account.sdk.constant

/** Where a one-key login failure came from. */
enum class OneKeyLoginErrCode(val code: Int) {
    SHANYAN(-20100),
    PASSPORT(-20101),
    NETWORK(-20102)
}

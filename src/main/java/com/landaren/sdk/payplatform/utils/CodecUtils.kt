package com.landaren.sdk.payplatform.utils

import android.util.Base64

object CodecUtils {

    /** Standard Base64 on one line, without line breaks. */
    fun base64Encode(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)
}

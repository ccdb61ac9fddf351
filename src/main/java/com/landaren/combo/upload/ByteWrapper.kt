package com.landaren.combo.upload

import androidx.annotation.Keep

/**
 * The bytes the engine hands to UploaderInvoke.uploadBuffer.
 */
@Keep
class ByteWrapper(@JvmField val data: ByteArray)

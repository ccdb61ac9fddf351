/*
 * Generic response wrapper with a return code, a message and a typed data payload.
 */
package com.landaren.zennorio.interfaces.router

import androidx.annotation.Keep

@Keep
data class BaseBean<T>(val retcode: Int, val message: String, val data: T)

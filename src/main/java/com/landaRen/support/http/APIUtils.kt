/*
 * Runs an API call on Dispatchers.IO and turns its outcome into a Result. A successful
 * BaseResponse gives Result.Success with its data. An unsuccessful one gives Result.Error wrapping
 * an APIException built from retCode and toast. Anything thrown by call becomes Result.Error
 * instead of propagating, so callers branch on the result type.
 */
package com.landaRen.support.http

import com.landaren.hotfix.runtime.patch.RuntimeDirector

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object APIUtils {
    @JvmField
    var m__m: RuntimeDirector? = null

    suspend fun <T> wrap(call: suspend CoroutineScope.() -> BaseResponse<T>): Result<T> = if (m__m?.isRedirect(0) == true) m__m?.invocationDispatch(0, this, arrayOf<Any>(call)) as Result<T>
                                                                                            else
        withContext(Dispatchers.IO) {
            try {
                val response = call()

                if (response.isSuccess()) {
                    Result.Success(response.data)
                } else {
                    Result.Error(APIException(response.retCode, response.toast))
                }
            } catch (e: Throwable) {
                Result.Error(e)
            }
        }
}

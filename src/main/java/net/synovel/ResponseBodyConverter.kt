/*
 * Turns a response body into T after checking a status envelope. The body is read once into a
 * string, which is parsed first as HttpStatus and, in one case, again as PermitHttpStatus. The
 * final parse into the target type happens only if no check threw. Outcomes: retcode 0 with code 0
 * succeeds; retcode 0 with code 200 also requires data.status == 1; any other pair throws unless
 * permitErrors is true. A body that does not parse as the envelope becomes ApiException(-3000).
 */
package net.synovel

import app.log.SoraLog
import app.net.error.ApiException
import com.google.gson.reflect.TypeToken
import com.landaren.zennorio.commonlib.net.converter.bean.HttpStatus
import com.landaren.zennorio.commonlib.net.converter.bean.PermitHttpStatus
import com.landaren.zennorio.commonlib.utils.getGson
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import okhttp3.ResponseBody
import retrofit2.Converter

class ResponseBodyConverter<T>(
    private val typeToken: TypeToken<T>,
    private val permitErrors: Boolean
) : Converter<ResponseBody, T?> {

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    /**
     * Gson's TypeToken constructor is protected, so a subclass is needed to capture the generic
     * type HttpStatus.
     */
    class HttpStatusTypeToken : TypeToken<HttpStatus>()

    class PermitHttpStatusTypeToken : TypeToken<PermitHttpStatus>()

    override fun convert(value: ResponseBody): T? {
        val runtimeDirector = m__m
        if (runtimeDirector?.isRedirect("-6653e601", 0) == true) {
            return runtimeDirector.invocationDispatch(
                "-6653e601",
                0, this, value
            ) as T?
        }
        /**
         * A response body can be read only once, so this string is reused for every parse below.
         */
        val json = value.string()
        val httpStatus: HttpStatus = try {
            SoraLog.debug("httpResponse -->gson parse : $json")
            getGson().fromJson(json, HttpStatusTypeToken().type)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            SoraLog.debug("gson parse error")
            value.close()
            throw ApiException(-3000, "gson parse error")
        }
        SoraLog.debug("httpStatus.code --> " + httpStatus.code + " httpStatus.retcode --> " + httpStatus.retcode)
        val status: PermitHttpStatus
        /**
         * Only retcode 0 and code 0 skips all checks; for example, retcode 0 with code 404 goes to
         * the else branch below.
         */
        if (!(httpStatus.retcode == 0 && httpStatus.code == 0)) {
            // retcode 0 with code 200: the data carries a permit status
            if (httpStatus.retcode == 0 && httpStatus.code == 200) {
                status = getGson().fromJson<PermitHttpStatus>(
                    json,
                    PermitHttpStatusTypeToken().type
                )
                // Any data.status other than 1 is rejected with fixed code 2001, carrying data.msg
                // and data.status.
                if (status.data.status != 1) {
                    value.close()
                    throw ApiException(
                        2001,
                        status.data.msg, status.data.status
                    )
                }
            } else {
                if (!permitErrors) {
                    value.close()
                    // Prefers retcode over code: retcode 5 gives ApiException(5, message), while
                    // retcode 0 with code 404 gives ApiException(404, raw JSON body).
                    throw ApiException(
                        if (httpStatus.retcode != 0) httpStatus.retcode else httpStatus.code,
                        if (httpStatus.retcode != 0) httpStatus.message else json
                    )
                }
            }
        }
        /**
         * Also reached with error codes when permitErrors is true, so the caller then gets the
         * body parsed as T.
         */
        return getGson().fromJson(json, typeToken.type)
    }

}

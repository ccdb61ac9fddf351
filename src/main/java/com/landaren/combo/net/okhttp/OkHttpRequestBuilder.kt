/*
 * Builds an OkHttp Request step by step: headers go into a Request.Builder, and query parameters
 * go into an HttpUrl.Builder parsed from the constructor URL. Bodies pass through convert before
 * PUT or POST. request() joins the two builders, so call it last. A body conversion failure is not
 * thrown: put and post store it in throwable for the caller to check. An unparsable URL only shows
 * up when request() throws.
 */
package com.landaren.combo.net.okhttp

import com.landaren.combo.net.AbstractRequestBuilder
import com.landaren.combo.net.IConverter
import com.landaren.combo.net.NetClient
import com.landaren.combo.net.exception.HttpParseException
import com.landaren.combo.net.exception.RequestConvertException
import com.landaren.combo.utils.JSONHelper
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody

class OkHttpRequestBuilder(private val url: String) : AbstractRequestBuilder<Any, RequestBody, Request>() {

    /**
     * Holds the last exception from body conversion in put or post; a later successful call does
     * not clear it.
     */
    internal var throwable: Throwable? = null
    private val requestBuilder = Request.Builder()
    /**
     * Null when the URL cannot be parsed; query methods then add nothing and request() throws
     * HttpParseException.
     */
    private val httpUrlBuilder: HttpUrl.Builder? = HttpUrl.parse(url)?.newBuilder()

    /**
     * Replaces any existing values for this header name, while addHeader keeps them and appends
     * another.
     */
    override fun header(key: String, value: String): OkHttpRequestBuilder {
        requestBuilder.header(key, value)
        return this
    }

    override fun addHeader(key: String, value: String): OkHttpRequestBuilder {
        requestBuilder.addHeader(key, value)
        return this
    }

    override fun queries(vararg pairs: Pair<String, String>): OkHttpRequestBuilder {
        pairs.forEach {
            httpUrlBuilder?.addQueryParameter(it.first, it.second)
        }
        return this
    }

    override fun query(key: String, value: String): OkHttpRequestBuilder {
        httpUrlBuilder?.addQueryParameter(key, value)
        return this
    }

    /**
     * A RequestBody is returned unchanged. Otherwise a converter registered for the value's exact
     * runtime class is used, and without one the value is serialized as JSON. A null result from
     * either path ends in RequestConvertException.
     */
    override fun convert(value: Any): RequestBody {
        if (value is RequestBody) {
            return value
        }

        // IConverter convert body
        val converter =
            NetClient.typeConverter[value.javaClass] as IConverter.RequestBodyConverter<Any>?
        val body: RequestBody? = if (converter == null) {
            // no converter registered: serialize as JSON
            RequestBody.create(MediaType.get("application/json; charset=UTF-8"),
                JSONHelper.toJSONString(value))
        } else {
            converter.convert(value) as RequestBody?
        }

        // null request body
        if (body == null) {
            throw RequestConvertException("convert failed: result is null")
        }
        return body
    }

    override fun request(): Request {
        val httpUrl = httpUrlBuilder?.build() ?: throw HttpParseException("url parse error: $url")
        return requestBuilder.url(httpUrl).build()
    }

    fun get(): OkHttpRequestBuilder {
        requestBuilder.get()
        return this
    }

    fun put(body: Any): OkHttpRequestBuilder {
        try {
            val requestBody = convert(body)
            requestBuilder.put(requestBody)
        } catch (ex: Exception) {
            // The request keeps whatever method was set before, because the failed body is never
            // attached.
            throwable = ex
        }
        return this
    }

    override fun post(body: Any): OkHttpRequestBuilder {
        try {
            val requestBody = convert(body)
            requestBuilder.post(requestBody)
        } catch (ex: Exception) {
            throwable = ex
        }
        return this
    }

    fun removeHeader(key: String): OkHttpRequestBuilder {
        requestBuilder.removeHeader(key)
        return this
    }

    fun headers(vararg pairs: Pair<String, String>): OkHttpRequestBuilder {
        pairs.forEach {
            requestBuilder.header(it.first, it.second ?: "")
        }
        return this
    }

    override fun sortQueries(vararg pairs: Pair<String, String>): OkHttpRequestBuilder {
        // sorts the given pairs in place by key
        pairs.sortWith { first, second -> first.first.compareTo(second.first) }
        // Sorting uses the key only, so equal keys keep their given order; for (b,1),(a,2) the URL
        // gets a=2 and then b=1.
        return queries(*pairs)
    }
}

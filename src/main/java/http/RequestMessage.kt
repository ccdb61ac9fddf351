package http

import com.landaren.astrolabe.upload.base.network.HttpMethod
import java.net.URI

/**
 * The HTTP side of an upload request: where it goes, how, with which headers, and what it
 * carries (a text body, form parameters, or a file).
 */
open class RequestMessage {
    var endpoint: URI = URI("")
    var httpMethod: HttpMethod = HttpMethod.GET
    val headers: MutableMap<String, String> = LinkedHashMap()
    val parameters: MutableMap<String, String> = LinkedHashMap()
    var stringBody: String = ""
    var filePath: String = ""

    fun setUri(uri: URI) {
        endpoint = uri
    }

    fun setMethod(method: HttpMethod) {
        httpMethod = method
    }

    fun setBody(body: String) {
        stringBody = body
    }
}

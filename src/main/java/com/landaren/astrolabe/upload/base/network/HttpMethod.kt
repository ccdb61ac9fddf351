package com.landaren.astrolabe.upload.base.network

/**
 * HTTP methods of the upload requests; toString gives the method name sent on the wire.
 */
enum class HttpMethod {
    GET,
    POST,
    PUT,
    DELETE,
    HEAD
}

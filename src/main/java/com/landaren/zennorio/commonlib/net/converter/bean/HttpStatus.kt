package com.landaren.zennorio.commonlib.net.converter.bean

/**
 * @Desc:HTTP 通用状态码，用于表示接口失败/成功状态码
 */

data class HttpStatus (
    val message: String = "",
    var retcode: Int = 0,
    val code :Int = 0,
    val data :Any = Any()
)

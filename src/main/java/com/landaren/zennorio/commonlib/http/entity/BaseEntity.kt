package com.landaren.zennorio.commonlib.http.entity

/**
 * The envelope every game API answers with: retcode 0 means success, message says why not, and
 * data holds the payload (absent on errors).
 */
data class BaseEntity<T>(
    val retcode: Int = 0,
    val message: String = "",
    val data: T? = null
)

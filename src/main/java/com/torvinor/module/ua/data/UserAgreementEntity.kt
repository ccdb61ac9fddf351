package com.torvinor.module.ua.data

import com.google.gson.annotations.SerializedName

/**
 * One version of the agreement: its app, language and version (major.minimum).
 */
class UserAgreementEntity {
    @SerializedName("appid")
    var appid: Long = 0L

    @SerializedName("language")
    var language: String = ""

    @SerializedName("major")
    var major: Long = 0L

    @SerializedName("minimum")
    var minimum: Long = 0L

    override fun toString(): String =
        "UserAgreementEntity(appid=$appid, language=$language, major=$major, minimum=$minimum)"
}

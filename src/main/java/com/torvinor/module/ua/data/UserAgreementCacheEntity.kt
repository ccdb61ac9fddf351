package com.torvinor.module.ua.data

import com.google.gson.annotations.SerializedName

/**
 * What is stored about the agreement for one user (or the launch): the version last seen and
 * whether it must show again (needShow 1 shows, -1 hides; isUpdate marks a newer version).
 */
class UserAgreementCacheEntity {
    @SerializedName("major")
    var major: Long = 0L

    @SerializedName("minimum")
    var minimum: Long = 0L

    @SerializedName("need_show")
    var needShow: Int = 1

    @SerializedName("is_update")
    var isUpdate: Boolean = false

    override fun toString(): String =
        "UserAgreementCacheEntity(major=$major, minimum=$minimum, needShow=$needShow, isUpdate=$isUpdate)"
}

package com.torvinor.module.ua.data

import com.google.gson.annotations.SerializedName

/**
 * Answer of comboProtocol: whether the agreement differs from the version sent, and the current
 * one.
 */
class UserAgreementInfoEntity {
    @SerializedName("modified")
    var modified: Boolean = false

    @SerializedName("user_agreement")
    var userAgreement: UserAgreementEntity = UserAgreementEntity()
}

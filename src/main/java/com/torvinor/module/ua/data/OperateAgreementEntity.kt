/*
 * Carries a user's accept or deny decision on one agreement version and flattens it into a map of
 * string keys and values.
 */
package com.torvinor.module.ua.data

class OperateAgreementEntity {
    // 协议 id
    var agreementId: Int = 0
    // 协议的版本
    var agreementVersion: Int = 0
    // 操作
    var operation: String = ""
    // Token
    var token: String? = ""
    // 用户标识ID
    var uid: String? = ""

    fun toMap(): Map<String, String> {
        val map = HashMap<String, String>()
        map["agreement_id"] = agreementId.toString()
        map["agreement_version"] = agreementVersion.toString()
        map["operation"] = operation
        // A null token or uid becomes an empty string, so all five keys are always present.
        map["token"] = token ?: ""
        map["uid"] = uid ?: ""
        return map
    }

    object Operation {
        const val ACCEPT = "ACCEPT"
        const val DENY = "DENY"
    }
}

/*
 * Holds the agreement id, the version, and the user agreement and privacy policy URLs, each with a
 * default value.
 */
package com.landaren.zennorio.bean

data class AgreenmentVersionInfoBean(
    val agreement_id: Int = 0,
    val agreement_version: Int = 0,
    val user_agreement_url: String = "",
    val privacy_policy_url: String = ""
)

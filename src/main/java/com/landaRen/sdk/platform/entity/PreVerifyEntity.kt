/*
 * Pre-verification result pairing an action and an id with geetest data.
 */
package com.landaRen.sdk.platform.entity

import org.json.JSONObject

/**
 * @dest 预验证结果
 */
data class PreVerifyEntity(
    val action: String,
    val id: String,
    val geetest: CreateMMTEntity.MMTData
) {

    /**
     * The JSON holds only the geetest fields, leaving out the action and the id.
     */
    fun toJSONObject(): JSONObject =
        JSONObject().also {
            it.put("challenge", geetest.challenge)
            it.put("gt", geetest.gt)
            it.put("success", geetest.success)
        }
}

/*
 * Holds a request body whose fields default to fixed values or shared settings, with the signature
 * computed from three of the fields.
 */
package com.landaren.telsalia.playcenter.bean

import account.WalletDataCenter
import app.base.ConfigKeys2
import app.util.JsonUtils
import androidx.annotation.Keep
import com.landaRen.support.utils.Tools
import com.landaren.hotfix.runtime.patch.RuntimeDirector

/**
 * Default arguments are evaluated in declaration order, so sign covers any biz_key, game_id or
 * trans_no the caller passes; trans_no has no default and must be given.
 */
@Keep
data class ListPingServerRequestBody(
    val biz_key: String = "hkrpg_cn",
    val game_id: String = WalletDataCenter.getReturnUrl(),
    val trans_no: String,
    val ext_data: String = JsonUtils.toJson(mapOf("platform" to 2)),
    // Signature over biz_key, game_id and trans_no; empty when signing yields nothing
    val sign: String = Tools.signNew(
        mapOf(
            "biz_key" to biz_key,
            "game_id" to game_id,
            "trans_no" to trans_no
        ),
        ConfigKeys2.settings.getSignSalt()
    ).orEmpty()
) {
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}

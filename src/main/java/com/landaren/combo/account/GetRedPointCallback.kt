/*
 * Response callback for the red point list: on success it turns the entity into a JSON string and
 * passes it to InvokeNotify under "info_red_point"; on failure it only logs a warning with the
 * code and message.
 */
package com.landaren.combo.account

import com.torvinor.framework.utils.ComboLog
import com.torvinor.module.platform.PlatformApiServer
import com.landaren.combo.common.ComboResponseCallback
import com.landaren.combo.framework.InvokeNotify
import com.landaren.combo.utils.JSONHelper

internal class GetRedPointCallback : ComboResponseCallback<PlatformApiServer.RedPointListEntity>() {
    override fun onSuccess(entity: PlatformApiServer.RedPointListEntity?) {
        InvokeNotify.notify("info_red_point", JSONHelper.toJSONString(entity))
    }

    override fun onFailure(code: Int, e: Throwable) {
        ComboLog.w("get red point list failed! code: $code msg: ${e.message}")
    }
}

/*
 * Builds a RefundDialog from route parameters and lets PopupManager show it, and later dismiss it.
 * A missing or mistyped parameter falls back: notificationId becomes 0, createAt becomes the
 * current time in seconds, and the message is built by mockMsgForKey from l10nKey. The popup field
 * links openPage to closePage, and runtimeDirector can redirect every method, including the
 * private mock builder.
 */
package com.landaren.zennorio.provider.snapshot

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import app.cdkey.RefundDialog
import com.alibaba.android.arouter.facade.annotation.Route
import com.landaren.zennorio.interfaces.NotificationMsg
import com.landaren.zennorio.interfaces.arouter.IPageProvider
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import patch.PopupManager
import util.EmptyArgs

@Route(path = "/refund/refund", name = "RefundPageProvider")
class RefundPageProvider : IPageProvider {
    companion object {
        @JvmField
        var runtimeDirector: RuntimeDirector? = null
        /**
         * Group 1 captures the trailing digits, so refund_reason_type_12 gives 12. find matches
         * anywhere in the key, not only at its start.
         */
        val FUNC_TYPE_REGEX = Regex("(?:reward_title|refund_reason_type)_(\\d+)")
    }


    private var popup: RefundDialog? = null

    override fun openPage(activity: Activity, params: Map<String, Any>) {
        if (runtimeDirector?.isRedirect("66b8d514",0) == true) {
            runtimeDirector?.invocationDispatch("66b8d514",0,this, activity, params)
            return
        }
        val ctx = activity as? AppCompatActivity ?: return
        // The value must be a boxed Long, because an Int fails the safe cast and becomes 0.
        val notificationId = params["notificationId"] as? Long ?: 0L
        val l10nKey = params["l10nKey"] as? String ?: ""
        val notificationMsg = params["notificationMsg"] as? NotificationMsg
            ?: mockMsgForKey(l10nKey)
        val createAt = params["createAt"] as? Long
            ?: (System.currentTimeMillis() / 1000)
        popup = RefundDialog(ctx, notificationId, notificationMsg, createAt).also {
            PopupManager.postShow(it)
        }
    }

    /** 根据 key 合成 mock 消息：reward_title_N / refund_reason_type_N 取 N 作 funcType（默认 7）；
     *  cloud_coin_duration / zennorio_wallet_play_card / home_wallet_remain_day 用类型 4、数量 7，其余用类型 1、数量 300。 */
    private fun mockMsgForKey(key: String): NotificationMsg {
        if (runtimeDirector?.isRedirect("66b8d514",2) == true) {
            return runtimeDirector?.invocationDispatch("66b8d514",2,this, key) as NotificationMsg
        }
        // Digits too large for Int make toIntOrNull return null, so they also fall back to 7.
        val funcType = FUNC_TYPE_REGEX.find(key)?.groupValues?.getOrNull(1)?.toIntOrNull() ?: 7
        val isPlayCard = key == "cloud_coin_duration" || key == "zennorio_wallet_play_card" || key == "home_wallet_remain_day"
        return NotificationMsg(
            msg = "",
            type = if (isPlayCard) 4 else 1,
            num = if (isPlayCard) 7L else 300L,
            overNum = 0,
            overGifted = 0,
            funcType = funcType,
            funcExt = "",
            isConverted = false,
        )
    }

    override fun closePage() {
        if (runtimeDirector?.isRedirect("66b8d514",1) == true) {
            runtimeDirector?.invocationDispatch("66b8d514",1,this, *EmptyArgs.EMPTY)
            return
        }
        // Dismissal goes through PopupManager just as showing did, and clearing the field makes a
        // second close do nothing.
        popup?.let { PopupManager.postDismiss(it) }
        popup = null
    }
}

/*
 * Filters a notification list and drops each entry whose msg parses to a supported payload with
 * num 0, but only when a config flag and a stored preference are both true. For each dropped entry
 * it posts a RewardAckEvent and sends an ack request bound to the activity's destroy.
 */
package com.landaren.zennorio.interfaces

import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import app.net.ApiClient
import app.net.NotificationApi
import com.landaren.zennorio.commonlib.utils.SPUtils
import com.landaren.zennorio.commonlib.utils.applySchedulers
import app.zennorio.config.ZennoRioConfig
import rewards.event.RewardAckEvent
import app.log.SoraLog
import app.host.bindDestroy
import app.util.EventBus
import app.util.JsonUtils

@Keep
data class NotificationList(val list: List<Notification>) {

    fun filterRewardZeroNotice(activity: AppCompatActivity): List<Notification> {
        val rewardZeroFDisplayed = SPUtils.getSP()
            .getBoolean("key_reward_zero_notice", false)
        // Both the module flag and the stored "key_reward_zero_notice" flag must be true;
        // otherwise the list comes back unchanged.
        return if (ZennoRioConfig.module_settingRewardZeroNotice &&
            rewardZeroFDisplayed
        ) {
            list.filter {
                // A msg that yields null from parsing, or a payload whose isSupport is false,
                // becomes null, and such entries are kept.
                val notificationMsg =
                    JsonUtils.fromJson(it.msg, NotificationMsg::class.java)?.let { compMsg ->
                        if (compMsg.isSupport) compMsg else null
                    }
                SoraLog.instance.debug("filterRewardZeroNotice: num = ${notificationMsg?.num}")
                if (notificationMsg != null && notificationMsg.num == 0L) {
                    // num 为 0 时发送事件，并 ack 掉该通知（请求绑定到当前 activity 的生命周期）
                    EventBus.instance.post(RewardAckEvent(notificationMsg))
                    // This runs inside the predicate, so each call re-posts and re-acks every
                    // zero-num entry still in the list, and the empty subscriber ignores the
                    // reply.
                    ApiClient.getService(NotificationApi::class.java)
                        .ackNotification(
                            mapOf(
                                "id" to it.id
                                    .toString()
                            )
                        )
                        .applySchedulers()
                        .subscribe { _ ->
                        }.bindDestroy(activity)
                }
                // For example, num 0 gives false and drops the entry, while num 3 or a null
                // payload gives true and keeps it.
                !(notificationMsg != null && notificationMsg.num == 0L)
            }
        } else {
            list
        }
    }
}

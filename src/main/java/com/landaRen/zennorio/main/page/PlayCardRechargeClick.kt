package com.landaren.zennorio.main.page

import io.reactivex.Observable
import app.BuildConfig
import com.landaren.zennorio.commonlib.config.Box
import com.landaren.zennorio.commonlib.config.CloudConfig
import com.landaren.zennorio.interfaces.pay.PayService
import com.landaren.zennorio.track.TrackPlayerRecharge
import ext.applySchedulers
import service.ServiceManager
import android.view.View
import java.util.concurrent.TimeUnit

class PlayCardRechargeClick(private val view: View, private val page: MainGameHomePage) :
    () -> Unit {
    override fun invoke() {
        // Restricted configs get no recharge flow and no tracking at all.
        if (CloudConfig.isRestricted(page.context)) {
            return
        }
        // 购买会员卡或续期
        ServiceManager.getService(PayService::class.java)?.recharge(
            page.context,
            onSuccess = {
                Observable.interval(0L, 5L, TimeUnit.SECONDS)
                    .Z5(
                        if (BuildConfig.isOversea) {
                            // Overseas builds pass 3, others 1.
                            3L
                        } else {
                            1L
                        }
                    )
                    .applySchedulers()
                    .D5(TimerTickConsumerAlt)
                Box.refresh(page.context)
                CloudConfig.update(page.context)
            },
            type = 0,
            countSource = when (view) {
                // Both text views report the same text source.
                page.tvCardStatus,
                page.tvPlayCardPrivilegeDes -> TrackPlayerRecharge.Source.HomepagePlayCardText

                // Views are matched by equality against the page's current view fields.
                page.mMyAvatar -> TrackPlayerRecharge.Source.HomepagePlayCardLabel

                page.btnBuyCard -> TrackPlayerRecharge.Source.HomepagePlayCardButton

                else -> TrackPlayerRecharge.Source.HomepagePlayCardButton
            }
        )
    }
}

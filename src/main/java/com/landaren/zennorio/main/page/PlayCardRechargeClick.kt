/*
 * Handles a click on a play-card recharge control of MainGameHomePage. Unless charging is
 * shielded, it asks the pay service for a type-0 recharge and tags it with a tracking source
 * chosen from the clicked view. On success it starts a timer whose ticks go to
 * TimerTickConsumerAlt, then pulls client and cloud config again.
 */
package com.landaren.zennorio.main.page

import io.reactivex.Observable
import app.zennorio.config.ZennoRioConfig
import com.landaren.zennorio.commonlib.config.Box
import com.landaren.zennorio.commonlib.config.CloudConfig
import com.landaren.zennorio.interfaces.pay.PayService
import com.landaren.zennorio.track.TrackPlayerRecharge
import app.service.ServiceLoader2
import com.landaren.zennorio.commonlib.utils.applySchedulers
import android.view.View
import java.util.concurrent.TimeUnit

class PlayCardRechargeClick(private val view: View, private val page: MainGameHomePage) :
    () -> Unit {
    /**
     * getPayService may return null, and then nothing happens and onSuccess never runs.
     */
    override fun invoke() {
        // Restricted configs get no recharge flow and no tracking at all.
        if (CloudConfig.isChargeShielded(page.context)) {
            return
        }
        // 购买会员卡或续期
        ServiceLoader2.getPayService()?.recharge(
            page.context,
            onSuccess = {
                Observable.interval(0L, 5L, TimeUnit.SECONDS)
                    .take(
                        if (ZennoRioConfig.isOversea) {
                            // Overseas builds pass 3, others 1.
                            3L
                        } else {
                            // The interval has no initial delay, so take(1) gives one tick at 0s,
                            // while take(3) gives ticks at 0s, 5s and 10s.
                            1L
                        }
                    )
                    .applySchedulers()
                    .subscribe(TimerTickConsumerAlt)
                Box.pullClientConfig(page.context)
                CloudConfig.pullConfig(page.context)
            },
            type = 0,
            countSource = when (view) {
                // Both text views report the same text source.
                page.tvCardStatus,
                page.tvPlayCardPrivilegeDes -> TrackPlayerRecharge.Source.HomepagePlayCardText

                // Views are matched by equality against the page's current view fields.
                page.mMyAvatar -> TrackPlayerRecharge.Source.HomepagePlayCardLabel

                // Unmatched views fall back to the button source, so they are tracked the same way
                // as btnBuyCard.
                page.btnBuyCard -> TrackPlayerRecharge.Source.HomepagePlayCardButton

                else -> TrackPlayerRecharge.Source.HomepagePlayCardButton
            }
        )
    }
}

/*
 * Blocks buying a play card while the current card's remaining time already reaches its limit in
 * days, showing a translated toast and failing with CODE_PLAY_CARD_LIMIT. Other item types, and a
 * missing playCard, pass straight to success.
 */
package pay.task

import android.content.Context
import app.language2.MultiLanguageManager
import app.pay2.PayViewModel
import com.landaren.zennorio.commonlib.utils.showToastView
import com.landaren.zennorio.interfaces.pay.http.entity.GoodItemType
import taskchain.ChainTask
import java.util.concurrent.TimeUnit

class CheckPlayCardStatusTask(private val payViewModel: PayViewModel) : ChainTask<PayDialogData>() {

    companion object {
        const val CODE_PLAY_CARD_LIMIT = 1004
    }

    override val moduleName: String get() = "Payment"

    override val taskName: String get() = "CheckPlayCardStatusTask"

    override fun doAction(context: Context, data: PayDialogData) {
        val gameGoodsItem = data.payItem
        if (gameGoodsItem?.goodType == GoodItemType.ITEM_TYPE_PLAY_CARD.name) {
            val playCardInfo = payViewModel.playCard

            if (playCardInfo != null &&
                playCardInfo.remainingSeconds * 1000 >= TimeUnit.DAYS.toMillis(playCardInfo.playCardLimit.toLong())) {
                showToastView(
                    MultiLanguageManager.translateWithArgs(
                        "pay_card_time_over_limit_toast",
                        arrayOf<Any>(playCardInfo.playCardLimit)
                    )
                )
                // Loading is dismissed only on this blocking path; on success it stays visible.
                data.loading.dismiss()
                return failure(CODE_PLAY_CARD_LIMIT, "畅玩卡超过180天")
            }
        }
        success(data)
    }
}

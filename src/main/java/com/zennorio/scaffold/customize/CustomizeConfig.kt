/*
 * Bundles the customization sections into one immutable value; every section is required, and
 * selectQueueDialog uses the same config type as dialog.
 */
package com.zennorio.scaffold.customize

import androidx.annotation.Keep

@Keep
data class CustomizeConfig(
    val dialog: BaseDialogConfig,
    val floatView: FloatViewConfig,
    val tip: TipConfig,
    val netStatusView: NetStatusViewConfig,
    val queueNews: QueueNews,
    val hintBubble: HintBubble,
    val homeNews: HomeNews,
    val homePage: HomePage,
    val selectQueueDialog: BaseDialogConfig,
    val guideBubble: GuideBubbleConfig,
    val paymentViewAnimation: PaymentViewAnimationConfig,
    val logoStartGameBtn: LogoStartGameBtnConfig,
    val payment: PaymentConfig,
)

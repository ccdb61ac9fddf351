/*
 * Groups a wallet's coin, free time, play card, status and total playable time, and derives which
 * card can be used. cardAvailable decides on remaining seconds alone. The other two build on it
 * and split by isTrialPlayCard, so at most one is true.
 */
package com.landaren.zennorio.commonlib.http.entity

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * 钱包信息，包括免费时长，云钻等
 * */
@Keep
data class WalletInfo(
        val coin: CoinInfo? = null,
        @SerializedName("free_time")
        @Expose
        val freeTime: FreeTimeInfo? = null,
        /**
         * 游戏卡，免费试玩卡或体验卡
         * */
        @SerializedName("play_card")
        @Expose
        val playCard: CardInfo? = null,
        /**
         * 钱包状态，根据状态值判定免费时长即将耗尽，云钻即将耗尽等等
         * */
        val status: WalletStatus? = null,
        /**
         * 可游玩总时长
         * */
        @SerializedName("total_time")
        @Expose
        val totalTime: Long = 0L) {
  /**
   *  仅有可用实际游戏卡或免费试玩卡时为 true
   * */
  fun cardAvailable(): Boolean {
    // A null card counts as 0 seconds and gives false; a card with 30 seconds left gives true.
    return (playCard?.remainingSeconds ?: 0L) > 0L
  }

  /**
   *  仅有可用实际游戏卡时为 true
   * */
  fun realCardAvailable():Boolean {
    // The safe call yields a nullable Boolean, so comparing with false replaces negation.
    return cardAvailable() && playCard?.isTrialPlayCard() == false
  }

  /**
   *  仅有可用免费试玩卡时为 true
   * */
  fun trialPlayCardAvailable():Boolean {
    // True only when isTrialPlayCard returns exactly true.
    return cardAvailable() && playCard?.isTrialPlayCard() == true
  }
}

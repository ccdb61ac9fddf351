/*
 * Holds one network-type setting change, before and after, and passes WalletDataCenter.gameId,
 * read at each construction, to its parent.
 */
package com.landaren.zennorio.track

import account.WalletDataCenter
import androidx.annotation.Keep

@Keep
data class TrackNetTypeCustomize(

    val settingno: String,
    val op: Int,
    //点击前的设置类型
    val selected_info_before: String,
    //点击后的设置类型
    val selected_info_after: String,

) : TrackGameNodeWithProvider(WalletDataCenter.gameId)

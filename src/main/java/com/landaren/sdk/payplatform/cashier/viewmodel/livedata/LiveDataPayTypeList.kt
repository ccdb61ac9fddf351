/*
 * Groups pay channel entries with a selected index and a fold flag; the list can be replaced.
 */
package com.landaren.sdk.payplatform.cashier.viewmodel.livedata

data class LiveDataPayTypeList(
    val selectedIndex: Int,
    val needFoldPayChannel: Boolean,
    var payPlats: MutableList<PayPlatLiveData>
)

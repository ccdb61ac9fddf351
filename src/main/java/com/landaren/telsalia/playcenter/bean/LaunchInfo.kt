/*
 * Holds the state of one launch: fixed identifiers, mutable stream size and resolution support,
 * optional node, wallet, dispatch and dialog references, and flags for skipping cost and
 * network-type checks.
 */
package com.landaren.telsalia.playcenter.bean

import androidx.annotation.Keep
import app.dialog.CustomizedDialog
import app.dialog.LoadingDialog
import com.landaren.zennorio.commonlib.http.entity.WalletInfo
import com.landaren.hotfix.runtime.patch.RuntimeDirector

/**
 * As a data class, equals, hashCode and copy cover every constructor property, dialogs included;
 * only gameBiz, autoRecommend and transNo are read-only.
 */
@Keep
data class LaunchInfo(
    val gameBiz: String,
    val autoRecommend:Boolean,
    val transNo: String,
    var streamingWidth: Int,
    var streamingHeight: Int,
    var superResolutionSupported: Boolean,
    var selectedNode: NodeInfo? = null,
    var walletInfo: WalletInfo? = null,
    var dispatch: DispatchResp? = null,
    var nodeString: String = "",
    var loading: LoadingDialog? = null,
    var pingServerDialog: CustomizedDialog? = null,
    var skipCostNotice: Boolean = false,
    var skipCheckNetworkType: Boolean = false,
    var switchQueue: Boolean = false

) {

    companion object {
        // Hotfix runtime hook, resolved by name
        @JvmField var m__m: RuntimeDirector? = null

    }
}

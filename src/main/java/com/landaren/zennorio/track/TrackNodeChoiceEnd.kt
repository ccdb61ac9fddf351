/*
 * Carries one tracking report that sets the node the user chose beside the node the backend
 * recommended, each with its id, lag, state, vendor and line number, tagged with the game biz,
 * request transno and op code.
 */
package com.landaren.zennorio.track

import androidx.annotation.Keep
import account.WalletDataCenter

/**
 * Each construction calls WalletDataCenter.getFreeTime() and getCoinCount() to pass to
 * CommonTrackBodyInfo, so those values are captured when the object is built, not when it is sent.
 */
@Keep
data class TrackNodeChoiceEnd(

        /**
         * 游戏Biz
         */
        val gameBiz : String,

        /**
         * 本次请求链路ID
         */
        val transno: String,

        /**
         * 上报的op
         */
        val op: Int,

        /**
         * 选择的节点
         */
        val chooseNodeId: String,

        /**
         * 选择的节点lag
         */
        val chooseNodeLag: Long,

        /**
         * 选择的节点状态
         */
        val chooseNodeState: Int,

        /**
         * 选择的服务商
         */
        val chooseVendorId: Long,

        /**
         * 选择的运营商
         */

        val chooseLinenum: Int,

        /**
         * 后台推荐的节点
         */
        val recoNodeId: String,

        /**
         * 后台推荐的节点lag
         */
        val recoNodeLag: Long,

        /**
         * 后台推荐的节点状态
         */
        val recoNodeState: Int,

        /**
         * 后台推荐的服务商
         */
        val recoVendorId: Long,

        /**
         * 后台推荐的运营商
         */
        val recoLinenum: Int): CommonTrackBodyInfo(WalletDataCenter.getFreeTime(), WalletDataCenter.getCoinCount())

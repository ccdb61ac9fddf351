/*
 * Holds one record about choosing a node: business and transaction strings, the node list, details
 * of the recommended node, an auto-recommend flag and a speed. Building an instance calls
 * WalletDataCenter for the free time and coin count once and hands them to CommonTrackBodyInfo, so
 * those values are fixed when the object is created. The hand-written equals, hashCode and
 * toString use only the ten constructor fields.
 */
package com.landaren.zennorio.track

import account.WalletDataCenter
import androidx.annotation.Keep

@Keep
data class TrackNodeChoiceStart(
    val gameBiz: String,
    val transno: String,
    val nodeList: List<NodeTrackInfo>,
    val recoNodeId: String,
    val recoNodeLag: Long,
    val recoNodeState: Int,
    val recoVendorId: Long,
    val recoLinenum: Int,
    val autoRecommend: Int,
    val speed: Double
) : CommonTrackBodyInfo(
    WalletDataCenter.getFreeTime(),
    WalletDataCenter.getCoinCount()
){
    /**
     * Compares the fields in declaration order and returns false at the first difference. The free
     * time and coin count held by the superclass are not compared, so two records built at
     * different moments with the same fields are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other){
            return true
        }
        if (other !is TrackNodeChoiceStart){
            return false
        }
        if (gameBiz != other.gameBiz) {
            return false
        }
        if (transno != other.transno) {
            return false
        }
        if (nodeList != other.nodeList) {
            return false
        }
        if (recoNodeId != other.recoNodeId) {
            return false
        }
        if (recoNodeLag != other.recoNodeLag) {
            return false
        }
        if (recoNodeState != other.recoNodeState) {
            return false
        }
        if (recoVendorId != other.recoVendorId) {
            return false
        }
        if (recoLinenum != other.recoLinenum) {
            return false
        }
        if (autoRecommend != other.autoRecommend) {
            return false
        }
        if (speed.compareTo(other.speed) != 0) {
            return false
        }
        return true
    }

    /**
     * Combines the same fields as equals, in the same order, with multiplier 31, so equal records
     * get equal hashes, and Int overflow simply wraps. For example, if gameBiz hashes to 1 and
     * transno to 2, rst is 31*1+2 = 33 after two steps.
     */
    override fun hashCode(): Int {
        var rst = gameBiz.hashCode()
        rst = 31 * rst + transno.hashCode()
        rst = 31 * rst + nodeList.hashCode()
        rst = 31 * rst + recoNodeId.hashCode()
        rst = 31 * rst + recoNodeLag.hashCode()
        rst = 31 * rst + recoNodeState.hashCode()
        rst = 31 * rst + recoVendorId.hashCode()
        rst = 31 * rst + recoLinenum.hashCode()
        rst = 31 * rst + autoRecommend.hashCode()
        rst = 31 * rst + speed.hashCode()
        return rst
    }

    override fun toString(): String {
        return "TrackNodeChoiceStart(gameBiz=$gameBiz, transno=$transno, nodeList=$nodeList, " +
                "recoNodeId=$recoNodeId, recoNodeLag=$recoNodeLag, recoNodeState=$recoNodeState, " +
                "recoVendorId=$recoVendorId, recoLinenum=$recoLinenum, autoRecommend=$autoRecommend, " +
                "speed=$speed)"
    }
}

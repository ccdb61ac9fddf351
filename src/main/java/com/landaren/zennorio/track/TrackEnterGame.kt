/*
 * Builds the enter-game tracking event from six fields of its own. When omitted, entrance and
 * speed_trans_no default to WalletDataCenter's mode and stateKey, read at construction. The
 * provider comes from WalletDataCenter.gameId through TrackGameNodeWithProvider. equals, hashCode
 * and toString each check the hotfix director first, then fall back to comparing, hashing or
 * printing the six fields.
 */
package com.landaren.zennorio.track

import account.WalletDataCenter
import util.EmptyArgs

import androidx.annotation.Keep

import com.landaren.hotfix.runtime.patch.RuntimeDirector

@Keep
data class TrackEnterGame(
    val transno: String,
    val nodeLag:Long,
    val nodeState:Int,
    val enterGameSourcePage: Int,
    val entrance: Int = WalletDataCenter.mode,
    val speed_trans_no:String = WalletDataCenter.stateKey,
) : TrackGameNodeWithProvider(provider = WalletDataCenter.gameId) {

    companion object {
        // Set by the hotfix runtime to redirect calls to patched code
        @JvmField
        var m__m: RuntimeDirector? = null

    }

    override fun equals(other: Any?): Boolean {
        val m__m = TrackEnterGame.m__m
        // Only the six constructor fields count for equality; the inherited provider and node
        // values are ignored.
        if (m__m != null && m__m.isRedirect("4ef838d1", 16)) return m__m.invocationDispatch(
            "4ef838d1",
            16,
            this,
            other
        ) as Boolean
        if (this === other) return true
        if (other !is TrackEnterGame) return false

        if (transno != other.transno) return false
        if (nodeLag != other.nodeLag) return false
        if (nodeState != other.nodeState) return false
        if (enterGameSourcePage != other.enterGameSourcePage) return false
        if (entrance != other.entrance) return false
        if (speed_trans_no != other.speed_trans_no) return false

        return true

    }

    override fun hashCode(): Int {
        val m__m = TrackEnterGame.m__m
        if (m__m != null && m__m.isRedirect("4ef838d1", 15)) return m__m.invocationDispatch(
            "4ef838d1",
            15,
            this,
            *EmptyArgs.args
        ) as Int
        // Each step multiplies by 31 and adds the next term, and Int overflow wraps. For example,
        // a transno hash of 1 with every other term 0 gives 31^5 = 28629151.
        return (((((transno.hashCode() * 31) + nodeLag.hashCode()) * 31 + nodeState) * 31 + enterGameSourcePage) * 31 + entrance) * 31 + speed_trans_no.hashCode()

    }

    override fun toString(): String {
        val m__m = TrackEnterGame.m__m
        if (m__m != null && m__m.isRedirect("4ef838d1", 14)) return m__m.invocationDispatch(
            "4ef838d1",
            14,
            this,
            *EmptyArgs.args
        ) as String
        return "TrackEnterGame(transno=$transno, nodeLag=$nodeLag, nodeState=$nodeState, enterGameSourcePage=$enterGameSourcePage, entrance=$entrance, speed_trans_no=$speed_trans_no)"

    }

}

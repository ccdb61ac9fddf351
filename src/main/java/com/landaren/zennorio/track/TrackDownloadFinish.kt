/*
 * Models a download-finish tracking event holding a target version and an apk string. The wallet
 * free time and coin count are read from WalletDataCenter when the object is built and passed to
 * CommonTrackBodyInfo. Each of equals, hashCode and toString first asks the hotfix director
 * whether to redirect, and runs its local body only when the director is unset or declines.
 */
package com.landaren.zennorio.track

import account.WalletDataCenter
import util.EmptyArgs

import androidx.annotation.Keep

import com.landaren.hotfix.runtime.patch.RuntimeDirector

@Keep
data class TrackDownloadFinish(
    val targetVersion: String,
    val apk: String,
) : CommonTrackBodyInfo(WalletDataCenter.freeTime, WalletDataCenter.coinCount) {

    companion object {
        // Set by the hotfix runtime to redirect calls to patched code
        @JvmField
        var m__m: RuntimeDirector? = null
        
    }

    override fun equals(other: Any?): Boolean {
        val m__m = TrackDownloadFinish.m__m
        // Without a redirect, equality uses only targetVersion and apk, so the values passed to
        // the superclass are not compared.
        if(m__m != null && m__m.isRedirect("5c9b5b4", 8)) return m__m.invocationDispatch("5c9b5b4", 8, this,other) as Boolean
        if (this === other) return true
        if (other !is TrackDownloadFinish) return false

        if (targetVersion != other.targetVersion) return false
        if (apk != other.apk) return false

        return true
        
    }

    override fun hashCode(): Int {
        val m__m = TrackDownloadFinish.m__m
        if(m__m != null && m__m.isRedirect("5c9b5b4", 7)) return m__m.invocationDispatch("5c9b5b4", 7, this, *EmptyArgs.args) as Int
        // Example: field hashes of 1 and 2 give 1*31+2 = 33.
        return targetVersion.hashCode() * 31 + apk.hashCode()
        
    }

    override fun toString(): String {
        val m__m = TrackDownloadFinish.m__m
        if(m__m != null && m__m.isRedirect("5c9b5b4", 6)) return m__m.invocationDispatch("5c9b5b4", 6, this, *EmptyArgs.args) as String
        return "TrackDownloadFinish(targetVersion=$targetVersion, apk=$apk)"
        
    }

    
    

}

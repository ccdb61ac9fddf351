/*
 * Pairs an OS version with a device model, mapped from the JSON keys os_version and device_model,
 * as one blacklist entry. equals, hashCode and toString check m__m at indices 7, 6 and 5, then use
 * both non-null strings.
 */
package com.landaRen.sdk.inner.entry

import com.google.gson.annotations.SerializedName
import com.landaren.hotfix.runtime.patch.RuntimeDirector

data class BlackListItem(
    @SerializedName("os_version")
    val osVersion: String,
    @SerializedName("device_model")
    val device: String
){
    companion object {
        // Hotfix hook: when set, calls may be redirected to a patch
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    override fun equals(other: Any?): Boolean {
        if(true ==m__m?.isRedirect(7)){
            return  m__m?.invocationDispatch(7,this,arrayOf<Any?>(other)) as Boolean
        }
        if (this === other)
            return true
        if (other !is BlackListItem) return false

        // Both fields are declared non-null, so they compare directly without any null handling.
        if (osVersion != other.osVersion)
            return false
        if (device != other.device)
            return false
        return true
    }

    override fun hashCode(): Int {
        if(true ==m__m?.isRedirect(6)){
            return  m__m?.invocationDispatch(6,this,arrayOf<Any?>()) as Int
        }
        // The hash is 31*osVersion+device over the two string hashes. For "a" and "b" that is
        // 31*97+98 = 3105.
        var result = osVersion.hashCode()
        result = 31 * result + device.hashCode()
        return result
    }

    override fun toString(): String {
        if(true ==m__m?.isRedirect(5)){
            return  m__m?.invocationDispatch(5,this,arrayOf<Any?>()) as String
        }
        return "BlackListItem(osVersion=$osVersion, device=$device)"
    }
}

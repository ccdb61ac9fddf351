/*
 * Carries a device blacklist string and its on/off flag, read from the JSON keys device_blacklist
 * and device_blacklist_switch. equals, hashCode and toString consult m__m at indices 7, 6 and 5.
 * When no redirect applies, they work on the two fields in order.
 */
package com.landaRen.sdk.inner.entry

import com.google.gson.annotations.SerializedName
import com.landaren.hotfix.runtime.patch.RuntimeDirector

data class BlackDeviceEntry (
    @SerializedName("device_blacklist")
    val deviceBlackConfigs: String?,
    @SerializedName("device_blacklist_switch")
    val switch: Boolean ? =false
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
        if (other !is BlackDeviceEntry) return false

        if (deviceBlackConfigs != other.deviceBlackConfigs)
            return false
        // switch is a nullable Boolean, so null, false and true are three distinct values here.
        // The false default applies only when the constructor is called without that argument.
        if (switch != other.switch)
            return false
        return true
    }

    override fun hashCode(): Int {
        if(true ==m__m?.isRedirect(6)){
            return  m__m?.invocationDispatch(6,this,arrayOf<Any?>()) as Int
        }
        // A null in either field contributes 0 to the hash.
        var result = deviceBlackConfigs?.hashCode() ?: 0
        result = 31 * result + (switch?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        if(true ==m__m?.isRedirect(5)){
            return  m__m?.invocationDispatch(5,this,arrayOf<Any?>()) as String
        }
        return "BlackDeviceEntry(deviceBlackConfigs=$deviceBlackConfigs, switch=$switch)"
    }
}

/*
 * Gson model for a JSON object whose application_maintenance field is read into a MaintenanceInfo.
 * It is written out by hand in the shape of a one-field data class: getter, component1, copy,
 * equals, hashCode and toString. @Keep keeps the class and its members when code is shrunk, and
 * Gson's reflection-based parsing depends on that. Every method consults the RuntimeDirector in
 * m__m first and returns its dispatched result when the call is redirected.
 */
package com.landaren.zennorio.commonlib.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.landaren.hotfix.runtime.patch.RuntimeDirector

@Keep
class AppMaintenanceBean(
        @SerializedName("application_maintenance")
        private val info: MaintenanceInfo?
) {
    fun getInfo(): MaintenanceInfo? {
        val director = m__m
        if (director != null && director.isRedirect("65fe677d", 0)) {
            return director.invocationDispatch("65fe677d", 0, this) as MaintenanceInfo?
        }
        return info
    }

    /**
     * Enables destructuring, as in val (info) = bean.
     */
    operator fun component1(): MaintenanceInfo? {
        val director = m__m
        if (director != null && director.isRedirect("65fe677d", 1)) {
            return director.invocationDispatch("65fe677d", 1, this) as MaintenanceInfo?
        }
        return info
    }

    /**
     * With no argument, the copy shares the same MaintenanceInfo reference; that object is not
     * duplicated.
     */
    fun copy(info: MaintenanceInfo? = this.info): AppMaintenanceBean {
        val director = m__m
        if (director != null && director.isRedirect("65fe677d", 2)) {
            return director.invocationDispatch("65fe677d", 2, this, info) as AppMaintenanceBean
        }
        return AppMaintenanceBean(info)
    }

    override fun equals(other: Any?): Boolean {
        val director = m__m
        if (director != null && director.isRedirect("65fe677d", 6)) {
            return director.invocationDispatch("65fe677d", 6, this, other) as Boolean
        }
        if (this === other) return true
        if (other !is AppMaintenanceBean) return false
        // Equality rests on MaintenanceInfo's own equals; two beans with null info are equal.
        return info == other.info
    }

    override fun hashCode(): Int {
        val director = m__m
        if (director != null && director.isRedirect("65fe677d", 5)) {
            return director.invocationDispatch("65fe677d", 5, this) as Int
        }
        // A null info hashes to 0, in line with the equals case for two null values.
        return info?.hashCode() ?: 0
    }

    override fun toString(): String {
        val director = m__m
        if (director != null && director.isRedirect("65fe677d", 4)) {
            return director.invocationDispatch("65fe677d", 4, this) as String
        }
        return "AppMaintenanceBean(info=$info)"
    }


    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}

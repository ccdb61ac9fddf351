/*
 * Holds an activity id, a device model and a system version as one value, with equality, hashing
 * and text built field by field in declaration order. Each of the three methods first asks the
 * companion's m__m whether its own index (9, 8 or 7) is redirected. If it is, the result of
 * invocationDispatch is cast and returned in place of the local code.
 */
package com.landaRen.sdk.inner.api

import com.landaren.hotfix.runtime.patch.RuntimeDirector

data class AccessInfo(
    val activityId: String = "",
    val deviceModel: String = "",
    val systemVersion: String?
){
    companion object {
        // Hotfix hook: when set, calls may be redirected to a patch
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    /**
     * Strings compare by value with !=, so a null systemVersion equals only another null.
     */
    override fun equals(other: Any?): Boolean {
        if(true ==m__m?.isRedirect(9)){
            return  m__m?.invocationDispatch(9,this,arrayOf<Any?>(other)) as Boolean
        }
        if (this === other)
            return true
        if (other !is AccessInfo) return false

        if (activityId != other.activityId)
            return false
        if (deviceModel != other.deviceModel)
            return false
        if (systemVersion != other.systemVersion)
            return false
        return true
    }

    override fun hashCode(): Int {
        if(true ==m__m?.isRedirect(8)){
            return  m__m?.invocationDispatch(8,this,arrayOf<Any?>()) as Int
        }
        var result = activityId.hashCode()
        result = 31 * result + deviceModel.hashCode()
        // A null systemVersion adds 0, so ("a", "b", null) hashes to (31*97+98)*31 = 96255.
        result = 31 * result + (systemVersion?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        if(true ==m__m?.isRedirect(7)){
            return  m__m?.invocationDispatch(7,this,arrayOf<Any?>()) as String
        }
        return "AccessInfo(activityId=$activityId, deviceModel=$deviceModel, systemVersion=$systemVersion)"
    }
}

/*
 * Describes one A/B test result as decoded with Gson: a code, a type, optional ids and a version,
 * and a nested ABTestConfig. Only configId has an explicit JSON key, config_id. equals, hashCode
 * and toString check redirect indices 15, 14 and 13 on m__m before they compare, hash or print all
 * six fields in declaration order.
 */
package com.landaRen.sdk.inner.entry

import com.google.gson.annotations.SerializedName
import com.landaren.hotfix.runtime.patch.RuntimeDirector

data class ABTestEntry(
    val code: Int,
    val type: Int,
    @SerializedName("config_id")
    val configId: String?,
    val periodId: String?,
    val version: String?,
    val configs: ABTestConfig?,
){
    companion object {
        // Hotfix hook: when set, calls may be redirected to a patch
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    override fun equals(other: Any?): Boolean {
        if(true ==m__m?.isRedirect(15)){
            return  m__m?.invocationDispatch(15,this,arrayOf<Any?>(other)) as Boolean
        }
        if (this === other)
            return true
        if (other !is ABTestEntry) return false

        if (code != other.code)
            return false
        if (type != other.type)
            return false
        if (configId != other.configId)
            return false
        if (periodId != other.periodId)
            return false
        if (version != other.version)
            return false
        // Delegates to ABTestConfig.equals, which may itself be redirected through that class's
        // own m__m.
        if (configs != other.configs)
            return false
        return true
    }

    override fun hashCode(): Int {
        if(true ==m__m?.isRedirect(14)){
            return  m__m?.invocationDispatch(14,this,arrayOf<Any?>()) as Int
        }
        // Int fields enter the hash directly. With code 1, type 2 and every nullable field null,
        // the result is 1, then 33, then 33 multiplied by 31 four times, giving 30476193.
        var result = code
        result = 31 * result + type
        result = 31 * result + (configId?.hashCode() ?: 0)
        result = 31 * result + (periodId?.hashCode() ?: 0)
        result = 31 * result + (version?.hashCode() ?: 0)
        result = 31 * result + (configs?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        if(true ==m__m?.isRedirect(13)){
            return  m__m?.invocationDispatch(13,this,arrayOf<Any?>()) as String
        }
        return "ABTestEntry(code=$code, type=$type, configId=$configId, periodId=$periodId, version=$version, configs=$configs)"
    }
}

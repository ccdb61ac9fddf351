/*
 * Wraps a single switch string as a value type whose equality, hash and text depend on that string
 * alone. equals, hashCode and toString use redirect indices 5, 4 and 3 on m__m. When m__m is null,
 * the `true ==` check is false, so the local code runs.
 */
package com.landaRen.sdk.inner.entry

import com.landaren.hotfix.runtime.patch.RuntimeDirector

data class ABTestConfig (
    val switch: String,
){
    companion object {
        // Hotfix hook: when set, calls may be redirected to a patch
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    override fun equals(other: Any?): Boolean {
        if(true ==m__m?.isRedirect(5)){
            return  m__m?.invocationDispatch(5,this,arrayOf<Any?>(other)) as Boolean
        }
        if (this === other)
            return true
        if (other !is ABTestConfig) return false

        if (switch != other.switch) return false
        return true
    }

    override fun hashCode(): Int {
        if(true ==m__m?.isRedirect(4)){
            return  m__m?.invocationDispatch(4,this,arrayOf<Any?>()) as Int
        }
        return switch.hashCode()
    }

    override fun toString(): String {
        if(true ==m__m?.isRedirect(3)){
            return  m__m?.invocationDispatch(3,this,arrayOf<Any?>()) as String
        }
        return "ABTestConfig(switch=$switch)"
    }
}

package com.landaren.combo.utils

import com.google.gson.Gson
import com.landaren.hotfix.runtime.patch.RuntimeDirector

object JsonGson : () -> Gson {
    // Set by the hotfix runtime to redirect calls to a patch
    @JvmField
    var m__m: RuntimeDirector? = null
    /**
     * Each call builds a fresh Gson with default settings. JSONHelper calls it only once through
     * its lazy.
     */
    override fun invoke(): Gson {
        val director = m__m
        if (director != null && director.isRedirect(0)) return director.invocationDispatch(0, this, arrayOf<Any?>()) as Gson
        return Gson()
    }
}

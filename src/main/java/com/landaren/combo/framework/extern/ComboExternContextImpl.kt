/*
 * Holds the package configuration JSON and channel id that extern modules read through
 * IComboExternContext, and creates their callbacks. Setters store the values and getters return
 * them, while getModuleConfig and isUnityEnv read sections of the stored package configuration.
 * Each method first offers the call to the companion runtimeDirector under its own index and runs
 * its own body only when no redirect is reported.
 */
package com.landaren.combo.framework.extern

import com.landaren.combo.extern.api.IComboExternCallBack
import com.landaren.combo.extern.api.IComboExternContext
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import org.json.JSONObject
import util.EmptyArgs

internal class ComboExternContextImpl : IComboExternContext {

    /**
     * Starts as an empty object, so module lookups return empty configs until setPackageConfig
     * stores the real content; the passed object is stored by reference, not copied.
     */
    private var packageConfig: JSONObject = JSONObject()
    /**
     * Defaults to 1 until setChannelId runs; getChannelId and getComboChannelId both return it but
     * use different redirect indices, 2 and 6.
     */
    private var channelId: Int = 1


    fun setPackageConfig(content: JSONObject){
        var runtimeDirector: RuntimeDirector? = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
            runtimeDirector.invocationDispatch(1, this,
                arrayOf(content))
            return
        }
        packageConfig = content
    }

    fun getPackageConfig(): JSONObject {
        var runtimeDirector: RuntimeDirector? = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            return runtimeDirector.invocationDispatch(
                0,
                this,
                EmptyArgs.args
            ) as JSONObject
        }
        return packageConfig
    }

    fun getChannelId(): Int {
        var runtimeDirector: RuntimeDirector? = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
            return runtimeDirector.invocationDispatch(
                2,
                this,
                EmptyArgs.args
            ) as Int
        }
        return channelId
    }


    fun setChannelId(value: Int) {
        var runtimeDirector: RuntimeDirector? = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(3)) {
            runtimeDirector.invocationDispatch(3, this,
                arrayOf(value))
            return
        }
        channelId = value
    }

    override fun getModuleConfig(moudleName: String): JSONObject {
        var runtimeDirector: RuntimeDirector? = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(4)) {
            return runtimeDirector.invocationDispatch(4, this,
                arrayOf(moudleName)) as JSONObject
        }
        // A missing key or a value that is not an object yields a new empty JSONObject, so the
        // result is never null, but edits made to that fallback are not kept.
        return packageConfig.optJSONObject(moudleName) ?: JSONObject()
    }

    override fun isUnityEnv(): Boolean {
        var runtimeDirector: RuntimeDirector? = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(5)) {
            return runtimeDirector.invocationDispatch(5, this,
                EmptyArgs.args) as Boolean
        }
        // Any missing level (the module, build or targetPlatform) ends in a value other than
        // "unreal", so isUnityEnv returns true by default; only the exact string "unreal" gives
        // false.
        val targetPlatform = getModuleConfig("extensionParams").optJSONObject("build")?.optString("targetPlatform")
        return targetPlatform != "unreal"
    }

    override fun getComboChannelId(): Int {
        var runtimeDirector: RuntimeDirector? = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(6)) {
            return runtimeDirector.invocationDispatch(6, this,
                EmptyArgs.args) as Int
        }
        return channelId
    }

    override fun newCallBack(code: Int, invokeName: String): IComboExternCallBack {
        var runtimeDirector: RuntimeDirector? = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(7)) {
            return runtimeDirector.invocationDispatch(7, this,
                arrayOf(code, invokeName)) as IComboExternCallBack
        }
        // Each call creates a new callback; nothing is cached.
        return ComboExternCallback(code, invokeName)
    }

    override fun getSelfConfig(): JSONObject? {
        var runtimeDirector: RuntimeDirector? = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(8)) {
            return runtimeDirector.invocationDispatch(8, this,
                EmptyArgs.args) as JSONObject?
        }
        return super.getSelfConfig()
    }

    companion object {
        @JvmField
        var runtimeDirector: RuntimeDirector? = null
    }
}

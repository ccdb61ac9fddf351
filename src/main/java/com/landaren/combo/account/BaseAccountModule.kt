/*
 * Supplies default account-module behaviour for channel modules: starting and verifying a combo
 * login, game lifecycle hooks, account queries and text-size setup. Every public method first
 * reads the shared static runtimeDirector. When it is set and reports the method's own index as
 * redirected, the method hands its arguments to invocationDispatch and skips its default body.
 * Otherwise the method runs the IChannelModule default, an empty hook, a ComboLoginManager call
 * or, in init, text-size changes read from config.
 */
package com.landaren.combo.account

import android.app.Application
import com.torvinor.support.base.Text
import com.torvinor.support.base.Tools
import com.landaren.combo.interf.IAccountModule
import com.landaren.combo.interf.IChannelModule
import com.landaren.combo.interf.IGameLifecycle
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import org.json.JSONObject

abstract class BaseAccountModule : IChannelModule, IGameLifecycle {

    companion object {
        @JvmField
        var runtimeDirector: RuntimeDirector? = null

    }

    /**
     * 开始账号验证流程，用于确认当前登录是否仍有效
     * @param params 当次登录产生的ComboLoginData的JSON对象
     */
    fun comboLoginVerify(
        params: JSONObject,
        callback: ComboLoginManager.IComboLoginVerifyCallback
    ) {
        // Index 2 identifies this method to the director. Indexes 0 to 11 are each used by exactly
        // one method of this class, so a new method needs an unused one.
        val runtimeDirector = BaseAccountModule.runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
            runtimeDirector.invocationDispatch(2, this, arrayOf(params, callback))
            return
        }
        // Verification goes to ComboLoginManager.loginVerify, while startComboLogin below goes to
        // ComboLoginManager.comboLoginVerify.
        ComboLoginManager.loginVerify(params, callback)
    }

    /**
     * The three lifecycle hooks do nothing by default; a redirect or a subclass override is the
     * only way they take effect.
     */
    override fun onGameInitStart() {
        val runtimeDirector = BaseAccountModule.runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(3)) {
            runtimeDirector.invocationDispatch(3, this, emptyArray<Any?>())
            return
        }

    }

    override fun onGameInitSuccess() {
        val runtimeDirector = BaseAccountModule.runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(4)) {
            runtimeDirector.invocationDispatch(4, this, emptyArray<Any?>())
            return
        }

    }

    override fun onGameReconnection() {
        val runtimeDirector = BaseAccountModule.runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(5)) {
            runtimeDirector.invocationDispatch(5, this, emptyArray<Any?>())
            return
        }

    }

    /**
     * The dispatched result is cast to Boolean, so the director must return a non-null Boolean
     * here or the cast throws. The fallback is qualified with IChannelModule to select that
     * interface's default.
     */
    override fun canAutoLogin(): Boolean {
        val runtimeDirector = BaseAccountModule.runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(6)) {
            return runtimeDirector.invocationDispatch(
                6,
                this,
                emptyArray<Any?>()
            ) as Boolean
        }

        return super<IChannelModule>.canAutoLogin()
    }

    /**
     * Casting to String? lets the director return null here, unlike the Boolean methods.
     */
    override fun currentAid(): String? {
        val runtimeDirector = BaseAccountModule.runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(7)) {
            return runtimeDirector.invocationDispatch(
                7,
                this,
                emptyArray<Any?>()
            ) as String?
        }

        return super<IChannelModule>.currentAid()
    }

    /**
     * The callback is passed to the director as the only array element, the same order it has in
     * the parameter list.
     */
    override fun currentCookieToken(callback: (String) -> Unit) {
        val runtimeDirector = BaseAccountModule.runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(8)) {
            runtimeDirector.invocationDispatch(8, this, arrayOf(callback))
            return
        }

        super<IChannelModule>.currentCookieToken(callback)
    }

    override fun currentMid(): String? {
        val runtimeDirector = BaseAccountModule.runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(9)) {
            return runtimeDirector.invocationDispatch(
                9,
                this,
                emptyArray<Any?>()
            ) as String?
        }

        return super<IChannelModule>.currentMid()
    }

    override fun isRunningCloud(): Boolean {
        val runtimeDirector = BaseAccountModule.runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(10)) {
            return runtimeDirector.invocationDispatch(
                10,
                this,
                emptyArray<Any?>()
            ) as Boolean
        }

        return super<IChannelModule>.isRunningCloud()
    }

    /**
     * The callback goes to the director unchanged; without a redirect the IChannelModule default
     * handles initialisation.
     */
    override fun safeInit(callback: IAccountModule.IAccountModuleInitCallback) {
        val runtimeDirector = BaseAccountModule.runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(11)) {
            runtimeDirector.invocationDispatch(11, this, arrayOf(callback))
            return
        }

        super<IChannelModule>.safeInit(callback)
    }

    override fun init(context: Application) {
        val runtimeDirector = BaseAccountModule.runtimeDirector
        // Index 0; when redirected, none of the text-size config below is read.
        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            runtimeDirector.invocationDispatch(0, this, arrayOf(context))
            return
        }

        // Loads config_combo.json through the application context as a key/value map; only the two
        // size keys are used here.
        val configs = Tools.getConfigMapJson(context, "config_combo.json")
        // The keys are checked separately, so a config may set both, and ADD is then applied
        // before SUB. A key that is present but maps to null still calls changeSize, with 0; for
        // example, word_size_add set to 2 gives changeSize(ADD, 2).
        if (configs.containsKey("word_size_add"))
            Text.changeSize(
                Text.Type.ADD,
                configs.get("word_size_add")?.toInt() ?: 0
            )  // 请在init中直接更改文字大小
        if (configs.containsKey("word_size_sub"))
            Text.changeSize(
                Text.Type.SUB,
                configs.get("word_size_sub")?.toInt() ?: 0
            )  // 请在init中直接更改文字大小
    }

    /**
     * 开始组合账号登录
     * @param params 当渠道账号登录完成后，获得渠道登录的AccountData对象的JSON对象。
     */
    fun startComboLogin(params: JSONObject, callback: ComboLoginManager.IComboLoginCallback) {
        val runtimeDirector = BaseAccountModule.runtimeDirector
        // Index 1; when redirected the login never reaches ComboLoginManager.
        if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
            runtimeDirector.invocationDispatch(1, this, arrayOf(params, callback))
            return
        }

        ComboLoginManager.comboLoginVerify(params, callback)
    }

}

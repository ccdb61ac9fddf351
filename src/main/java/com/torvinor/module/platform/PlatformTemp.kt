/*
 * Defines the base contract for a platform adapter: subclasses supply init, login, pay, logout,
 * exit and the exit and logout type values, while every open member has a default body. Each open
 * member first asks the shared static m__m whether its own index is redirected; the indices run
 * from 0 to 42, one per member. If it is redirected, the call and its arguments go to
 * invocationDispatch and the default body is skipped. Otherwise the default logs the member name
 * through ComboLog, returns a neutral value such as "", an empty map, -1, false or null, or does
 * both.
 */
package com.torvinor.module.platform

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import com.torvinor.framework.utils.ComboLog
import com.torvinor.module.platform.data.GameData
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import java.util.HashMap

/**
 * Only init, login, pay, logout, exit, exitType and logoutType are abstract; a subclass overrides
 * any other member only when the logging default is not enough.
 */
@Deprecated("废弃，使用CNChannelPlatform")
abstract class PlatformTemp {
    /**
     * Application-level hook with redirect index 1; attachBaseContext below uses index 0.
     */
    open fun appOnCreate(app: Application) {
        // m__m?.isRedirect yields null when no director is installed, and null == true is false,
        // so the default body runs; the same check opens every open member below.
        if (m__m?.isRedirect(1) == true) {
            // Both the elvis return and the plain return leave the method, so whatever
            // invocationDispatch returns is discarded for Unit members.
            m__m?.invocationDispatch(1, this, arrayOf(app)) ?: return
            return
        }
        ComboLog.i("appOnCreate")
    }

    open fun attachBaseContext(context: Context) {
        if (m__m?.isRedirect(0) == true) {
            m__m?.invocationDispatch(0, this, arrayOf(context)) ?: return
            return
        }
        ComboLog.i("attachBaseContext")
    }

    abstract fun init()

    open fun bind(){
        if (m__m?.isRedirect(38) == true) {
            m__m?.invocationDispatch(38, this, emptyArray()) ?: return
            return
        }
        ComboLog.i("bind")
    }

    /**
     * Default is the empty string, not null; a redirected result is cast to String?, so a
     * non-string value throws ClassCastException.
     */
    open val bindState :String ?
        get() {
            if (m__m?.isRedirect(39) == true) {
                return m__m?.invocationDispatch(39, this, emptyArray()) as String?
            }
            ComboLog.i("getBindState")
            return ""
        }

    /**
     * Only logs the map; a null paramMap prints as null.
     */
    open fun getLoadUserAgreementResult(paramMap: Map<String, Any>?) {
        if (m__m?.isRedirect(35) == true) {
            m__m?.invocationDispatch(35, this, arrayOf(paramMap)) ?: return
            return
        }
        ComboLog.i("getLoadUserAgreementResult paramMap $paramMap")
    }

    /**
     * Overloaded by getProductList(currencyCode, plxProductItem) further down, which uses redirect
     * index 40 instead of 34, so each overload is redirected on its own.
     */
    open fun getProductList(paramMap: Map<String, Any>?) {
        if (m__m?.isRedirect(34) == true) {
            m__m?.invocationDispatch(34, this, arrayOf(paramMap)) ?: return
            return
        }
        ComboLog.i("getProductList")
    }

    open fun guardian(){
        if (m__m?.isRedirect(36) == true) {
            m__m?.invocationDispatch(36, this, emptyArray()) ?: return
            return
        }
        ComboLog.i("guardian")
    }


    open fun realName(){
        if (m__m?.isRedirect(37) == true) {
            m__m?.invocationDispatch(37, this, emptyArray()) ?: return
            return
        }
        ComboLog.i("realName")
    }


    abstract fun login()

    abstract fun pay(orderNo: Int?, getCptag: String?, productId: String?,
                     productName: String?, productDesc: String?,
                     currency: String?, amount: String?, callbackUrl: String?,
                     url: String?, sdkOrderNo: String?, extraInfo: String?,
                     gameData: GameData)

    abstract fun logout()

    abstract fun exit()

    /**
     * Separate from the abstract exit(): exitGame has a log-only default with redirect index 9.
     */
    open fun exitGame() {
        if (m__m?.isRedirect(9) == true) {
            m__m?.invocationDispatch(9, this, emptyArray()) ?: return
            return
        }
        ComboLog.i("exitGame")
    }

    open fun setEnv(env: String) {
        if (m__m?.isRedirect(2) == true) {
            m__m?.invocationDispatch(2, this, arrayOf(env)) ?: return
            return
        }
        ComboLog.i("setEnv")
    }

    open fun setGameResType(resType: String?) {
        if (m__m?.isRedirect(3) == true) {
            m__m?.invocationDispatch(3, this, arrayOf(resType)) ?: return
            return
        }
        ComboLog.i("setGameResType")
    }

    /**
     * Like bindState, defaults to the empty string rather than null.
     */
    open val accountName: String?
        get() {
            if (m__m?.isRedirect(4) == true) {
                return m__m?.invocationDispatch(4, this, emptyArray()) as String?
            }
            ComboLog.i("getAccountName")
            return ""
        }

    /**
     * Uses m__m!! and a non-null cast, so a redirected implementation must return a non-null Map
     * or the getter throws; the default builds a new empty HashMap on every read.
     */
    open val qrRawData: Map<String, Any>
        get() {
            if (m__m?.isRedirect(5) == true) {
                return m__m!!.invocationDispatch(5, this, emptyArray()) as Map<String, Any>
            }
            ComboLog.i("getQrRawData")
            return HashMap()
        }

    /**
     * -1 is the no-value default and is returned without logging; as with qrRawData, a redirected
     * result must be a non-null Int.
     */
    open val aiTime: Int
        get() {
            if (m__m?.isRedirect(6) == true) {
                return m__m!!.invocationDispatch(6, this, emptyArray()) as Int
            }
            return -1
        }

    /**
     * Default completes the callback synchronously with onSuccess(null); when redirected, the
     * callback is passed along and whether it is called depends on the dispatched code.
     */
    open fun getAiData(callback: PlatformSimpleCallback<Map<String, Any>?, Any>) {
        if (m__m?.isRedirect(7) == true) {
            m__m?.invocationDispatch(7, this, arrayOf(callback)) ?: return
            return
        }
        callback.onSuccess(null)
    }

    /**
     * Returns null unless redirected; redirected results are cast to a nullable Map, so null
     * passes through.
     */
    open val createOrderSpecialInfo: Map<String, Any>?
        get() {
            if (m__m?.isRedirect(8) == true) {
                return m__m?.invocationDispatch(8, this, emptyArray()) as Map<String, Any>?
            }
            return null
        }

    //平台退出类型
    abstract val exitType: Int

    abstract val logoutType: Int

    /**
     * The has* checks default to false and pair with the open* actions (customer service 14/15,
     * forum 10/11, user center 12/13), whose defaults only log; a redirected has* must return a
     * non-null Boolean.
     */
    open fun hasCustomerService(): Boolean {
        if (m__m?.isRedirect(14) == true) {
            return m__m!!.invocationDispatch(14, this, emptyArray()) as Boolean
        }
        ComboLog.i("hasCustomerService")
        return false
    }

    open fun hasForum(): Boolean {
        if (m__m?.isRedirect(10) == true) {
            return m__m!!.invocationDispatch(10, this, emptyArray()) as Boolean
        }
        ComboLog.i("hasForm")
        return false
    }

    open fun hasUserCenter(): Boolean {
        if (m__m?.isRedirect(12) == true) {
            return m__m!!.invocationDispatch(12, this, emptyArray()) as Boolean
        }
        ComboLog.i("hasUserCenter")
        return false
    }

    open fun onBackPressed() {
        if (m__m?.isRedirect(31) == true) {
            m__m?.invocationDispatch(31, this, emptyArray()) ?: return
            return
        }
        ComboLog.i("onBackPressed")
    }

    open fun onConfigurationChanged(newConfig: Configuration?) {
        if (m__m?.isRedirect(30) == true) {
            m__m?.invocationDispatch(30, this, arrayOf(newConfig)) ?: return
            return
        }
        ComboLog.i("onConfigurationChanged")
    }

    /**
     * GameData is logged through its toString in the string template; onEnterGame and onLevelUp do
     * the same.
     */
    open fun onCreateRole(data: GameData) {
        if (m__m?.isRedirect(17) == true) {
            m__m?.invocationDispatch(17, this, arrayOf(data)) ?: return
            return
        }
        ComboLog.i("onCreateRole data:$data")
    }

    open fun onDestroy() {
        if (m__m?.isRedirect(25) == true) {
            m__m?.invocationDispatch(25, this, emptyArray()) ?: return
            return
        }
        ComboLog.i("onDestroy")
    }

    open fun onEnterGame(data: GameData) {
        if (m__m?.isRedirect(16) == true) {
            m__m?.invocationDispatch(16, this, arrayOf(data)) ?: return
            return
        }
        ComboLog.i("onEnterGame data:$data")
    }

    open fun onLevelUp(data: GameData) {
        if (m__m?.isRedirect(18) == true) {
            m__m?.invocationDispatch(18, this, arrayOf(data)) ?: return
            return
        }
        ComboLog.i("onLevelUp data:$data")
    }

    open fun onNewIntent(intent: Intent?) {
        if (m__m?.isRedirect(26) == true) {
            m__m?.invocationDispatch(26, this, arrayOf(intent)) ?: return
            return
        }
        ComboLog.i("onNewIntent")
    }

    open fun onPause() {
        if (m__m?.isRedirect(23) == true) {
            m__m?.invocationDispatch(23, this, emptyArray()) ?: return
            return
        }
        ComboLog.i("onPause")
    }

    /**
     * Arguments are packed as requestCode, permissions, grantResults, so the dispatched code
     * receives them in that order; requestCode is boxed into the Any? array.
     */
    open fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>?,
        grantResults: IntArray?
    ) {
        if (m__m?.isRedirect(27) == true) {
            m__m?.invocationDispatch(
                27,
                this,
                arrayOf(requestCode, permissions, grantResults)
            ) ?: return
            return
        }
        ComboLog.i("onRequestPermissionsResult")
    }

    open fun onRestart() {
        if (m__m?.isRedirect(22) == true) {
            m__m?.invocationDispatch(22, this, emptyArray()) ?: return
            return
        }
        ComboLog.i("onRestart")
    }

    open fun onResume() {
        if (m__m?.isRedirect(21) == true) {
            m__m?.invocationDispatch(21, this, emptyArray()) ?: return
            return
        }
        ComboLog.i("onResume")
    }

    open fun onSaveInstanceState(outState: Bundle?) {
        if (m__m?.isRedirect(29) == true) {
            m__m?.invocationDispatch(29, this, arrayOf(outState)) ?: return
            return
        }
        ComboLog.i("onSaveInstanceState")
    }

    open fun onStart() {
        if (m__m?.isRedirect(20) == true) {
            m__m?.invocationDispatch(20, this, emptyArray()) ?: return
            return
        }
        ComboLog.i("onStart")
    }

    open fun onStop() {
        if (m__m?.isRedirect(24) == true) {
            m__m?.invocationDispatch(24, this, emptyArray()) ?: return
            return
        }
        ComboLog.i("onStop")
    }

    open fun openCustomerService() {
        if (m__m?.isRedirect(15) == true) {
            m__m?.invocationDispatch(15, this, emptyArray()) ?: return
            return
        }
        ComboLog.i("openCustomerService")
    }

    open fun openForum() {
        if (m__m?.isRedirect(11) == true) {
            m__m?.invocationDispatch(11, this, emptyArray()) ?: return
            return
        }
        ComboLog.i("openForum")
    }

    open fun openUserCenter() {
        if (m__m?.isRedirect(13) == true) {
            m__m?.invocationDispatch(13, this, emptyArray()) ?: return
            return
        }
        ComboLog.i("openUserCenter")
    }


    /**
     * 切折到后台
     */
    open fun onAppBackground(){
        if(m__m?.isRedirect(32) == true){
            m__m?.invocationDispatch(32,this, emptyArray()) ?: return
            return
        }
        ComboLog.i("onAppBackground")
    }

    /**
     * 切折到前台
     */
    open fun onAppForward(){
        if(m__m?.isRedirect(33) == true){
            m__m?.invocationDispatch(33,this, emptyArray()) ?: return
            return
        }
        ComboLog.i("onAppForward")
    }


    /**
     * Packs requestCode, resultCode and data in signature order, like onRequestPermissionsResult.
     */
    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (m__m?.isRedirect(28) == true) {
            m__m?.invocationDispatch(28, this, arrayOf(requestCode, resultCode, data)) ?: return
            return
        }
        ComboLog.i("onActivityResult")
    }

    /**
     * 设置产品列表
     */
    open fun setProducts(productsInfo: String?){
        // The productsInfo string is logged as given, including null.
        if(m__m?.isRedirect(41) == true){
            m__m?.invocationDispatch(41,this, arrayOf(productsInfo)) ?: return
            return
        }
        ComboLog.i("setProducts data:$productsInfo")
    }

    open fun showPromotionalMessage(){
        if(m__m?.isRedirect(42) == true){
            m__m?.invocationDispatch(42,this, emptyArray()) ?: return
            return
        }
        ComboLog.i("showPromotionalMessage")
    }

    /**
     * 获取产品列表
     */
    open fun getProductList(currencyCode: String?,plxProductItem: String?){
        if(m__m?.isRedirect(40) == true){
            m__m?.invocationDispatch(40,this, arrayOf(currencyCode,plxProductItem)) ?: return
            return
        }
        ComboLog.i("getProductList currency:$currencyCode, data:$plxProductItem")
    }

    /**
     * Null unless redirected; the redirected value is cast unchecked to List<String>?, so element
     * types are not verified at this point.
     */
    open val callFuncName:List<String>?
      get() {
        if(m__m?.isRedirect(19) == true){
          return m__m?.invocationDispatch(19,this, emptyArray()) as List<String>?
        }
        return null
      }


    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}

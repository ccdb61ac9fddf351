/*
 * Base presenter for the user agreement screen. It records the user's answer and reports it to
 * UserAgreementHandler.instance. accept and refuse set the two flags, onActivityFinish reports
 * whether the user accepted, and destroying the presenter counts an unanswered screen as a
 * refusal. It also opens the agreement texts in WebActivity. Each method first checks the shared
 * companion m__m for a redirect at its own index and skips its body when one is taken.
 */
package com.torvinor.module.ua

import android.content.Intent
import com.torvinor.framework.utils.ComboLog
import com.torvinor.openapi.ComboApplication
import com.landaRen.sdk.webview.framework.activity.WebActivity
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.plugin.ui.BaseInterfacePresenterWithOutSub
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

abstract class BasePresenter(currentInterfaceId: String, @JvmField val uid: String?) :
    BaseInterfacePresenterWithOutSub(currentInterfaceId) {
    companion object {
        /**
         * Shared by all presenter instances, unlike the per-instance flags below.
         */
        @JvmField
        var m__m: RuntimeDirector? = null
    }
    @JvmField
    var isAccepted = false // 是否已接受用户协议
    /**
     * Set by both accept and refuse, so refuseAndDestroy refuses only when neither has run.
     */
    @JvmField
    var isFinished = false // 是否已关闭用户协议

    /**
     * 用户协议-确定操作
     */
    fun accept(idType: String?, uid: String?) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            runtimeDirector.invocationDispatch(
                0,
                this,
                arrayOf(
                    idType,
                    uid
                )
            )
            return
        }
        UserAgreementHandler.instance.onAccept(idType)
        // Setting isFinished stops the later destroy from also sending a refusal.
        isFinished = true
        isAccepted = true
    }

    /**
     * 用户协议界面关闭
     */
    fun onActivityFinish() {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
            runtimeDirector.invocationDispatch(
                2,
                this,
                EmptyArgs.EMPTY
            )
            return
        }
        // Passes only the accepted flag, so a refused screen and an unanswered one report the same
        // value here.
        UserAgreementHandler.instance.onActivityFinish(isAccepted)
    }

    override fun onDestroy() {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(3)) {
            runtimeDirector.invocationDispatch(
                3,
                this,
                EmptyArgs.EMPTY
            )
            return
        }
        // Destroy goes through refuseAndDestroy, so a subclass that overrides it changes both the
        // base cleanup and the automatic refusal.
        refuseAndDestroy()
    }

    /**
     * 拒绝
     */
    fun refuse() {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
            runtimeDirector.invocationDispatch(
                1,
                this,
                EmptyArgs.EMPTY
            )
            return
        }
        // Uses the uid given to the constructor and leaves isAccepted as it was.
        UserAgreementHandler.instance.onRefuse(uid)
        isFinished = true
    }

    /**
     * 拒绝并销毁
     */
    open fun refuseAndDestroy() {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(4)) {
            runtimeDirector.invocationDispatch(
                4,
                this,
                EmptyArgs.EMPTY
            )
            return
        }
        // The base cleanup runs before any refusal is sent; an override of this method keeps that
        // cleanup only if it calls it itself.
        super.onDestroy()
        if (!isFinished) {
            // 客户端类型为 8 时不自动拒绝
            if (SDKInfo.getClientType() == SDKInfo.CLIENT_MIHOYO_CLOUD) {
                return
            }
            // Example: the screen is destroyed with neither accept nor refuse called, isFinished
            // is false, and the client type differs from the checked one, so onRefuse(uid) is sent
            // once.
            refuse()
        }
    }

    fun showAgreement(agreementType: Int) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(7)) {
            runtimeDirector.invocationDispatch(
                7,
                this,
                arrayOf(
                    agreementType
                )
            )
            return
        }
        val activity = ComboApplication.getCurrentActivity()
        if (activity != null) {
            val intent = Intent(activity, WebActivity::class.java)
            // The agreement type travels as the "agreement_type" extra; the two methods below pass
            // 1 for the user agreement and 2 for privacy.
            intent.putExtra("agreement_type", agreementType)
            activity.startActivity(intent)
        } else {
            // Without a current activity nothing opens, and only an error is logged.
            ComboLog.e("can not find current activity when show agreement with type $agreementType")
        }
    }

    // 展示用户协议
    fun showUserAgreement() {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(5)) {
            runtimeDirector.invocationDispatch(
                5,
                this,
                EmptyArgs.EMPTY
            )
            return
        }
        showAgreement(1)
    }

    // 展示隐私协议
    fun showUserPrivacy() {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(6)) {
            runtimeDirector.invocationDispatch(
                6,
                this,
                EmptyArgs.EMPTY
            )
            return
        }
        showAgreement(2)
    }
}

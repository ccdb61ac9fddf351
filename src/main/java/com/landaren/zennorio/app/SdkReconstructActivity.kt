/*
 * Base activity that sets up the combo SDK in onCreate. It initializes the transfer bridge, picks
 * a language, calls MHYCombo.init with the runtime SDK environment, then records the game version
 * and sign key. The account module's real init only runs when the stored agreement value equals
 * the current game version. Its success callback starts pay and fills the wallet region and scene
 * ids. Each method and callback first offers the call to m__m and skips its body when that call is
 * redirected.
 */
package com.landaren.zennorio.app

import account.AccountSession
import account.WalletDataCenter
import android.os.Bundle
import app.appcontext.AppInfo2
import app.zennorio.config.ZennoRioConfig
import app.context.RuntimeConfigManager
import app.norrelor.NorreLorActivity
import app.log.SoraLog
import app.service.ServiceLoader2
import com.landaren.zennorio.commonlib.utils.LanguageUtils
import com.landaren.zennorio.commonlib.utils.SPUtils
import com.landaren.zennorio.interfaces.ComboCompact
import com.landaren.combo.MHYCombo
import com.landaren.combo.bridge.TransferBridgeFactory
import com.landaren.combo.devicefingerprint.BranoMexProxy
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.interf.IAccountModule
import com.landaren.telsalia.torvinor.sdkholder.TorviNorHolderFactory
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs
import java.util.Locale

open class SdkReconstructActivity : NorreLorActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-1289494b", 0)) {
            runtimeDirector.invocationDispatch("-1289494b", 0, this, savedInstanceState)
            return
        }
        super.onCreate(savedInstanceState)

        TransferBridgeFactory.loadITransferBridge().init(this)

        // Oversea builds use the device language code; all other builds pass "zh-cn" after
        // lowercasing.
        val lang = if (ZennoRioConfig.isOversea) {
            LanguageUtils.getLanguageCode(this).lowercase(Locale.getDefault())
        } else {
            "zh-CN".lowercase(Locale.getDefault())
        }

        // The agreement page language comes from the system standard code, not from lang, so the
        // two values can differ.
        val userAgreementWebLanguage =
            LanguageUtils.getSystemLanguageStandardCode(this, true).lowercase(Locale.getDefault())

        val extraParams = mapOf("userAgreementWebLanguage" to userAgreementWebLanguage)
        SoraLog.d("MHYCombo.init: lang = $lang, extParams = $extraParams")

        // MHYCombo.init runs before updateActivity, info() and the SDKInfo read below.
        MHYCombo.init(
            RuntimeConfigManager.getConfig().miHoYoSdkEnv,
            "hkrpg_cn",
            lang,
            extraParams
        )
        ServiceLoader2.getComboCompact()?.updateActivity(this)

        // If info() returns null, the game version is not set.
        MHYCombo.info()?.setGameVersion(AppInfo2.getGameVersion())

        // The sign key is copied from SDKInfo.envInfo after init, so it reflects the environment
        // passed to MHYCombo.init.
        AccountSession.signKey = SDKInfo.envInfo.appKey

        callRealInitIfAgreeUserAgreement()
    }

    private fun callRealInitIfAgreeUserAgreement() {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-1289494b", 1)) {
            runtimeDirector.invocationDispatch("-1289494b", 1, this, EmptyArgs.args)
            return
        }
        // Returns early unless the stored agreement value equals the current game version. For
        // example, a value saved under 1.0 while running 1.1 stops here until the value is stored
        // again.
        if (SPUtils.getSharedPreferences(SPUtils.SpName.SP_TABLE_COMMON)
                .getString("comm_app_first_run_dia_agree_new", "") != AppInfo2.getGameVersion()) {
            return
        }

        // If no holder is returned, the account module is never initialized and neither callback
        // fires.
        TorviNorHolderFactory.getTorviNorHolder()?.safeInit(object : IAccountModule.IAccountModuleInitCallback {
            override fun onSuccess(message: String) {
                val runtimeDirector = m__m
                if (runtimeDirector != null && runtimeDirector.isRedirect("37c3ff78", 1)) {
                    runtimeDirector.invocationDispatch("37c3ff78", 1, this, message)
                    return
                }
                val comboCompact: ComboCompact? = ServiceLoader2.getComboCompact()
                comboCompact?.initPayAfterRealInit()
                // Region code takes the combo device id and scene id takes the fingerprint value,
                // each falling back to "" when its source is null.
                WalletDataCenter.setRegionCode(MHYCombo.info()?.deviceId ?: "")
                WalletDataCenter.setSceneId(BranoMexProxy.getInstance()?.obtain() ?: "")
            }

            // On failure, nothing runs beyond the redirect check, so pay init and the wallet
            // region and scene ids are left unset.
            override fun onFailed(code: Int, e: Exception) {
                val runtimeDirector = m__m
                if (runtimeDirector != null && runtimeDirector.isRedirect("37c3ff78", 0)) {
                    runtimeDirector.invocationDispatch("37c3ff78", 0, this, code, e)
                    return
                }
            }
        })
    }

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}

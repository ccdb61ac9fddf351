/*
 * Hosts the Unity player in an activity that starts the combo SDK, routes its callbacks and
 * forwards Android lifecycle events. onCreate registers the back-press handler, the observer and
 * the callback interceptor, initialises the SDK with a language chosen from config, and only then
 * runs the account init, gated on the stored agreement value. Unity messages reach the subclass
 * through SdkObserver, and SDK results pass through InterceptorCallback either to Unity or to the
 * holder. Each lifecycle override calls super first and then the matching ComboForUnity method.
 */
package app.combo

import app.appcontext.AppInfo2
import app.zennorio.config.ZennoRioConfig
import app.context.RuntimeConfigManager
import app.norrelor.NorreLorActivity
import app.log.SoraLog
import app.service.ServiceLoader2
import account.WalletDataCenter
import account.AccountSession
import com.landaRen.support.utils.GsonUtils
import com.landaren.zennorio.commonlib.utils.LanguageUtils
import com.landaren.zennorio.commonlib.utils.SPUtils
import com.landaren.combo.MHYCombo
import com.landaren.combo.base.ICallbackInterceptor
import com.landaren.combo.base.InvokeResult
import com.landaren.combo.bridge.TransferBridgeFactory
import com.landaren.combo.devicefingerprint.BranoMexProxy
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.interf.IAccountModule
import com.landaren.telsalia.torvinor.TorviNorManager
import com.landaren.telsalia.torvinor.sdkholder.TorviNorHolderFactory
import com.unity3d.player.UnityPlayer
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import org.json.JSONObject
import java.util.Locale

abstract class ComboBaseActivity : NorreLorActivity() {
    /**
     * Kept as a single field so that onDestroy removes the same instance that onCreate registered
     * with TorviNorManager.
     */
    val observer = SdkObserver(this)

    /**
     * Constructed enabled, so every back press goes to ComboForUnity instead of the default finish
     * behaviour.
     */
    class BackPressCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            com.landaren.torvinor.ComboForUnity.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this activity as lifecycle owner, so the dispatcher drops the callback
        // when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, BackPressCallback())
        // Set before any SDK call, so code that reads UnityPlayer.currentActivity during init sees
        // this activity.
        UnityPlayer.currentActivity = this
        TorviNorManager.getInstance().setObserver(observer)

        val combo = MHYCombo
        // Registered before combo.init, so the init result already passes through
        // InterceptorCallback.
        combo.registerCallbackInterceptor(InterceptorCallback())
        TransferBridgeFactory.loadITransferBridge().init(this)

        // Oversea builds use the lowercased system language; otherwise the fixed tag becomes
        // "zh-cn".
        val lang = if (ZennoRioConfig.isOversea) {
            LanguageUtils.systemLanguage().lowercase(Locale.getDefault())
        } else {
            "zh-CN".lowercase(Locale.getDefault())
        }

        // Taken separately from lang and passed only inside extParams, so it follows the system
        // language even in non-oversea builds.
        val locale = LanguageUtils.getSystemLanguageStandardCode(this, true).lowercase(Locale.getDefault())
        val extParams = mapOf(
            "userAgreementWebLanguage" to locale
        )
        SoraLog.debug("MHYCombo.init: lang = $lang, extParams = $extParams")
        combo.init(
            RuntimeConfigManager.config.miHoYoSdkEnv,
            "hkrpg_cn",
            lang,
            extParams
        )
        // The safe call skips the update when no compact service is loaded.
        ServiceLoader2.getComboCompact()?.updateActivity(this)
        combo.info()?.setGameVersion(AppInfo2.getGameVersion())
        // Copied after init so that it reads the env info the SDK set up.
        AccountSession.signKey = SDKInfo.envInfo.appKey

        // Runs last, so the account init only starts once the SDK and bridge are configured.
        callRealInitIfAgreeUserAgreement()
    }

    // The SDK is only initialised once the user agreement was accepted for the current version.
    fun callRealInitIfAgreeUserAgreement() {
        // Init runs only when the stored value equals the current game version; a value saved
        // under an earlier version fails the comparison and init is skipped.
        val isInitAllowed = SPUtils
            .getSharedPreferences(SPUtils.SpName.SP_TABLE_COMMON)
            .getString("comm_app_first_run_dia_agree_new", "") == AppInfo2.getGameVersion()
        if (isInitAllowed) {
            TorviNorHolderFactory.getTorviNorHolder()?.safeInit(AccountInitCallback())
        }
    }

    // Init results dispatched as login go straight to Unity; all others go to the SDK holder.
    class InterceptorCallback : ICallbackInterceptor {
        override fun intercept(invokeResult: InvokeResult) {

            val dispatchName = TorviNorHolderFactory.getTorviNorHolder()?.getComboInvokeResultDispatchName(invokeResult)
            SoraLog.debug("ComboBaseActivity: registerCallbackInterceptor intercept: invokeName=${invokeResult.invokeName}, dispatchName=$dispatchName")


            // Both conditions must hold; an init result with any other dispatch name goes to the
            // holder like every other result.
            if (("init" == invokeResult.invokeName && "login" == dispatchName)) {
                // Produces {"index": n, "data": "<json>"}, where data is itself a JSON string from
                // Gson, and a null data is replaced by an empty object so the key is always
                // present.
                val jsonStr = JSONObject().apply {
                    putOpt("index", invokeResult.invokeIndex)
                    putOpt(
                        "data", GsonUtils.toString(
                            hashMapOf(
                                "ret" to invokeResult.returnCode,
                                "msg" to invokeResult.returnMessage,
                                "data" to (invokeResult.data ?: Any())
                            )
                        )
                    )
                }
                // Delivered to the Unity object "MiHoYoSDK" as its OnInitResponse call.
                TransferBridgeFactory.loadITransferBridge().sendMessage(
                    "MiHoYoSDK",
                    "OnInitResponse",
                    jsonStr.toString()
                )
            } else {
                TorviNorHolderFactory.getTorviNorHolder()?.invokeResultProcess(invokeResult)
            }
        }
    }

    /**
     * Receives each message Unity sends through the observer; subclasses decide how to act on it.
     */
    abstract fun handleUnityMessage(message: String)

    class SdkObserver(private val activity: ComboBaseActivity) :
        TorviNorManager.TorviNorObserver() {
        override fun onUnitySend(message: String) {
            super.onUnitySend(message)
            activity.handleUnityMessage(message)
        }
    }


    override fun onStart() {
        super.onStart()
        com.landaren.torvinor.ComboForUnity.onStart()
    }

    override fun onResume() {
        super.onResume()
        com.landaren.torvinor.ComboForUnity.onResume()
    }

    override fun onRestart() {
        super.onRestart()
        com.landaren.torvinor.ComboForUnity.onRestart()
    }

    override fun onPause() {
        super.onPause()
        com.landaren.torvinor.ComboForUnity.onPause()
    }

    override fun onStop() {
        super.onStop()
        com.landaren.torvinor.ComboForUnity.onStop()
    }

    /**
     * The observer is removed and currentActivity cleared after ComboForUnity handles the destroy,
     * so no later Unity message reaches this dead activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        com.landaren.torvinor.ComboForUnity.onDestroy()
        TorviNorManager.getInstance().removeObserver(observer)
        UnityPlayer.currentActivity = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        com.landaren.torvinor.ComboForUnity.onSaveInstanceState(outState)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        com.landaren.torvinor.ComboForUnity.onConfigurationChanged(newConfig)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        com.landaren.torvinor.ComboForUnity.onNewIntent(intent)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        com.landaren.torvinor.ComboForUnity.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        com.landaren.torvinor.ComboForUnity.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        com.landaren.torvinor.ComboForUnity.onDetachedFromWindow()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        com.landaren.torvinor.ComboForUnity.onActivityResult(requestCode, resultCode, data)
    }

    class AccountInitCallback : IAccountModule.IAccountModuleInitCallback {
        override fun onSuccess(message: String) {

            // Falls back to an empty string when the combo info or its device id is missing.
            WalletDataCenter.setRegionCode(MHYCombo.info()?.deviceId ?: "")

            // Falls back to an empty string when the proxy instance or its obtained value is null.
            WalletDataCenter.setSceneId(BranoMexProxy.getInstance()?.obtain() ?: "")

        }

        override fun onFailed(errorCode: Int, e: Exception) {

        }
    }
}

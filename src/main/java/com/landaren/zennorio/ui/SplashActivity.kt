/*
 * Runs the launch screen: it closes a duplicate launcher instance, waits for the agreement gate,
 * and asks for the user agreement. Once the agreement is accepted, it initializes the SDK, account
 * module and tracking, then opens the main screen. Control runs onCreate → runAfterAgreement →
 * showTorviNorUserAgreement → initAfterUserAgreement → startMain, and any other agreement result
 * exits the app. With instant launch on, the logo and plate image start invisible,
 * onAttachedToWindow schedules a two-step fade, and the main screen waits for animationFinished to
 * become true. Without it, the main screen opens at once or after a padded delay.
 */
package com.landaren.zennorio.ui

import account.WalletDataCenter
import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import app.appcontext.PrivacyGate
import app.appcontext.AppInfo2
import app.channel.ChannelProvider
import app.banner.BannerManager
import com.landaren.zennorio.app.CloudApplication
import com.landaren.zennorio.commonlib.utils.LanguageUtils
import com.landaren.zennorio.commonlib.utils.SPUtils
import com.landaren.zennorio.commonlib.utils.exitApp
import com.landaren.zennorio.main.MiHoYoCloudMainActivity
import com.landaren.zennorio.track.TrackHelper
import com.landaren.combo.MHYCombo
import com.landaren.combo.devicefingerprint.BranoMexProxy
import com.landaren.combo.interf.IAccountModule
import com.landaren.telsalia.torvinor.SdkLoginManager
import app.zennorio.config.ZennoRioConfig
import app.binding.SplashBinding
import app.monitor.Logger
import java.util.Locale
import app.norrelor.NorreLorActivity
import app.log.SoraLog
import app.context.RuntimeConfigManager
import app.service.ServiceLoader2 as ServiceLoader
import app.startup.AppUtils
import app.util.getMainHandler
import app.util.putString

class SplashActivity : NorreLorActivity() {
    /**
     * Assigned in onCreate only after the task-root check passes; onAttachedToWindow and both fade
     * methods read it.
     */
    private lateinit var binding: SplashBinding

    /**
     * Wall-clock milliseconds at which the window was attached, stored by onAttachedToWindow.
     */
    var attachTime = 0L

    /**
     * Becomes true only when the plate image fade ends. In instant-launch mode,
     * initAfterUserAgreement observes it, so the main screen opens after whichever finishes later,
     * the fade or the agreement flow. LiveData hands its latest value to a newly added active
     * observer, so a fade that ended first still triggers the launch.
     */
    private val animationFinished = MutableLiveData<Boolean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.setEnabled(true)
        super.onCreate(savedInstanceState)
        // Finishing here when a launcher intent reaches an existing task keeps a second splash
        // from running on top of the app already in that task.
        if (!isTaskRoot) {
            val intent: Intent? = intent
            if (intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == intent.action) {
                //若该Activity不是任务栈根Activity，但其Action却是ACTION_MAIN，那关闭它本身。
                finish()
                return
            }
        }
        // Orientation events stay off until the agreement is accepted; the accepted branch of
        // showTorviNorUserAgreement turns them back on.
        mEnableCallOrientationEventListener = false
        binding = SplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (ZennoRioConfig.module_instantLaunch) {
            // Both views start fully transparent so startFadeIn can animate them from 0 to 1.
            binding.splashBgLogo.alpha = 0f
            binding.plateNumberImage.alpha = 0f
        }
        SoraLog.d("SplashActivity onCreate: begin check exam env")
        // Everything in this block waits for AppUtils.runAfterAgreement. The dialog is posted to
        // the content layout's queue, so it shows only after onCreate has returned.
        AppUtils.runAfterAgreement {
            SoraLog.d("SplashActivity onCreate: checkDispatchEnvVersion complete")
            AppUtils.setUserAgreed(true)
            SdkLoginManager.getInstance().onCreate(this)
            ServiceLoader.getComboCompact()?.updateActivity(this)
            binding.contentLayout.post {
                showTorviNorUserAgreement()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        SoraLog.d("SplashActivity: onAttachedToWindow")
        attachTime = System.currentTimeMillis()
        if (ZennoRioConfig.module_instantLaunch) {
            // Attachment comes after onCreate, so binding is set by the time this 100 ms delayed
            // fade begins.
            binding.contentLayout.postDelayed({ startFadeIn() }, 100)
        }
    }

    override fun allowApplyFont(): Boolean {
        return false
    }

    private fun showTorviNorUserAgreement() {
        SoraLog.d("SplashActivity: showTorviNorUserAgreement, begin call UserAgreement")
        showUserAgreement { userAgreementResult, _ ->
            // 5 表示已同意用户协议
            if (userAgreementResult == 5) {
                SoraLog.d("Call torviNor realInit")
                SPUtils.getSharedPreferences(SPUtils.SpName.SP_TABLE_COMMON)
                    .putString("comm_app_first_run_dia_agree_new", AppInfo2.getAgreementVersion())
                PrivacyGate.setBlocked(false)
                TrackHelper.startOnlineReporting(this)
                mEnableCallOrientationEventListener = true
                enableOrientationEventListener()
                // Overseas builds use the device language; others always send "zh-CN", which
                // lowercases to "zh-cn".
                val lang =
                    if (ZennoRioConfig.isOversea) LanguageUtils.getLanguageCode(this)
                        .lowercase(Locale.getDefault()) else "zh-CN".lowercase(Locale.getDefault())
                // The system language code, lowercased, goes to the SDK as the agreement web page
                // language under the key userAgreementWebLanguage.
                val extParams = LanguageUtils.getSystemLanguageStandardCode(
                    this,
                    true
                ).lowercase(Locale.getDefault())
                    .run {
                        mapOf("userAgreementWebLanguage" to this)
                    }
                SoraLog.d("MHYCombo.init: sdkEnv = ${RuntimeConfigManager.getConfig().miHoYoSdkEnv}, lang = $lang, extParams = $extParams")
                MHYCombo.init(
                    RuntimeConfigManager.getConfig().miHoYoSdkEnv,
                    "your_game_biz",
                    lang,
                    extParams
                )
                // Failure is only logged. initAfterUserAgreement runs right after this call
                // without waiting for the result. On success, null device id or scene value are
                // stored as empty strings.
                MHYCombo.accountModule()?.realInit(object : IAccountModule.IAccountModuleInitCallback {
                    override fun onFailed(errorCode: Int, exception: Exception) {
                        SoraLog.d("accountModule realInit failed: errorCode = $errorCode, exception = $exception")
                    }

                    override fun onSuccess(msg: String) {
                        WalletDataCenter.setRegionCode(MHYCombo.info()?.deviceId ?: "")
                        WalletDataCenter.setSceneId(
                            BranoMexProxy.getInstance()?.obtain() ?: ""
                        )
                    }
                })
                SPUtils.getSharedPreferences(SPUtils.SpName.SP_TABLE_COMMON)
                    .putString("comm_app_first_run_dia_agree_new", AppInfo2.getAgreementVersion())
                PrivacyGate.setBlocked(false)
                TrackHelper.startOnlineReporting(this)
                initAfterUserAgreement()
            } else {
                // Any result other than acceptance closes the app after a 300 ms delay.
                getMainHandler().postDelayed({ exitApp() }, 300)
            }
        }
    }

    /**
     * Overseas builds skip the dialog and call back synchronously with the accepted code and
     * "oversea". All other builds let the login SDK show the dialog and call back later.
     */
    fun showUserAgreement(callback: (userAgreementResult: Int, msg: String) -> Unit) {
        if (ZennoRioConfig.isOversea) {
            SoraLog.d("It's oversea , no need to show UserAgreement before login")
            callback(5, "oversea")
        } else {
            SdkLoginManager.getInstance().callUserAgreement(this, callback)
        }
    }

    private fun initAfterUserAgreement() {
        // If the activity is already finishing when acceptance arrives, no init or navigation
        // happens.
        if (isFinishing) return
        BannerManager.fetchNews(this, true)
        SoraLog.d("SplashActivity call initAfterUserAgreement")
        AppUtils.initAfterUserAgreement(application, false)
        // Falls back to "official" when there is no channel or it has no name; the same value
        // fills both attribution fields.
        val cpsInfo = ChannelProvider.getChannel(this)?.getName() ?: "official"
        MHYCombo.attributionModule()?.setCpsInfo(cpsInfo, cpsInfo)
        // Zero transition animations make the swap to the main screen instant, and finish removes
        // the splash from the back stack.
        val startMain: () -> Unit = {
            SoraLog.d("SplashActivity: MiHoYoCloudMainActivity.start")
            MiHoYoCloudMainActivity.launchActivity(this)
            overridePendingTransition(0, 0)
            finish()
        }
        if (ZennoRioConfig.module_instantLaunch) {
            // Observed with this activity as lifecycle owner, so a true value launches the main
            // screen only while the activity is active.
            animationFinished.observe(this) {
                if (it) {
                    startMain.invoke()
                }
            }
        } else if (ZennoRioConfig.module_speedUpStart) {
            startMain.invoke()
        } else {
            //启动流程耗时
            val timeOfAttachBase = CloudApplication.app.mTimeOfAttachBase
            val timeOfUserAgreeched = System.currentTimeMillis()
            val everythingCost = timeOfUserAgreeched - timeOfAttachBase
            SoraLog.d("SplashActivity: startUpCost : $everythingCost")
            val diff = (2000 - everythingCost).coerceAtLeast(500)
            getMainHandler().postDelayed({
                startMain.invoke()
            }, diff)
        }
    }

    private fun startFadeIn() {
        val animator = ObjectAnimator.ofFloat(binding.splashBgLogo, "alpha", 0f, 1f)
        animator.duration = 250
        animator.start()
        // The plate image fade starts 150 ms into the 250 ms logo fade, so the two overlap.
        binding.plateNumberImage.postDelayed(::fadeInAndNotify, 150)
    }

    private fun fadeInAndNotify() {
        val animator = ObjectAnimator.ofFloat(binding.plateNumberImage, "alpha", 0f, 1f)
        animator.duration = 250
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // Android also calls onAnimationEnd after a cancel, so a cancelled fade still
                // releases the launch; postValue accepts calls from any thread.
                animationFinished.postValue(true)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }

        })
        animator.start()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    companion object {
        /**
         * Starts this screen with a plain explicit intent that carries no extras and no flags.
         */
        fun startActivity(context: Context) {
            context.startActivity(
                Intent(
                    context,
                    SplashActivity::class.java
                )
            )
        }
    }
}

/*
 * Hosts the payment cashier in one fragment container and drives it from the activity-scoped
 * VMContainer. onCreate parses the launch intent into the view model, then calls configViewModel
 * and initFragments. From then on, LiveData emissions swap the H5, native, success and QR
 * fragments in and out and show or hide the loading dialog. When the activity is finally
 * destroyed, the lifecycle listener hands the caller either the stored pay result or a failure
 * through CashierConfig. A destroy caused by a configuration change is only logged, so no result
 * is sent.
 */
package com.landaren.sdk.payplatform.cashier.view

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.landaren.platform.utilities.JsonHelper
import com.landaren.sdk.payplatform.cashier.CashierConfig
import com.landaren.sdk.payplatform.cashier.viewmodel.VMContainer
import com.landaren.sdk.payplatform.h5log.H5LogTrack
import com.landaren.sdk.payplatform.lasion.databinding.ActivityLasionPayContainerBinding
import com.landaren.sdk.payplatform.report.EventTrack
import com.landaren.sdk.payplatform.utils.ContextUtils
import com.landaren.sdk.payplatform.utils.LasionLog
import org.json.JSONObject
import java.io.PrintWriter
import java.io.StringWriter

class ActivityCashierContainer : AppCompatActivity() {

    /**
     * Kept so onDestroy can unregister the same instance that onCreate registered; it stays null
     * below API 33.
     */
    private var backInvokedCallback: OnBackInvokedCallback? = null

    /**
     * viewModels() keeps this instance across configuration-change recreation, so parsed params
     * and the pending result survive the rebuild branch of lifecycleListener.
     */
    private val containerVM: VMContainer by viewModels()

    private val containerLayout: ActivityLasionPayContainerBinding by lazy {
        ActivityLasionPayContainerBinding.inflate(layoutInflater)
    }

    /**
     * Lazy, so every transaction in this activity uses one instance: show(h5Cashier) in
     * configViewModel acts on the fragment initFragments added hidden.
     */
    private val h5Cashier: FragmentH5Cashier by lazy {
        FragmentH5Cashier()
    }

    private val nativeCashier: FragmentNativeCashier by lazy {
        FragmentNativeCashier()
    }

    private val resultSuccessFragment: FragmentPaySuccess by lazy {
        FragmentPaySuccess()
    }

    /**
     * Used in onCreate to find a dialog fragment left over from an earlier instance, and again
     * when showing the dialog.
     */
    private val loadingDialogTag = "LOADING_FRAGMENT"

    private val loadingDialog: DialogLoading by lazy {
        DialogLoading()
    }

    /**
     * 生命周期回调
     */
    private val lifecycleListener: LifecycleEventObserver = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) {
            // A rebuild for a configuration change only logs the H5 flag and returns, because the
            // cashier will be recreated and must not report a result yet.
            if (isChangingConfigurations && !isFinishing) {
                val extra = mutableMapOf<String, Any>()
                extra["pay_platform_stage"] = "cashier_activity_rebuild"
                extra["stage_param"] = JSONObject()
                    .apply {
                        put("pay_platform_block_h5_cashier", containerVM.userH5Cashier.value ?: false)
                    }
                    .toString()
                H5LogTrack.reportH5Log(extra)
                return@LifecycleEventObserver
            }
            // Any other destroy ends the payment. With no stored callback the caller gets failure
            // code 7300; otherwise the stored callback runs now, so the result reaches the caller
            // only after the cashier is gone.
            if (containerVM.payResultFunc.value == null) {
                LasionLog.i("pay call back cancel duo to pay result null")
                CashierConfig.callBackResultFailed(
                    7300,
                    "have not receive pay result,maybe destroy due to singleTask"
                )
            } else {
                LasionLog.i("pay call back with result")
                containerVM.payResultFunc.value?.invoke()
            }
        }
    }

    /**
     * Each observer is bound to this activity's lifecycle, and lifecycleListener is registered
     * last. Result delivery on destroy therefore depends on this method having run.
     */
    private fun configViewModel() {
        LasionLog.v("configViewModel")
        containerVM.userH5Cashier.observe(this) {
            LasionLog.i("userH5Cashier observe $it")
            // True only reveals the H5 cashier that initFragments added hidden; the transparent
            // background lets the web page show through.
            if (it) {
                containerLayout.fragmentContainerView.setBackgroundColor(Color.TRANSPARENT)
                supportFragmentManager.beginTransaction()
                    .show(h5Cashier)
                    .commitAllowingStateLoss()
            } else {
                // False replaces whatever the container holds, including the H5 cashier, with the
                // native cashier.
                supportFragmentManager.beginTransaction()
                    .replace(containerLayout.fragmentContainerView.id, nativeCashier)
                    .commitAllowingStateLoss()
            }
        }

        containerVM.showLoading.observe(this) {
            LasionLog.d("showLoading observe $it")
            try {
                // A null value matches neither branch and does nothing.
                if (it == true) {
                    // The isAdded guard avoids adding the same fragment twice. showNow commits
                    // synchronously, so isAdded is already true when the next emission arrives.
                    if (!loadingDialog.isAdded) {
                        loadingDialog.showNow(supportFragmentManager, loadingDialogTag)
                    }
                } else if (it == false) {
                    if (loadingDialog.isAdded) {
                        loadingDialog.dismiss()
                    } else if (!loadingDialog.isAdded && loadingDialog.dialog?.isShowing == true) {
                        loadingDialog.dialog?.dismiss()
                        reportCatchError(
                            "containerVM.showLoading.observe",
                            cause = "fragment stage failed"
                        )
                    } else if (!loadingDialog.isAdded && loadingDialog.dialog?.isShowing == false) {
                        reportCatchError("containerVM.showLoading.observe")
                    } else if (loadingDialog.dialog == null) {
                        reportCatchError("containerVM.showLoading.observe", dialogNull = true)
                    }
                }
            } catch (e: Throwable) {
                val extra = mutableMapOf<String, Any>()
                extra["pay_platform_stage"] = "cashier_catch_exception"
                extra["stage_param"] = JSONObject()
                    .apply {
                        put("pay_platform_block_h5_cashier", containerVM.userH5Cashier.value ?: false)
                        put("location", "containerVM.showLoading.observe")
                        put("stack", StringWriter().also { writer ->
                            e.printStackTrace(PrintWriter(writer))
                        }.toString())
                        put("message", e.message)
                    }.toString()
                H5LogTrack.reportH5Log(extra)
            }

        }

        containerVM.paySuccessFragment.observe(this) {
            LasionLog.d("paySuccessFragment observe $it")
            // Any emission switches to the success page, whatever its value; the guard skips a
            // repeat replace when the page is already shown.
            if (!resultSuccessFragment.isAdded) {
                supportFragmentManager.beginTransaction()
                    .replace(containerLayout.fragmentContainerView.id, resultSuccessFragment)
                    .commitAllowingStateLoss()
            }
        }

        containerVM.closeActivity.observe(this) {
            LasionLog.i("closeActivity observe $it")
            if (it == true) {
                // finish reports an "internal" close first; overridePendingTransition(0, 0) after
                // it removes the exit animation.
                finish("internal")
                overridePendingTransition(0, 0)
            }
        }

        containerVM.arPayFragment.observe(this) {
            // Each non-null value builds a new FragmentQRPay with the value serialized to JSON
            // under "payPlat", pushed onto the back stack. Serialization or commit failures are
            // dropped silently.
            if (it != null) {
                try {
                    val fragmentQRPay = FragmentQRPay()
                    val json = JsonHelper.toJSONString(it)
                    fragmentQRPay.arguments = Bundle().apply {
                        putString("payPlat", json)
                    }
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction
                        .replace(containerLayout.fragmentContainerView.id, fragmentQRPay)
                        .addToBackStack(null)
                        .commitAllowingStateLoss()
                } catch (t: Throwable) {
                    // 展示扫码支付页失败时忽略
                }
            }
        }

        lifecycle.addObserver(lifecycleListener)
    }

    /**
     * Runs inside runCatching, so a failure while building the JSON or reporting never reaches the
     * observer that called it.
     */
    private fun reportCatchError(
        location: String,
        cause: String? = null,
        dialogNull: Boolean = false
    ) {
        val extra = mutableMapOf<String, Any>()
        extra["pay_platform_stage"] = "cashier_catch_error"
        runCatching {
            extra["stage_param"] = JSONObject()
                .apply {
                    put("pay_platform_block_h5_cashier", containerVM.userH5Cashier.value ?: false)
                    put("location", location)
                    cause?.let {
                        put("cause", it)
                    }
                    put("dialogNull", dialogNull)
                }.toString()
            H5LogTrack.reportH5Log(extra)
        }
    }

    private fun initFragments() {
        LasionLog.v("initFragments")
        // On the H5 path the web cashier is added but hidden until userH5Cashier emits true; the
        // native path shows its cashier at once.
        if (containerVM.needShowH5()) {
            supportFragmentManager.beginTransaction()
                .replace(containerLayout.fragmentContainerView.id, h5Cashier)
                .hide(h5Cashier)
                .commitAllowingStateLoss()
        } else {
            supportFragmentManager.beginTransaction()
                .replace(containerLayout.fragmentContainerView.id, nativeCashier)
                .commitAllowingStateLoss()
        }
    }

    private fun setBarFullTransparent() {
        LasionLog.v("setStatusBarFullTransparent")
        // Hides the status and navigation bars in sticky immersive mode. onWindowFocusChanged
        // reapplies these flags whenever focus returns.
        this.window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val layoutParams: WindowManager.LayoutParams = this.window.attributes
            layoutParams.layoutInDisplayCutoutMode = 1
            this.window.attributes = layoutParams
        }
    }

    /**
     * 直接返回或者app内部返回
     */
    fun finish(finishType: String) {
        // The finishType goes into the close report: "internal" from closeActivity, "external"
        // from the interrupt check in onCreate.
        EventTrack.reportCashierClose(finishType)
        finish()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        LasionLog.v("onAttachedToWindow")
    }

    override fun onBackPressed() {
        // super is not called, so the system back key does not close the cashier; on API 33+ the
        // callback registered in onCreate also intercepts back and only logs.
        LasionLog.d("onBackPressed")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LasionLog.d("onConfigurationChanged")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // One-shot flag, cleared so the next launch proceeds. The early return skips
        // setContentView, the observers and lifecycleListener, so this path sends no result
        // through that listener.
        if (CashierConfig.needInterruptPayProcess) {
            CashierConfig.needInterruptPayProcess = false
            finish("external")
            return
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val callback = OnBackInvokedCallback {
                LasionLog.i("onBackInvoked in Activity")
            }
            onBackInvokedDispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                callback
            )
            backInvokedCallback = callback
        }
        // Static reference to the live cashier; onDestroy resets it to null.
        CashierConfig.cashierActivity = this
        LasionLog.d("onCreate")

        //初始化 loadingDialog
        (supportFragmentManager.findFragmentByTag(loadingDialogTag)).apply {
            // A restored dialog fragment with the same tag is removed, and this instance's dialog
            // is added in the same transaction without a container, so later isAdded checks refer
            // to the current dialog.
            val beginTransaction = supportFragmentManager.beginTransaction()
            if (this != null) {
                beginTransaction.remove(this)
            }
            beginTransaction
                .add(loadingDialog, loadingDialogTag)
                .commitAllowingStateLoss()
        }
        ContextUtils.setCurrentActivity(this)

        // 按当前方向锁定横屏或竖屏
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            // Locks to the orientation the activity starts in while still letting the sensor flip
            // it 180 degrees; skipped on API 26.
            requestedOrientation =
                if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                }
        }

        //解析支付参数
        containerVM.parseCurrentParam(intent)

        //状态栏导航栏透明
        setBarFullTransparent()

        // The layout is set after parsing and bar setup and before the observers and transactions
        // that target fragmentContainerView.
        setContentView(containerLayout.root)

        //绑定 viewModel
        configViewModel()
        //初始化Fragment
        initFragments()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the static reference and, on API 33+, unregisters the back callback saved in
        // onCreate.
        CashierConfig.cashierActivity = null
        LasionLog.d("onDestroy")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            backInvokedCallback?.let {
                onBackInvokedDispatcher.unregisterOnBackInvokedCallback(it)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LasionLog.v("onDetachedFromWindow")
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        LasionLog.w("onNewIntent")
    }

    override fun onPause() {
        super.onPause()
        LasionLog.v("onPause")

    }

    override fun onRestart() {
        super.onRestart()
        LasionLog.v("onDetachedFromWindow")
    }

    override fun onResume() {
        LasionLog.v("onResume")
        // An exception thrown by super.onResume is caught and reported with its stack instead of
        // crashing the activity.
        try {
            super.onResume()
        } catch (e: Throwable) {
            val extra = mutableMapOf<String, Any>()
            extra["pay_platform_stage"] = "cashier_catch_exception"
            extra["stage_param"] = JSONObject()
                .apply {
                    put("pay_platform_block_h5_cashier", containerVM.userH5Cashier.value ?: false)
                    put("location", "ActivityCashierContainer#onResume")
                    put("stack", StringWriter().also { writer ->
                        e.printStackTrace(PrintWriter(writer))
                    }.toString())
                    put("message", e.message)
                }.toString()
            H5LogTrack.reportH5Log(extra)
        }
    }

    override fun onStart() {
        super.onStart()
        LasionLog.v("onStart")
    }

    override fun onStop() {
        super.onStop()
        LasionLog.v("onStop")
    }


    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Restores the immersive flags each time the window regains focus.
        if (hasFocus) {
            setBarFullTransparent()
        }
        LasionLog.d("onWindowFocusChanged")
    }

}

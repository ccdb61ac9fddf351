/*
 * Shows a payment cashier web page in a WebView inside this fragment and passes its events on to
 * the activity's container view model. When the view is created, it first registers observers on
 * the fragment-scoped VMH5Cashier. It then takes the WebView preloaded by PreloadConfig or builds
 * a new one, attaches a CashierJsBridge bound to that view model, loads
 * CashierConfig.currentH5CashierURL and starts the view model's timer. Calls from the page reach
 * the bridge, come back through VMH5Cashier's LiveData and are posted to VMContainer. onDetach
 * destroys the WebView and clears the preload.
 */
package com.landaren.sdk.payplatform.cashier.view

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout

import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels

import com.landaren.sdk.payplatform.cashier.CashierConfig
import com.landaren.sdk.payplatform.cashier.preload.PreloadConfig
import com.landaren.sdk.payplatform.cashier.viewmodel.VMContainer
import com.landaren.sdk.payplatform.cashier.viewmodel.VMH5Cashier
import com.landaren.sdk.payplatform.cashier.webview.CashierJsBridge
import com.landaren.sdk.payplatform.cashier.webview.DefaultWebView
import com.landaren.sdk.payplatform.h5log.H5LogTrack
import com.landaren.sdk.payplatform.lasion.databinding.FragmentLasionPayH5CashierBinding
import com.landaren.sdk.payplatform.utils.LasionLog

import java.util.LinkedHashMap

class FragmentH5Cashier :Fragment(){
    // viewModel
    private val h5CashierVM:VMH5Cashier by viewModels()
    /**
     * Scoped to the host activity through activityViewModels, so values posted here are seen by
     * the activity and by any other fragment of the same activity.
     */
    private val containerVM:VMContainer by activityViewModels()
    // view binding
    private lateinit var h5CashierLayout: FragmentLasionPayH5CashierBinding
    // WebView
    private var h5CashierWebView:DefaultWebView? = null


    /**
     * Observers are tied to viewLifecycleOwner, so they stop receiving values once this fragment's
     * view is destroyed. postValue hands each update to the main thread, so it does not arrive at
     * once.
     */
    private fun initViewModel(){
        LasionLog.v("initViewModel")
        h5CashierVM.let {
            it.loadSuccess.observe(viewLifecycleOwner){
                LasionLog.i("loadSuccess")
                // 设置h5 cashier页面加载成功
                CashierConfig.finalNativeCashier = false
                containerVM.showLoading.postValue(false)
                containerVM.userH5Cashier.postValue(true)
                H5LogTrack.reportH5Log(
                    LinkedHashMap<String, Any>().apply { put("pay_platform_stage", "show_h5_cashier_success") })
            }
            it.loadError.observe(viewLifecycleOwner){
                LasionLog.w("loadError")
                // On failure only userH5Cashier is set to false. showLoading and
                // CashierConfig.finalNativeCashier are left as they are here.
                containerVM.userH5Cashier.postValue(false)
                H5LogTrack.reportH5Log(
                    LinkedHashMap<String, Any>().apply { put("pay_platform_stage", "show_h5_cashier_failed") })
            }
            it.cashierClose.observe(viewLifecycleOwner){
                LasionLog.i("cashierClose")
                containerVM.closeActivity.postValue(true)
            }
            it.loadJsFunction.observe(viewLifecycleOwner){
                LasionLog.d("loadJsFunction $it")
                // Each emitted string runs as script in the current page, and the null callback
                // drops its result. After onDetach has cleared the WebView, the safe call means
                // nothing runs.
                h5CashierWebView?.evaluateJavascript(it,null)
            }
            it.payResultFunc.observe(viewLifecycleOwner){
                LasionLog.d("payResultFunc")
                // The pay result callback is passed to the container unchanged.
                containerVM.payResultFunc.postValue(it)
            }
        }

    }

    @SuppressLint("JavascriptInterface")
    private fun initWebView(){
        LasionLog.v("initWebView")
        if(PreloadConfig.webviewEnable()){
            // 如果使用预置的webview
            LasionLog.v("initWebView use preload webview")
            // The preloaded instance is used as it was set up elsewhere. No client, background or
            // layout params are applied in this branch.
            h5CashierWebView = PreloadConfig.h5CashierWebView

        }else{
            // 如果没有预置webview
            LasionLog.v("initWebView use new create webview")
            // Built from the application context, so the WebView holds no reference to the
            // activity.
            h5CashierWebView = DefaultWebView(h5CashierLayout.root.context.applicationContext)
            h5CashierWebView?.setBackgroundColor(Color.TRANSPARENT)
            h5CashierWebView?.background = ColorDrawable(Color.TRANSPARENT)
            h5CashierWebView?.background?.alpha = 0
            // Fills the RelativeLayout root in both directions.
            h5CashierWebView?.layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Every override only logs and then defers to the default behaviour. None of them
            // changes navigation or reports load state to the view model.
            h5CashierWebView?.webViewClient = object :WebViewClient(){
                override fun onPageFinished(view: WebView?, url: String?) {
                    LasionLog.v("onPageFinished $url")
                    super.onPageFinished(view, url)
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    LasionLog.v("onPageStarted |$url")
                    super.onPageStarted(view, url, favicon)
                }

                override fun onReceivedError(
                    view: WebView?,
                    errorCode: Int,
                    description: String?,
                    failingUrl: String?
                ) {
                    LasionLog.w("onReceivedError $errorCode | $description | $failingUrl")
                    super.onReceivedError(view, errorCode, description, failingUrl)
                }

                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    LasionLog.v("shouldOverrideUrlLoading url |$url")
                    return super.shouldOverrideUrlLoading(view, url)
                }

                // This overload exists only from API 23 and logs the request and error details.
                // The older overload above covers the deprecated callback.
                @RequiresApi(Build.VERSION_CODES.M)
                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    LasionLog.w("onReceivedError " +
                            "${request?.url} | ${request?.requestHeaders} | " +
                            "${request?.method} | ${request?.isForMainFrame} | " +
                            "${error?.errorCode} | ${error?.description}"
                    )
                    super.onReceivedError(view, request, error)
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    LasionLog.v("shouldOverrideUrlLoading request |$request")
                    return super.shouldOverrideUrlLoading(view, request)
                }
            }
        }
        // The bridge is given this fragment's view model, so page calls turn into its LiveData
        // events. It is added before loadUrl because an added interface only becomes visible to
        // pages loaded after it.
        h5CashierWebView?.addJavascriptInterface(CashierJsBridge(h5CashierVM),"MiHoYoSDKInvoke")
        h5CashierLayout.root.addView(h5CashierWebView)

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LasionLog.v("onCreate")

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        LasionLog.v("onCreateView")
        // Inflated with no parent. The root is both the returned view and the container the
        // WebView is added to.
        h5CashierLayout = FragmentLasionPayH5CashierBinding.inflate(inflater)
        return h5CashierLayout.root
    }

    /**
     * Teardown order: stop loading, drop child views, destroy the WebView and null the field, so
     * the observers above skip it. PreloadConfig is then told to clear its preloaded WebView,
     * which may be the same instance destroyed here.
     */
    override fun onDetach() {
        super.onDetach()
        LasionLog.d("onDetach")
        h5CashierWebView?.stopLoading()
        h5CashierWebView?.removeAllViews()
        h5CashierWebView?.destroy()
        h5CashierWebView = null
        PreloadConfig.clearPreloadWeb()
    }


    override fun onResume() {
        super.onResume()
        LasionLog.d("onResume")
        // Each resume is passed on to the view model.
        h5CashierVM.fragmentOnResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LasionLog.i("onViewCreated")
        initViewModel()
        initWebView()
        LasionLog.i("onViewCreated load ${CashierConfig.currentH5CashierURL}")
        // The page loads only after the observers and bridge are in place, so its calls have
        // somewhere to go.
        h5CashierWebView?.loadUrl(CashierConfig.currentH5CashierURL)
        // The timer starts once loading has begun.
        h5CashierVM.startTimer()

        // Records that the cashier has been shown. Separate success and failure stages follow from
        // the loadSuccess and loadError observers.
        H5LogTrack.reportH5Log( LinkedHashMap<String, Any>().apply {
            put("pay_platform_stage", "show_h5_cashier")
        })

    }

}

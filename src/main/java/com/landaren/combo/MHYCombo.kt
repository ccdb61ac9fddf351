/*
 * Exposes the SDK's feature modules through one singleton facade and records start-up settings.
 * Each accessor fetches its module from ComboInternal, or from ModulesManager for download. When
 * the launch module reports global auto-test, it returns an AutoTestInvocationHandler proxy in
 * place of the module. The check runs on every accessor call, so setGlobalAutoTest only changes
 * instances fetched afterwards; references already held keep their earlier form. init goes through
 * initDispatchModule() as well, so it is proxied too when auto-test is already on.
 */
package com.landaren.combo

import android.text.TextUtils
import com.landaren.combo.base.ICallbackInterceptor
import com.landaren.combo.base.IInvokeInterceptor
import com.landaren.combo.framework.ComboInternal
import com.landaren.combo.framework.ModulesManager
import com.landaren.combo.interf.IAdReportInternal
import com.landaren.combo.interf.IAttributionModule
import com.landaren.combo.interf.IChannelModule
import com.landaren.combo.interf.IDownloadModule
import com.landaren.combo.interf.IInfoModule
import com.landaren.combo.interf.IInitDispatchModule
import com.landaren.combo.interf.ILaunchModuleInternal
import com.landaren.combo.interf.INoticeModule
import com.landaren.combo.interf.IShareModule
import com.landaren.combo.interf.IUAModule
import com.landaren.combo.interf.IVoxModuleInternal
import com.landaren.combo.interf.IWaterMarkModule
import com.landaren.combo.interf.IWebViewModule
import com.landaren.combo.interf.IWidgetModule

object MHYCombo {

    const val EXT_KEY_UA_LANGUAGE = "userAgreementWebLanguage"

    /**
     * Empty until init runs; each init replaces the whole map rather than merging into it.
     */
    var params: HashMap<String, String> = HashMap()

    fun init(
            environment: Int,
            gameBiz: String,
            lang: String,
            extParams: Map<String, String> = emptyMap()
    ) {
        val init = initDispatchModule()
        // TextUtils.isEmpty treats null and "" alike, so init(1, "", "en") takes this branch and
        // calls setEnvironmentForInit("1"), passing the environment as text, while a non-empty
        // gameBiz passes the Int together with the biz.
        if (TextUtils.isEmpty(gameBiz)) {
            init.setEnvironmentForInit(environment.toString())
        } else {
            init.setEnvironmentAndGameBizForInit(environment, gameBiz)
        }
        init.setLanguageForInit(lang)
        // Copying means later edits to the caller's map do not show here. Calling init without
        // extParams resets params to an empty map.
        this.params = HashMap(extParams)
    }

    fun uaModule(): IUAModule? {
        val module = ComboInternal.uaInternal()
        // When the launch module is null, the safe call yields null, which is not true, so the
        // plain module is returned.
        return if (ComboInternal.launchInternal()?.isGlobalAutoTest() == true) {
            module?.let { AutoTestInvocationHandler(it).proxyInstance } as IUAModule?
        } else {
            module
        }
    }

    fun accountModule(): IChannelModule? {
        val module = ComboInternal.accountChannelInternal()
        return if (ComboInternal.launchInternal()?.isGlobalAutoTest() == true) {
            module.let { AutoTestInvocationHandler(it).proxyInstance } as IChannelModule?
        } else {
            module
        }
    }

    fun downloadModule(): IDownloadModule? {
        // Looked up by the name "download" through ModulesManager rather than through
        // ComboInternal. A null result casts to the nullable type, so the method returns null.
        val module = ModulesManager.loadModule("download") as IDownloadModule?
        return if (ComboInternal.launchInternal()?.isGlobalAutoTest() == true) {
            module?.let { AutoTestInvocationHandler(it).proxyInstance } as IDownloadModule?
        } else {
            module
        }
    }

    fun noticeModule(): INoticeModule? {
        val module = ComboInternal.noticeInternal()
        return if (ComboInternal.launchInternal()?.isGlobalAutoTest() == true) {
            module?.let { AutoTestInvocationHandler(it).proxyInstance } as INoticeModule?
        } else {
            module
        }
    }

    fun shareModule(): IShareModule? {
        val module = ComboInternal.shareInternal()
        return if (ComboInternal.launchInternal()?.isGlobalAutoTest() == true) {
            module?.let { AutoTestInvocationHandler(it).proxyInstance } as IShareModule?
        } else {
            module
        }
    }

    fun watermarkModule(): IWaterMarkModule? {
        val module = ComboInternal.waterMarkModuleInternal()
        return if (ComboInternal.launchInternal()?.isGlobalAutoTest() == true) {
            module?.let { AutoTestInvocationHandler(it).proxyInstance } as IWaterMarkModule?
        } else {
            module
        }
    }

    fun webViewModule(): IWebViewModule? {
        val module = ComboInternal.webViewInternal()
        return if (ComboInternal.launchInternal()?.isGlobalAutoTest() == true) {
            module?.let { AutoTestInvocationHandler(it).proxyInstance } as IWebViewModule?
        } else {
            module
        }
    }

    fun info(): IInfoModule? {
        val module = ComboInternal.info()
        return if (ComboInternal.launchInternal()?.isGlobalAutoTest() == true) {
            module.let { AutoTestInvocationHandler(it).proxyInstance } as IInfoModule?
        } else {
            module
        }
    }

    /**
     * Declared non-null, unlike the other accessors, and init depends on it to apply environment,
     * biz and language.
     */
    fun initDispatchModule(): IInitDispatchModule {
        val module = ComboInternal.initDispatchModule()
        return if (ComboInternal.launchInternal()?.isGlobalAutoTest() == true) {
            module.let { AutoTestInvocationHandler(it).proxyInstance } as IInitDispatchModule
        } else {
            module
        }
    }

    fun launchModule(): ILaunchModuleInternal? {
        val module = ComboInternal.launchInternal()
        // Fetches the launch module a second time to read the auto-test flag, then may wrap the
        // instance fetched above in the proxy.
        return if (ComboInternal.launchInternal()?.isGlobalAutoTest() == true) {
            module?.let { AutoTestInvocationHandler(it).proxyInstance } as ILaunchModuleInternal?
        } else {
            module
        }
    }

    fun attributionModule(): IAttributionModule? {
        val module = ComboInternal.attributionInternal()
        return if (ComboInternal.launchInternal()?.isGlobalAutoTest() == true) {
            module?.let { AutoTestInvocationHandler(it).proxyInstance } as IAttributionModule?
        } else {
            module
        }
    }

    fun adAnalyticsModule(): IAdReportInternal? {
        val module = ComboInternal.adReportInternal()
        return if (ComboInternal.launchInternal()?.isGlobalAutoTest() == true) {
            module?.let { AutoTestInvocationHandler(it).proxyInstance } as IAdReportInternal?
        } else {
            module
        }
    }

    fun voxModule(): IVoxModuleInternal? {
        val module = ComboInternal.voxInternal()
        return if (ComboInternal.launchInternal()?.isGlobalAutoTest() == true) {
            module?.let { AutoTestInvocationHandler(it).proxyInstance } as IVoxModuleInternal?
        } else {
            module
        }
    }

    /**
     * Never wrapped in the auto-test proxy, whatever the flag says.
     */
    fun widgetModule(): IWidgetModule? = ComboInternal.widgetModuleInternal()

    fun setGlobalAutoTest(isOpen: Boolean) {
        // The flag is passed as the text "true" or "false". With no launch module it has no
        // effect, and every accessor keeps returning unwrapped modules.
        ComboInternal.launchInternal()?.setGlobalAutoTest(isOpen.toString())
    }

    fun registerInvokeInterceptor(interceptor: IInvokeInterceptor) {
        // Forwarded unchanged to ComboInternal, which keeps the registration.
        ComboInternal.registerInvokeInterceptor(interceptor)
    }

    fun registerCallbackInterceptor(interceptor: ICallbackInterceptor) {
        ComboInternal.registerCallbackInterceptor(interceptor)
    }

    fun getCookieTokenCloud(resultCallback: (result: String) -> Unit) {
        // If no passport platform module is available, the call is skipped and resultCallback is
        // never invoked, so callers must not wait on it unconditionally.
        val module = ComboInternal.passportPlatformInternal()
        module?.refreshCookieTokenCloud(resultCallback)
    }

    fun getCookieTokenCloudOS(resultCallback: (result: String) -> Unit) {
        // Same flow as getCookieTokenCloud, but served by the OS passport platform module.
        val module = ComboInternal.passportPlatformOSInternal()
        module?.refreshCookieTokenCloud(resultCallback)
    }
}

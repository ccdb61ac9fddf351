package com.landaRen.sdk.platform.module.web

import android.content.Intent
import android.webkit.WebView
import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.module.bind.BindManager
import com.landaRen.sdk.platform.module.user.UserCenterClient
import com.landaRen.support.utils.LogUtils
import com.landaren.platform.account.sdk.ui.DefaultWebEventListener
import com.landaren.platform.account.sdk.webview.PorteBaseWebClient
import com.torvinor.support.basewebview.common.BaseWebClient
import com.rentezo.ui.custom.PorteWebActivity
import com.torvinor.openapi.ComboApplication

/**
 * Opens the account SDK's web pages (agreements, help, binding, user centre) in the SDK's web
 * screen. When the page closes and a back screen was given, that screen opens again with the
 * given extras.
 */
class WebManager private constructor() {

    /**
     * Opens [url]. [backModel] is the account screen to return to (none when null or empty),
     * [backIntent] its extras, [type] the kind of page (1 help, 2 agreement, 4 forgot password,
     * 6 binding, 7 page of a flow, 8 user centre), [title] its title.
     */
    @JvmOverloads
    fun load(
        url: String?,
        backModel: String?,
        backIntent: Intent?,
        type: Int,
        title: String?,
        transparent: Boolean = true
    ) {
        if (url.isNullOrEmpty()) {
            LogUtils.w("web page of type $type has no url")
            return
        }
        PorteWebActivity.openWeb(url, object : DefaultWebEventListener() {
            override fun onCloseButtonClick() {
                super.onCloseButtonClick()
                // A binding page closed: its caller hears the account's value as it stands.
                if (type == TYPE_BIND) BindManager.instance.bindWebFailed()
                backTo(backModel, backIntent)
            }

            override fun getWebViewClient(): PorteBaseWebClient {
                // The user centre's links to the client go to its own web client first.
                if (type != TYPE_USER_CENTER) return super.getWebViewClient()
                val userCenter = UserCenterClient()
                return object : PorteBaseWebClient() {
                    @Deprecated("Deprecated in Java")
                    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean =
                        if (url?.startsWith(BaseWebClient.URL_KEY) == true) userCenter.shouldOverrideUrlLoading(view, url)
                        else super.shouldOverrideUrlLoading(view, url)
                }
            }
        })
    }

    /** As load for a page with no type of its own. */
    fun load(url: String?, backModel: String?, backIntent: Intent?, title: String?) {
        load(url, backModel, backIntent, 0, title, true)
    }

    private fun backTo(backModel: String?, backIntent: Intent?) {
        if (backModel.isNullOrEmpty()) return
        val context = ComboApplication.getCurrentActivity() ?: MDKConfig.getInstance().activity ?: return
        val intent = Intent(context, SdkActivity::class.java)
        backIntent?.extras?.let { intent.putExtras(it) }
        intent.putExtra(SdkActivity.MODEL, backModel)
        context.startActivity(intent)
    }

    companion object {
        private const val TYPE_BIND = 6
        private const val TYPE_USER_CENTER = 8

        private val instance = WebManager()

        @JvmStatic
        fun getInstance(): WebManager = instance
    }
}

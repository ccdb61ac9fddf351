package com.landaren.zennorio.ui

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import account.CancelKeepAliveEvent
import app.binding.AboutBinding
import app.zennorio.config.ZennoRioConfig
import app.language2.MultiLanguageManager
import app.util.EventBus
import app.web.WebManager2
import com.alibaba.android.arouter.facade.annotation.Route
import com.landaren.zennorio.app.SdkReconstructActivity
import com.landaren.zennorio.commonlib.config.Box
import com.landaren.zennorio.commonlib.utils.setOnSafeClick
import com.landaren.zennorio.commonlib.utils.setVisibleOrGone
import com.landaren.zennorio.commonlib.utils.showToast
import com.landaren.combo.MHYCombo

@Route(path = "/about/about", name = "AboutActivity")
class AboutActivity : SdkReconstructActivity() {

    companion object {
        const val TAG = "AboutActivity"

        /**
         * Starts the screen with an explicit intent carrying no extras or flags.
         */
        fun launch(context: Context) {
            val intent = Intent(context, AboutActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Set in onCreate before any listener is wired; the click handlers and onNorrelorRectChange
     * read it afterward.
     */
    private lateinit var binding: AboutBinding

    override fun finish() {
        super.finish()
        // Posting after super.finish means every close routed through finish(), including the
        // title bar's back action, sends the event named by getActivityName().
        EventBus.instance.post(CancelKeepAliveEvent(getActivityName()))
    }

    override fun getActivityName(): String {
        return TAG
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = AboutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The lambda is the title bar's back action; going through finish() keeps the keep-alive
        // cancel event firing.
        binding.titleBar.setTitle(MultiLanguageManager.getText("setting_about_app_title")) {
            finish()
        }

        binding.appVersion.text = getAppVersion()
        binding.appPackageId.text = ""
        binding.appName.text = MultiLanguageManager.getText("setting_app_name")

        binding.mBtnUserProtocol.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        binding.mBtnUserProtocol.paint.isAntiAlias = true
        binding.mBtnUserProtocol.setOnSafeClick {
            // The URL is read on each click rather than once here, so a later value is picked up;
            // a null module or a blank URL shows the network-error toast instead of opening a
            // page.
            val protocolUrl = MHYCombo.uaModule()?.currentUserAgreementUrl
            if (protocolUrl.isNullOrBlank()) {
                showToast(MultiLanguageManager.getText("net_work_error2"))
            } else {
                // Only non-oversea builds pass "zh-CN" as the page language; the three handlers
                // below make the same choice.
                WebManager2.openUrl(this, protocolUrl, if (ZennoRioConfig.isOversea) "" else "zh-CN")
            }
        }

        binding.mBtnPrivacyProtocol.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        binding.mBtnPrivacyProtocol.paint.isAntiAlias = true
        binding.mBtnPrivacyProtocol.setOnSafeClick {
            val protocolUrl = MHYCombo.uaModule()?.currentPrivacyAgreementUrl
            if (protocolUrl.isNullOrBlank()) {
                showToast(MultiLanguageManager.getText("net_work_error2"))
            } else {
                WebManager2.openUrl(this, protocolUrl, if (ZennoRioConfig.isOversea) "" else "zh-CN")
            }
        }

        binding.mBtnChildrenPrivacyProtocol.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        binding.mBtnChildrenPrivacyProtocol.paint.isAntiAlias = true
        // Hidden on oversea builds, like the third-party and personal-info links below; the click
        // handler is still attached but cannot be reached while the view is gone.
        binding.mBtnChildrenPrivacyProtocol.setVisibleOrGone(!ZennoRioConfig.isOversea)
        binding.mBtnChildrenPrivacyProtocol.setOnSafeClick {
            val protocolUrl = MHYCombo.uaModule()?.currentMinorsAgreementUrl
            if (protocolUrl.isNullOrBlank()) {
                showToast(MultiLanguageManager.getText("net_work_error2"))
            } else {
                WebManager2.openUrl(this, protocolUrl, if (ZennoRioConfig.isOversea) "" else "zh-CN")
            }
        }

        binding.mBtnThirdPartySharedList.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        binding.mBtnThirdPartySharedList.paint.isAntiAlias = true
        binding.mBtnThirdPartySharedList.setVisibleOrGone(!ZennoRioConfig.isOversea)
        binding.mBtnThirdPartySharedList.setOnSafeClick {
            val protocolUrl = MHYCombo.uaModule()?.currentThirdPartyAgreementUrl
            if (protocolUrl.isNullOrBlank()) {
                showToast(MultiLanguageManager.getText("net_work_error2"))
            } else {
                WebManager2.openUrl(this, protocolUrl, if (ZennoRioConfig.isOversea) "" else "zh-CN")
            }
        }


        binding.mBtnPersonalInfoCollectionList.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        binding.mBtnPersonalInfoCollectionList.paint.isAntiAlias = true
        binding.mBtnPersonalInfoCollectionList.setVisibleOrGone(!ZennoRioConfig.isOversea)
        // PersonalInfoClick is a shared object, so this handler holds no reference to the
        // activity.
        binding.mBtnPersonalInfoCollectionList.setOnSafeClick(PersonalInfoClick)

        if (ZennoRioConfig.isOversea) {
            binding.mIcpRecordNumber.visibility = View.GONE
        } else {
            binding.mIcpRecordNumber.visibility = View.VISIBLE
            binding.mIcpRecordNumber.paint.flags = Paint.UNDERLINE_TEXT_FLAG
            binding.mIcpRecordNumber.paint.isAntiAlias = true
            // A value stored in Box under this key takes the place of the built-in default URL.
            val recordUrl = Box.getStringOrDefault(
                "search_cloud_game_record_number_url",
                "https://beian.miit.gov.cn"
            )
            binding.mIcpRecordNumber.setOnSafeClick(IcpRecordClick(recordUrl, this))
        }

        binding.copyright.text = MultiLanguageManager.getText(
            if (ZennoRioConfig.isOversea) "zennorio_about_copyright_oversea" else "zennorio_about_copyright"
        )

        val serviceMail = MultiLanguageManager.getText(
            if (ZennoRioConfig.isOversea) "customer_service_email_oversea" else "customer_service_email"
        )
        // When the mail text is empty, mailTip keeps whatever text the layout gives it.
        if (!TextUtils.isEmpty(serviceMail)) {
            binding.mailTip.text = MultiLanguageManager.getFormattedText(
                "about_email_address",
                arrayOf<Any>(serviceMail)
            )
        }
    }

    override fun onNorrelorRectChange(rect: Rect?) {
        super.onNorrelorRectChange(rect)
        // A null rect is ignored; a non-null one becomes title bar padding after the base class
        // has handled it.
        rect?.let { binding.titleBar.applyNorrelorPadding(it) }
    }

    /**
     * The version is a literal string formatted into about_app_version, not read from the
     * installed package.
     */
    fun getAppVersion(): String {
        return MultiLanguageManager.getFormattedText(
            "about_app_version",
            arrayOf<Any>("4.7.0")
        )
    }
}

/*
 * Builds the second-step verification screen for a new device. It stacks a notice, a tip line, a
 * captcha input with a get-code control, and a verify button vertically. The base class calls
 * getContentView with the extras passed through the constructor. Every button action is sent
 * through getInvocation under a "Login.NewDeviceVerify." key. A successful get-code call starts
 * the input's countdown through startTime.
 */
package com.landaRen.sdk.platform.module.other.view

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.torvinor.support.base.Icon
import com.torvinor.support.base.Text
import com.torvinor.support.base.UIConfigCenter
import com.landaRen.sdk.platform.common.view.InputLayout
import com.landaRen.sdk.platform.common.view.MainStyleButton
import com.landaRen.sdk.platform.common.view.SimpleLayout
import com.landaRen.support.utils.LogUtils
import com.landaRen.support.view.TimeClickListener
import com.landaRen.support.view.ViewUtils
import com.landaren.combo.font.ComboFontManager.applyFont
import com.landaren.combo.font.ComboFontManager.createTypeface
import com.landaren.combo.font.ComboFontManager.getFontEntirePath
import com.landaren.combo.interf.INormalCallback
import com.landaren.combo.plugin.ui.IElementsManager
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import org.json.JSONObject

/**
 *    desc   : 二次验证
 */
class AccountVerifyLayout(context: Context, private val type: Int, private val phone: String, private val isLeftBtn: Boolean) : SimpleLayout(context, false,
        Icon.getIcon("sdk/img/nav_help_default.png"),
        Icon.getIcon("sdk/img/nav_help_pressed.png"), 28, 28, true, isLeftBtn, type, phone) {
    /**
     * Assigned only inside getContentView, so it stays null until the content is built; that is
     * why every use goes through a safe call.
     */
    var captchaInput: InputLayout? = null

    var switchListener: () -> Unit = {}

    var getCodeListener: () -> Unit = {}

    var enterGameListener: (String?) -> Unit = {}

    /**
     * Extras are read by position: index 0 is isLeftBtn, 1 is type, 2 is phone. This matches the
     * last three arguments handed to the SimpleLayout constructor, so reordering either side makes
     * these casts throw.
     */
    override fun getContentView(vararg exts: Any?): View {
        val type = exts[1] as Int
        val phone = exts[2] as String
        val isLeftBtn = exts[0] as Boolean
        val rootView = LinearLayout(context)
        rootView.orientation = LinearLayout.VERTICAL
        rootView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // 验证提示
        val noticeText = getText("Login.NewDeviceVerify.Notice")
        val notice = ViewUtils.createTextViewPX(context, getPx(Text.SIZE_32), UIConfigCenter.Colors.TITLE_TEXT, noticeText)
        notice.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        rootView.addView(notice)
        // 验证文案
        val verifyTipText = getText("Login.NewDeviceVerify.VerifyTip")
        val verifyTip = ViewUtils.createTextViewPX(context, getPx(Text.SIZE_28), UIConfigCenter.Colors.SUBTITLE_TEXT, verifyTipText)
        val verifyTipLP = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        verifyTipLP.setMargins(0, getPx(16), 0, 0)
        verifyTip.layoutParams = verifyTipLP
        rootView.addView(verifyTip)
        // 验证码输入
        val captchaHint = getHintText("Login.NewDeviceVerify.CaptchaInput")
        captchaInput = InputLayout(context, 2, captchaHint)
        captchaInput?.getTvCode()?.setTextColor(UIConfigCenter.Colors.TEXT_INTERACT_PRESS)
        // 输入完成时与点击验证按钮相同
        captchaInput?.setFinishInputListener { _, _, _ ->
            val btnClickData = JSONObject()
            btnClickData.put("captcha", captchaInput?.getText())
            getInvocation("Login.NewDeviceVerify.VerifyButton").invoke(btnClickData, null)
            false
        }
        captchaInput?.getTvCode()?.setOnClickListener(object : TimeClickListener() {
            override fun onSingleClick(v: View?) {
                // The countdown starts only in onSuccess. On failure nothing happens, so the code
                // control stays in its idle state and can be tapped again.
                getInvocation("Login.NewDeviceVerify.GetCaptchaButton").invoke(JSONObject(), object : INormalCallback {
                    override fun onSuccess(message: String) {
                        startTime()
                    }

                    override fun onFailed(code: Int, e: Exception) {
                    }
                })
            }
        })
        val captchaInputLP = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getPx(80))
        captchaInput?.layoutParams = captchaInputLP
        // Margins are set after the params are attached; this still takes effect because the view
        // keeps the same LayoutParams object.
        captchaInputLP.setMargins(0, getPx(24), 0, 0)
        rootView.addView(captchaInput)
        // 验证按钮
        val verifyBtn = MainStyleButton(context)
        verifyBtn.text = getText("Login.NewDeviceVerify.VerifyButton")
        val verifyBtnLP = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getPx(80))
        verifyBtn.layoutParams = verifyBtnLP
        verifyBtnLP.setMargins(0, getPx(24), 0, 0)
        // Sends the same payload and key as the finish-input listener above, with no callback, so
        // the result is handled entirely by the invocation.
        verifyBtn.setOnClickListener {
            val btnClickData = JSONObject()
            btnClickData.put("captcha", captchaInput?.getText())
            getInvocation("Login.NewDeviceVerify.VerifyButton").invoke(btnClickData, null)
        }
        rootView.addView(verifyBtn)
        // 自定义字体
        val fontPath = getFontEntirePath(context)
        // The custom font is applied to the whole layout, not just rootView, and only when a font
        // path is configured. Any exception is logged and the default typeface stays.
        if (!TextUtils.isEmpty(fontPath)) {
            try {
                applyFont(this, fontPath, createTypeface(context))
            } catch (e: Exception) {
                LogUtils.d(e.message)
            }
        }
        // The close click is rerouted to the EncounterProblemButton invocation instead of closing
        // directly.
        setCloseOnClickListener(View.OnClickListener {
            getInvocation("Login.NewDeviceVerify.EncounterProblemButton").invoke(JSONObject(), null)
        })
        return rootView
    }

    fun startTime() {
        captchaInput?.startTiming()
    }

    override fun getElementsManager(): IElementsManager {
        // Uses the same "Login.NewDeviceVerify" prefix as the text and invocation keys above, so
        // replaced elements match them.
        return ReplaceableUIManager.getInterfaceEvent("Login.NewDeviceVerify").elementsManager()
    }
}

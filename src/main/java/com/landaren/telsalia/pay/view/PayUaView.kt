/*
 * Shows a line of translated notice text in which one translated phrase links to the current user
 * agreement. The init block inflates the layout into this view and builds a spannable from the
 * notice title. It puts both AgreementSpan and a brand color span on the click phrase, then
 * enables LinkMovementMethod so that taps reach the span. AgreementSpan opens the agreement URL in
 * a web page, or shows a network error toast when no URL is available.
 */
package com.landaren.telsalia.pay.view

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.appcontext.findActivity
import app.zennorio.config.ZennoRioConfig
import app.language2.MultiLanguageManager
import app.pay.binding.PayUaBinding
import app.web.WebManager2
import com.landaren.zennorio.commonlib.utils.setFirstSpans
import com.landaren.zennorio.commonlib.utils.showToast
import com.landaren.combo.MHYCombo
import pay.ResourceIds

class PayUaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Passing true attaches the inflated layout to this LinearLayout, so no separate addView call
     * is needed.
     */
    private val binding = PayUaBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.uaText.apply {
            val text = SpannableStringBuilder(
                MultiLanguageManager.translate("pay_ua_notice_title"),
            )
            val unCheck = MultiLanguageManager.translate("pay_ua_notice_click")
            text.setFirstSpans(unCheck, AgreementSpan(context))
            text.setFirstSpans(
                unCheck,
                ForegroundColorSpan(ContextCompat.getColor(context, ResourceIds.color.text_brand_3)),
            )
            setText(text)
            // Without this movement method the TextView does not pass taps on to the
            // ClickableSpan.
            movementMethod = LinkMovementMethod.getInstance()
            // The transparent highlight hides the press color that LinkMovementMethod would
            // otherwise draw over the tapped phrase.
            highlightColor = ContextCompat.getColor(context, ResourceIds.color.transparent)
        }
    }

    internal class AgreementSpan(private val context: Context) : ClickableSpan() {
        override fun onClick(widget: View) {
            // A null uaModule gives a null URL, so it takes the toast branch, just like an empty
            // or blank URL.
            val url = MHYCombo.uaModule()?.getCurrentUserAgreementUrl()
            if (!url.isNullOrBlank()) {
                // The language code is empty when ZennoRioConfig.isOversea is true and zh-CN
                // otherwise.
                WebManager2.openUrl(
                    context.findActivity(),
                    url,
                    transLanguageCode = if (ZennoRioConfig.isOversea) "" else "zh-CN",
                )
            } else {
                showToast(MultiLanguageManager.translate("net_work_error2"))
            }
        }

        // No underline or link color; the color comes from the ForegroundColorSpan.
        override fun updateDrawState(ds: TextPaint) = Unit
    }
}

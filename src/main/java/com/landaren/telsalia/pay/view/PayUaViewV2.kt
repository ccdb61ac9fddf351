/*
 * Builds the same notice text with an agreement link as PayUaView, but from the PayUaV2Binding
 * layout. Here the agreement phrase is tinted with text_purchase2_general_agreement instead of the
 * brand color. On a tap, AgreementSpanV2 opens the current user agreement URL in a web page. It
 * passes an empty language code when ZennoRioConfig.isOversea is set and zh-CN otherwise. When
 * there is no usable URL, it shows a network error toast.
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
import app.pay.binding.PayUaV2Binding
import app.web.WebManager2
import com.landaren.zennorio.commonlib.utils.setFirstSpans
import com.landaren.zennorio.commonlib.utils.showToast
import com.landaren.combo.MHYCombo
import pay.ResourceIds

class PayUaViewV2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Declared without an initializer, which Kotlin allows only because init assigns it before any
     * other use.
     */
    private var binding: PayUaV2Binding

    init {
        binding = PayUaV2Binding.inflate(LayoutInflater.from(context), this, true)
        binding.uaText.apply {
            val text = SpannableStringBuilder(
                MultiLanguageManager.translate("pay_ua_notice_title"),
            )
            val unCheck = MultiLanguageManager.translate("pay_ua_notice_click")
            // Both setFirstSpans calls target the same unCheck phrase, so the tappable text and
            // the tinted text are the same phrase.
            text.setFirstSpans(unCheck, AgreementSpanV2(context))
            text.setFirstSpans(
                unCheck,
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        context,
                        ResourceIds.color.text_purchase2_general_agreement,
                    ),
                ),
            )
            setText(text)
            // Required for the span's onClick to fire on touch. The transparent highlight on the
            // next line removes the tap highlight.
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = ContextCompat.getColor(context, ResourceIds.color.transparent)
        }
    }

    internal class AgreementSpanV2(private val context: Context) : ClickableSpan() {
        override fun onClick(widget: View) {
            val url = MHYCombo.uaModule()?.getCurrentUserAgreementUrl()
            // isNullOrBlank catches a missing ua module, which yields a null URL, as well as an
            // empty or whitespace-only URL.
            if (!url.isNullOrBlank()) {
                val languageStr = if (ZennoRioConfig.isOversea) "" else "zh-CN"
                WebManager2.openUrl(
                    context.findActivity(),
                    url,
                    transLanguageCode = languageStr,
                )
            } else {
                showToast(MultiLanguageManager.translate("net_work_error2"))
            }
        }

        // No underline or link color; the color comes from the ForegroundColorSpan.
        override fun updateDrawState(ds: TextPaint) = Unit
    }
}

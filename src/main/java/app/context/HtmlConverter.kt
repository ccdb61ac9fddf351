package app.context

import android.os.Build
import android.text.Html
import android.text.Spanned

/**
 * Turns the HTML in translated texts (colour spans, line breaks, bold) into styled text for
 * TextViews.
 */
object HtmlConverter {
    @JvmStatic
    fun fromHtmlString(html: String?): Spanned =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(html ?: "", Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(html ?: "")
        }

    @JvmStatic
    fun convert(text: CharSequence): Spanned = fromHtmlString(text.toString())

    @JvmStatic
    fun applyTagStyles(text: String?): Spanned = fromHtmlString(text)
}

fun String?.fromHtmlString(): Spanned = HtmlConverter.fromHtmlString(this)

package app.context

import android.os.Build
import android.text.Html
import android.text.Spanned

/**
 * Turns the HTML markup of language-pack texts (colour fonts, bold, line breaks) into styled
 * text for text views and dialogs.
 */
object HtmlConverter {

    /** A null text gives empty styled text. */
    @JvmStatic
    fun fromHtmlString(html: String?): Spanned {
        val source = html ?: ""
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(source)
        }
    }

    /** The markup of any text (spans it already has are dropped) as styled text. */
    @JvmStatic
    fun convert(text: CharSequence?): Spanned = fromHtmlString(text?.toString())

    /** A message whose tags become styles; plain text comes back unchanged in content. */
    @JvmStatic
    fun applyTagStyles(text: String?): CharSequence = fromHtmlString(text?.replace("\n", "<br>"))
}

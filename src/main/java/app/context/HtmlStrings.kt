package app.context

import android.text.Spanned

/** This text's HTML markup as styled text (see HtmlConverter). */
fun String?.fromHtmlString(): Spanned = HtmlConverter.fromHtmlString(this)

/** [html]'s markup as styled text, for the callers that pass the text. */
@JvmName("fromHtml")
fun fromHtmlString(html: String?): Spanned = HtmlConverter.fromHtmlString(html)

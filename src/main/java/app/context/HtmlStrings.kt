package app.context

import android.text.Spanned

/** This text's HTML markup as styled text (see HtmlConverter). */
fun String?.fromHtmlString(): Spanned = HtmlConverter.fromHtmlString(this)

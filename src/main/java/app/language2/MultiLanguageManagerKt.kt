package app.language2

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.CharacterStyle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import com.landaren.framework.sora.multilanguage.runtime.LanguageViewFactory

/**
 * Splits the text around every match of [pattern].
 */
fun Spanned.splitText(pattern: Regex): List<Spanned> =
    splitByPattern(pattern)

/**
 * Wraps the activity's current view factory, or its delegate when no factory
 * is set, in a [LanguageViewFactory]. Does nothing while
 * [MultiLanguageManager] is not ready.
 */
fun AppCompatActivity.installMultiLanguageFactory() {
    // Leaves factory2 untouched until the manager is ready, so calling this early changes nothing.
    if (!MultiLanguageManager.isReady()) return
    val originalFactory =
        (layoutInflater.factory2 ?: (delegate as? LayoutInflater.Factory2))
            ?: return

    layoutInflater.factory2 = LanguageViewFactory(
        originalFactory,
        MultiLanguageManager.getRuntimeManager()
    )
}

/**
 * Splits the text around every match of [pattern], dropping the matched
 * parts and empty pieces between them.
 */
private fun Spanned.splitByPattern(pattern: Regex): List<Spanned> {
    val result = mutableListOf<Spanned>()
    val matcher = pattern.toPattern().matcher(this)
    var lastEnd = 0
    while (matcher.find()) {
        val start = matcher.start()
        // Skips empty pieces, so a match at the start or two adjacent matches add nothing. For
        // example, "a,,b" split on "," gives "a" and "b".
        if (lastEnd != start) {
            result += subSequenceWithSpans(this, lastEnd, start)
        }
        lastEnd = matcher.end()
    }
    // Adds the text after the last match, if any. Text ending in a match adds nothing, and empty
    // text gives an empty list.
    if (lastEnd < length) {
        result += subSequenceWithSpans(this, lastEnd, length)
    }
    return result
}

/**
 * Copies the range [start, end) of [src], re-applying the character styles
 * that lie fully inside it.
 */
private fun subSequenceWithSpans(src: Spanned, start: Int, end: Int): Spanned {
    val builder = SpannableStringBuilder(src.subSequence(start, end))
    // getSpans also returns spans that only overlap the range. The check below keeps only spans
    // lying fully inside it.
    for (span in src.getSpans(start, end, CharacterStyle::class.java)) {
        val spanStart = src.getSpanStart(span) - start
        val spanEnd = src.getSpanEnd(span) - start
        val flags = src.getSpanFlags(span)
        // For example, a span over 2..8 and a piece over 5..10 give spanStart -3, so the span is
        // dropped.
        if (spanStart >= 0 && spanEnd <= builder.length) {
            builder.setSpan(span, spanStart, spanEnd, flags)
        }
    }
    return builder
}

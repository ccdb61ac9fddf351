/*
 * Measures a text view, then checks whether wrapping left only one Chinese character plus one
 * punctuation mark on the last line, and if so inserts a newline so a character from the line
 * above joins it. onMeasure builds a StaticLayout with the view's own width and spacing and asks
 * findBreakPositionRunSafe for an offset. A positive offset goes to insertLineBreak, and the
 * result is passed to setText. lastAdjustedText keeps the last text set this way so the same
 * result is not set twice. Every method first checks the shared companion field m__m and can hand
 * the call to invocationDispatch instead.
 */
package com.landaren.combo.views

import android.content.Context
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.landaren.hotfix.runtime.patch.RuntimeDirector

class ComplianceTextView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attributeSet, defStyleAttr) {

    /**
     * Last text this view set on itself after inserting a break. onMeasure compares against it by
     * equality, so a repeat measure with the same result does not call setText again.
     */
    @JvmField
    var lastAdjustedText: CharSequence? = null

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // When m__m is set and isRedirect reports true for index 0, the whole measure, including
        // super.onMeasure, goes to invocationDispatch. Every method below follows this pattern
        // with its own index.
        m__m?.let { m ->
            if (m.isRedirect(0)) {
                m.invocationDispatch(0, this, arrayOf(widthMeasureSpec, heightMeasureSpec))
                return
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Width left for text inside the padding. A view measured at or below its horizontal
        // padding is left as measured.
        val width = measuredWidth - paddingLeft - paddingRight
        if (width <= 0) return

        val text = this.text ?: return
        if (text.isEmpty()) return

        val paint = this.paint ?: return

        // Built with the view's own spacing and font padding, so its line starts and ends match
        // the text as it will be drawn.
        val layout = createStaticLayout(text, paint, width)
        val breakPosition = findBreakPositionRunSafe(layout)

        // Only a positive offset changes the text. The -1 that means "no change" is skipped here,
        // and so is 0.
        if (breakPosition > 0) {
            val adjustedText = insertLineBreak(text, breakPosition)
            // setText starts a new layout pass. After the break the last line usually holds three
            // visible characters, so findBreakPosition returns -1 and no further text is set.
            if (adjustedText != lastAdjustedText) {
                lastAdjustedText = adjustedText
                setText(adjustedText)
            }
        }
    }


    /*校验是否是 考虑是否有中文和标点符号在一行， 满足条件则换行*/
    private fun findBreakPositionRunSafe(layout: StaticLayout): Int {
        m__m?.let { m ->
            if (m.isRedirect(1)) {
                return m.invocationDispatch(1, this, arrayOf(layout)) as Int
            }
        }
        // Any Throwable from findBreakPosition is printed and turned into -1, so measuring carries
        // on with the text unchanged.
        return try {
            findBreakPosition(layout)
        } catch (e: Throwable) {
            e.printStackTrace()
            -1
        }
    }

    private fun createStaticLayout(text: CharSequence, paint: TextPaint, width: Int): StaticLayout {
        m__m?.let { m ->
            if (m.isRedirect(4)) {
                return m.invocationDispatch(4, this, arrayOf(text, paint, width)) as StaticLayout
            }
        }
        return StaticLayout(
            text,
            paint,
            width,
            Layout.Alignment.ALIGN_NORMAL,
            lineSpacingMultiplier,
            lineSpacingExtra,
            includeFontPadding
        )
    }

    private fun findBreakPosition(layout: StaticLayout): Int {
        m__m?.let { m ->
            if (m.isRedirect(2)) {
                return m.invocationDispatch(2, this, arrayOf(layout)) as Int
            }
        }
        if (TextUtils.isEmpty(text)) {
            return -1
        }
        val lineCount = layout.lineCount
        // With a single line there is no line above to take a character from.
        if (lineCount < 2) return -1

        val lastLineStart = layout.getLineStart(lineCount - 1)
        val lastLineEnd = layout.getLineEnd(lineCount - 1)
        // trim removes surrounding whitespace, so a last line with trailing spaces still counts as
        // two characters.
        val lastLineText = text.subSequence(lastLineStart, lastLineEnd).toString().trim()

        if (lastLineText.length == 2 && isChineseCharacter(lastLineText[0]) && isPunctuation(lastLineText[1])) {
            val secondLastLineStart = layout.getLineStart(lineCount - 2)
            val secondLastLineEnd = layout.getLineEnd(lineCount - 2)

            val secondLastLineText = text.subSequence(secondLastLineStart, secondLastLineEnd).toString().trim()

            // A line above that ends in an explicit newline closes a paragraph, so no character is
            // pulled across it.
            if (!TextUtils.isEmpty(secondLastLineText) && text[secondLastLineEnd - 1] != '\n') {
                // Example: the second-to-last line spans 10..20 and the last line is "中。".
                // Returning 19 moves text[19] down, giving a three-character last line.
                // Trailing spaces of the second-to-last line are skipped so a visible character moves.
                var position = secondLastLineEnd - 1
                while (text[position].isWhitespace()) position--
                return position
            }
        }

        return -1
    }

    private fun insertLineBreak(text: CharSequence?, position: Int): CharSequence {
        m__m?.let { m ->
            if (m.isRedirect(3)) {
                return m.invocationDispatch(3, this, arrayOf(text, position)) as CharSequence
            }
        }
        // Returns a String with '\n' placed before offset position. For "abcd" and position 2 the
        // result is "ab\ncd".
        return StringBuilder()
            .append(text?.subSequence(0, position))
            .append('\n')
            .append(text?.subSequence(position, text.length))
            .toString()
    }

    private fun isChineseCharacter(c: Char): Boolean {
        m__m?.let { m ->
            if (m.isRedirect(5)) {
                return m.invocationDispatch(5, this, arrayOf(c)) as Boolean
            }
        }
        // Tests one UTF-16 unit by its Unicode block, so only characters that fit in a single Char
        // and fall in one of these blocks return true.
        return Character.UnicodeBlock.of(c) in listOf(
            Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS,
            Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A,
            Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B,
            Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_C,
            Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_D,
            Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS,
            Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS_SUPPLEMENT
        )
    }

    private fun isPunctuation(c: Char): Boolean {
        m__m?.let { m ->
            if (m.isRedirect(6)) {
                return m.invocationDispatch(6, this, arrayOf(c)) as Boolean
            }
        }
        // Only the full-width marks in this string count. ASCII ',' or '.' return false.
        return "，。、；：？！…—～“”‘’（）《》【】·".contains(c)
    }

    companion object {
        /**
         * Shared by all instances. While it is null, every method runs its own body.
         */
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}

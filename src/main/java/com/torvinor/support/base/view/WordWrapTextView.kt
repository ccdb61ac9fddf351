/*
 * Wraps the view's text at whitespace so each line fits the measured width. After the normal
 * measure pass, onMeasure hands the text to getWidthFitString. That method recursively splits off
 * the longest run of words that fits and joins the runs with line breaks. onMeasure then sets the
 * result back and records it in lastWrapText.
 */
package com.torvinor.support.base.view

import android.content.Context
import android.text.TextUtils
import android.widget.TextView

class WordWrapTextView(context: Context) : TextView(context) {

    /**
     * Holds the last wrapped text, so the setText call inside onMeasure does not wrap the same
     * text again on the next measure.
     */
    var lastWrapText: String? = ""

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Re-wrap only when the displayed text is not the one wrapped last time
        if (TextUtils.isEmpty(lastWrapText) || !TextUtils.equals(lastWrapText, getText())) {
            val wrapText = getWidthFitString(getText().toString())
            setText(wrapText)
            lastWrapText = getText().toString()
        }
    }

    /**
     * Breaks the text at word boundaries so that each line fits the measured width.
     */
    private fun getWidthFitString(text: String): String? {
        var text = text
        val width = measuredWidth
        if (getPaint().measureText(text) > width) {
            val strings = Regex("\\s").split(text, 0)
            val list = ArrayList<String>()
            var position = 0
            while (position < strings.size) {
                list.add(strings[position])
                val wrapString = TextUtils.join(" ", list)
                if (getPaint().measureText(wrapString) <= width) {
                    position++
                } else break
            }
            // Splits only when at least two words fit, and otherwise returns the text unwrapped.
            // For example, if "aa bb" fits but "aa bb cc" does not, position is 2 and cc is
            // dropped from list, then wrapped recursively with the words after it.
            if (position > 1) {
                list.removeAt(list.size - 1)
                val newLine: String =  TextUtils.join(" ", list)
                val remaining = ArrayList<String>()
                for (index in position until strings.size)
                    remaining.add(strings[index])
                text = newLine + "\n" + getWidthFitString(TextUtils.join(" ", remaining))
            }
        }
        return text
    }
}

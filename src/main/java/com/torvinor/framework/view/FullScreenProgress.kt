/*
 * Provides a full-size overlay with a default ProgressBar in the center. The layout itself is
 * clickable, so touches on it are consumed rather than passed to the views beneath.
 */
package com.torvinor.framework.view

import android.content.Context
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout

class FullScreenProgress(context: Context) : RelativeLayout(context) {
    lateinit var progressBar: ProgressBar

    init {
        val rootParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ).also {
            // This sets isClickable on the layout, not on the params object.
            isClickable = true

        }
        layoutParams = rootParams
        progressBar = ProgressBar(context)
        val pg1Params = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        progressBar.layoutParams = pg1Params
        pg1Params.addRule(CENTER_IN_PARENT)
        addView(progressBar)
    }
}

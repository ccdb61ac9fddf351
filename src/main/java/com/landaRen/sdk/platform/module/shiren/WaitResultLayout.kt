package com.landaRen.sdk.platform.module.shiren

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.common.view.SimpleLayout
import com.torvinor.support.base.UIConfigCenter

/** The wait for the face check's result: a notice and the seconds left. */
@SuppressLint("ViewConstructor")
class WaitResultLayout(context: Context) : SimpleLayout(context, false, false, false, -2) {

    private lateinit var time: TextView

    override fun getContentView(): View = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextColor(UIConfigCenter.Colors.TITLE_TEXT)
        time = this
    }

    /** Shows [seconds] left to wait. */
    fun refreshTime(seconds: Int) {
        time.text = MDKTools.getString("real_people_wait_result") + " " + seconds + "s"
    }
}

/*
 * Shows a short toast whose text is the given message, using a custom layout instead of the
 * default toast view.
 */
package com.taptap.sdk.login.internal.ui

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.didiglobal.booster.instrument.ShadowToast
import com.taptap.sdk.kit.internal.utils.getDip
import com.taptap.sdk.login.R

object LoginToastHelper {
  fun showToast(context: Context, message: String) {
    val toast = Toast(context)
    //inflate view
    val view = LayoutInflater.from(context).inflate(R.layout.toast_layout, null)

    view.findViewById<TextView>(R.id.tv_tap_toast).text = message
    toast.view = view
    toast.duration = Toast.LENGTH_SHORT
    // The toast is placed at the top centre, and the vertical offset of 50 goes through getDip
    // before use.
    toast.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, 50.getDip())
    ShadowToast.show(toast)
  }
}

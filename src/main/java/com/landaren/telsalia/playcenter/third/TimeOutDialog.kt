/*
 * A BackPressDialog that hands back-press handling to the supplied function, passing in this
 * dialog and returning that function's Boolean result.
 */
package com.landaren.telsalia.playcenter.third

import androidx.appcompat.app.AppCompatActivity
import app.dialog.BackPressDialog

class TimeOutDialog(
    activity: AppCompatActivity,
    private val intercept: (BackPressDialog) -> Boolean
) :BackPressDialog(activity){
    override fun interceptBackPress(): Boolean {
      return  intercept(this)
    }

}

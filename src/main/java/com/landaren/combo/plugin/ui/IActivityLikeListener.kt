package com.landaren.combo.plugin.ui

import android.content.Intent

/**
 * Activity callbacks a UI event hands on to the code that opened it.
 */
interface IActivityLikeListener {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    fun onBackPressed()

    fun onDestroyed()
}

package com.landaren.combo.plugin.ui

import android.content.Intent

/**
 * An [IActivityLikeListener] that ignores every callback; subclasses override the ones they need.
 */
open class DefaultActivityLikeListener : IActivityLikeListener {
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    override fun onBackPressed() {}

    override fun onDestroyed() {}
}

/*
 * Abstract dialog base that, on Android 13 and later, registers a back callback each time the
 * dialog starts and removes it when it stops. While the dialog is shown, system back goes to the
 * subclass's onBackInvoked.
 */
package com.torvinor.support.base

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import com.landaRen.support.utils.LogUtils

/*
    安卓13及以上拦截系统返回事件，转交给 onBackInvoked()
 */
abstract class BaseLifeCyleDialog(context: Context, themeResId: Int): Dialog(context, themeResId) {
    private var backCallback: OnBackInvokedCallback? = null
    public override fun onStart() {
        super.onStart()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val callback = OnBackInvokedCallback {
                onBackInvoked()
                LogUtils.i("onBackInvoked in Dialog")
            }
            getOnBackInvokedDispatcher().registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback
            )
            // The callback is stored so onStop unregisters this same instance. Each later onStart
            // registers a new callback and overwrites this field.
            backCallback = callback
        }
    }
    public override fun onStop() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            backCallback?.let { getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(it) }
        }
        super.onStop()
    }

    abstract fun onBackInvoked()
}

/*
 * Base activity that, on Android 13 and later, registers a back callback in onCreate and removes
 * it in onDestroy. System back gestures are routed to onBackInvoked, which does nothing here.
 * finish calls onExitAnim after super.finish(), and by default onExitAnim turns off the transition
 * animation.
 */
package com.torvinor.support.base

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.annotation.CallSuper
import com.landaRen.support.utils.LogUtils
import com.landaRen.support.utils.ScreenUtils

/*
    安卓13及以上拦截系统返回事件，转交给 onBackInvoked()
 */
open class BaseLifeCyleActivity : Activity() {

    @CallSuper
    override fun finish() {
        super.finish()
        // overridePendingTransition only takes effect when called right after finish or
        // startActivity, so onExitAnim has to run after super.finish().
        onExitAnim()
    }

    private var backCallback: OnBackInvokedCallback? = null
    public override fun onCreate(bundle: Bundle?) {
        // 重置 ScreenUtils 的缓存
        ScreenUtils.resetCache()

        // The ScreenUtils cache reset runs before super.onCreate, so anything read during creation
        // gets fresh screen values.
        super.onCreate(bundle)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // 打开物理Back 的回调开关
            val callback = OnBackInvokedCallback {
                onBackInvoked()
                LogUtils.i("onBackInvoked in Activity")
            }
            onBackInvokedDispatcher.registerOnBackInvokedCallback(
                    OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback
            )
            // The callback is kept so onDestroy can unregister the same instance.
            backCallback = callback
        }

    }

    public override fun onDestroy() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            backCallback?.let {
                onBackInvokedDispatcher.unregisterOnBackInvokedCallback(it)
            }
        }
        super.onDestroy()
    }

    open fun onBackInvoked(){}
    open fun onExitAnim() {
        overridePendingTransition(0, 0)
    }
}

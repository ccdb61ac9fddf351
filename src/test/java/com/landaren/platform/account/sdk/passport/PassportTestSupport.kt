package com.landaren.platform.account.sdk.passport

import android.app.Activity
import android.os.Looper
import com.landaren.platform.account.sdk.Porte
import com.landaren.platform.account.sdk.PorteConfig
import com.landaren.platform.account.sdk.PorteEnv
import com.landaren.platform.account.sdk.bean.Account
import com.landaren.platform.account.sdk.callback.ILoginCallback
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubserver.AccountRoutes
import stubserver.StubServer

/** Shared steps of the passport tests: the SDK set up against the stand-in server, and waiting. */
object PassportTestSupport {

    fun setUp(): Activity {
        StubServer.start()
        AccountRoutes.reset()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        Porte.setup(activity, PorteConfig("4", PorteEnv.PRODUCT, "hkrpg_cn", "1.0.0", null, null, null,
            "device-1", "2"))
        return activity
    }

    /** Runs the main looper until [done] or 30 s pass (the requests answer on RxJava's threads). */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** What a login callback heard. */
    class LoginResult : ILoginCallback {
        @Volatile var account: Account? = null
        @Volatile var failed: Pair<Int, String>? = null
        @Volatile var cancelled: Int? = null
        val done: Boolean get() = account != null || failed != null || cancelled != null

        override fun onSuccess(account: Account?) {
            this.account = account
        }

        override fun onFailed(code: Int, msg: String) {
            failed = code to msg
        }

        override fun onCancel(code: Int) {
            cancelled = code
        }
    }
}

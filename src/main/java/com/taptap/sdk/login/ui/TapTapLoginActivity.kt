/*
 * Hosts the login flow in an edge-to-edge window and passes its work to LoginActivityImpl, while
 * LoginManager is told about back presses and destruction. onCreate reads the request from the
 * "request" extra and starts the flow only on a fresh launch, not when the activity is recreated
 * from saved state.
 */
package com.taptap.sdk.login.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.taptap.sdk.login.internal.LoginActivityImpl
import com.taptap.sdk.login.internal.LoginManager
import com.taptap.sdk.login.internal.bean.LoginRequest

class TapTapLoginActivity : Activity(), LoginActivityImpl.TapLoginActivityCallback {

  private var loginRequest: LoginRequest? = null
  private val impl = LoginActivityImpl()

  @Suppress("DEPRECATION")
  private fun setupFullScreenDisplay() {
    // Lets the window draw beyond the screen limits and, from Android P, into display cutouts.
    // Before Android R the same layout is requested through system UI flags.
    this.window.setFlags(
      WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
      WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
    )

    window.statusBarColor = Color.TRANSPARENT

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      val lp = window.attributes
      lp.layoutInDisplayCutoutMode =
        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
      window.attributes = lp
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      window.setDecorFitsSystemWindows(false)
    } else {
      val decorView = window.decorView
      val option = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
          or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
          or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
      decorView.systemUiVisibility = option
    }
  }

  override fun fallbackToWeb(request: LoginRequest?) {
    impl.fallbackToWeb(this, request)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    impl.onActivityResult(this, requestCode, resultCode, data)
  }

  override fun onBackPressed() {
    // super runs first, so the default back handling starts before LoginManager is notified.
    super.onBackPressed()
    LoginManager.onBackPressed(this)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setupFullScreenDisplay()
    loginRequest = intent.getParcelableExtra("request")
    if (savedInstanceState == null) {
      impl.onCreate(this)
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    // loginRequest is null if the launching intent had no "request" extra.
    LoginManager.onActivityDestroy(loginRequest)
  }
}

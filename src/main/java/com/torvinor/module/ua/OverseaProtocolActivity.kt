package com.torvinor.module.ua

import android.os.Bundle
import com.torvinor.module.ua.view.OverseaProtocolLayout
import com.torvinor.support.base.BaseUIEventActivity

/**
 * The overseas agreement screen ("Combo.OverseaProtocol"): the check-box consent layout, full
 * screen.
 */
class OverseaProtocolActivity : BaseUIEventActivity() {

    override fun onCreateSafe(savedInstanceState: Bundle?) {
        setTheme(android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen)
        super.onCreateSafe(savedInstanceState)
        setContentView(OverseaProtocolLayout(this))
    }
}

/*
 * Shows a full-screen alert page whose content is an AlertLayout built from two intent extras read
 * in onCreateSafe. Like the other classes here, its entry point first checks the static m__m
 * director and hands the call to it whenever isRedirect returns true.
 */
package com.landaren.combo

import android.annotation.SuppressLint
import android.os.Bundle
import com.torvinor.support.base.BaseUIEventActivity
import com.landaren.combo.views.AlertLayout
import com.landaren.hotfix.runtime.patch.RuntimeDirector

/**
 * 弹窗页面Activity
 */
class AlertActivity : BaseUIEventActivity() {

    companion object {
        /**
         * Intent extra holding a string; only the exact value "Common.AlertNative" switches the
         * layout into native mode, and a missing extra leaves it off.
         */
        const val ALTER_CLASS_KEY = "ALTER_CLASS"

        const val ALTER_NEED_ADAPTER_COMPLIANCE = "need_adapter_compliance"

        @JvmField
        var m__m: RuntimeDirector? = null;
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateSafe(savedInstanceState: Bundle?) {
        var runtimeDirector: RuntimeDirector? = m__m
        if (runtimeDirector?.isRedirect(0) == true) {
            runtimeDirector.invocationDispatch(0, this, arrayOf(savedInstanceState))
            return
        }
        super.onCreateSafe(savedInstanceState)
        setTheme(android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen)
        val className = intent?.getStringExtra(ALTER_CLASS_KEY)
        val needAdapterCompliance: Boolean = intent?.getBooleanExtra(ALTER_NEED_ADAPTER_COMPLIANCE, false) ?: false
        val isAlterNative = className != null && className == "Common.AlertNative"
        setContentView(AlertLayout(this, isAlterNative, needAdapterCompliance))
    }
}

/*
 * TextWatcher that caches the command-line text in CloudDefaultConfig on every change, as the user
 * types, not after the edit settles. Each callback asks the RuntimeDirector in m__m whether to
 * redirect, using index 2 for onTextChanged, 0 for afterTextChanged and 1 for beforeTextChanged. A
 * redirected call is handed to invocationDispatch; otherwise only onTextChanged has a body.
 */
package com.landaren.zennorio.debug

import android.text.Editable
import android.text.TextWatcher
import app.combo.CloudDefaultConfig
import com.landaren.hotfix.runtime.patch.RuntimeDirector

class DebugTextWatcherThree : TextWatcher {
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        val runtimeDirector = m__m
        if (runtimeDirector == null || !runtimeDirector.isRedirect("-1354fb43", 2)) {
            // A null sequence is stored as an empty string. The whole current text is saved each
            // time, so start, before and count matter only when the call is redirected.
            val cmdLineStr = sequence?.toString() ?: ""
            CloudDefaultConfig.setCachedCmdLine(cmdLineStr)
            return
        }
        runtimeDirector.invocationDispatch(
            "-1354fb43",
            2,
            this,
            sequence,
            start,
            before,
            count
        )
    }

    override fun afterTextChanged(editable: Editable?) {
        val runtimeDirector = m__m
        // No local work here, because the value was already saved in onTextChanged.
        if (runtimeDirector == null || !runtimeDirector.isRedirect("-1354fb43", 0)) {

        } else {
            runtimeDirector.invocationDispatch("-1354fb43", 0, this, editable)
        }
    }

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
        val runtimeDirector = m__m
        if (runtimeDirector == null || !runtimeDirector.isRedirect("-1354fb43", 1)) {

        } else {
            runtimeDirector.invocationDispatch(
                "-1354fb43",
                1,
                this,
                sequence,
                start,
                count,
                after
            )
        }
    }
}

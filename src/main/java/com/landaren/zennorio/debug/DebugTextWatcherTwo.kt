/*
 * TextWatcher that stores the edited text in CloudDefaultConfig as the client version once each
 * edit is done. As in the other watchers, m__m may hold a RuntimeDirector. A redirect for index 0
 * (after), 1 (before) or 2 (on change) sends that callback and its arguments to
 * invocationDispatch.
 */
package com.landaren.zennorio.debug

import android.text.Editable
import android.text.TextWatcher
import app.combo.CloudDefaultConfig
import com.landaren.hotfix.runtime.patch.RuntimeDirector

class DebugTextWatcherTwo : TextWatcher {
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    override fun afterTextChanged(editable: Editable?) {
        val runtimeDirector = m__m
        if (runtimeDirector == null || !runtimeDirector.isRedirect("44100d72", 0)) {
            // A null editable is saved as the text "null", since Kotlin's toString on a null
            // receiver gives that string.
            CloudDefaultConfig.setClientVersion(editable.toString())
            return
        }
        runtimeDirector.invocationDispatch("44100d72", 0, this, editable)
    }

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
        val runtimeDirector = m__m
        // Without a redirect, the before and on-change callbacks are empty, so intermediate
        // keystrokes never touch the stored version.
        if (runtimeDirector == null || !runtimeDirector.isRedirect("44100d72", 1)) {

        } else {
            runtimeDirector.invocationDispatch(
                "44100d72",
                1,
                this,
                sequence,
                start,
                count,
                after
            )
        }
    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        val runtimeDirector = m__m
        if (runtimeDirector == null || !runtimeDirector.isRedirect("44100d72", 2)) {

        } else {
            runtimeDirector.invocationDispatch(
                "44100d72",
                2,
                this,
                sequence,
                start,
                before,
                count
            )
        }
    }
}

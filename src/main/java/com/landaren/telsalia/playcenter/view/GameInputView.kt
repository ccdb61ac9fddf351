/*
 * Turns edits in an EditText into calls to a replaceable string listener, and treats a typed line
 * break as the end of input. The TextWatcher added in init reports the text on every change. When
 * a line break appears, it reports the text without the break and raises IME_ACTION_DONE, and
 * afterTextChanged then deletes the break from the field. Key presses and editor actions are
 * logged and passed on as plain numbers to their own listeners, which stay no-op default objects
 * until the setters replace them. Each method first asks the RuntimeDirector in m__m about its id
 * and index, and on a redirect hands the call to invocationDispatch instead of running its own
 * body.
 */
package com.landaren.telsalia.playcenter.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import app.log.SoraLog

class GameInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatEditText(context, attrs, defStyleAttr) {


    /**
     * These three fields are declared before init, so they already hold the default objects when
     * the watcher and listeners below can first run; until a setter replaces them, input, key and
     * editor events go nowhere.
     */
    private var inputListener: (String) -> Unit = DefaultInputListener
    private var onKeyListener: (Int, Int) -> Unit = DefaultKeyListener
    private var onEditorActionListener: (Int) -> Unit = DefaultEditorActionListener

    init {

        // Traced for typing a line break after "abc": onTextChanged sees "abc\n", passes "abc" and
        // raises Done. afterTextChanged then deletes the break, which fires onTextChanged again
        // with "abc", so the listener gets "abc" twice but Done only once.
        this.addTextChangedListener(object : TextWatcher {
            // This watcher has its own director, separate from the companion's m__m; when it
            // reports a redirect for a callback's index, that callback's body is skipped.
            @JvmField
            var m__m: RuntimeDirector? = null

            override fun afterTextChanged(s: Editable?) {
                val runtimeDirector = m__m
                if (runtimeDirector?.isRedirect("-63a6bb6d", 0) ?: false) {
                    runtimeDirector?.invocationDispatch(
                        "-63a6bb6d",
                        0,
                        this,
                        *arrayOf<Any?>(s)
                    )
                    return
                }
                // The line break is taken out of the field so later edits do not raise Done again.
                s?.indexOf('\n')?.takeIf { it >= 0 }?.let { s.delete(it, it + 1) }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                val runtimeDirector = m__m
                if (runtimeDirector?.isRedirect("-63a6bb6d", 1) ?: false) {
                    runtimeDirector?.invocationDispatch(
                        "-63a6bb6d",
                        1,
                        this,
                        *arrayOf<Any?>(s, start, count, after)
                    )
                    return
                }

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val runtimeDirector = m__m
                if (runtimeDirector?.isRedirect("-63a6bb6d", 2) ?: false) {
                    runtimeDirector?.invocationDispatch(
                        "-63a6bb6d",
                        2,
                        this,
                        *arrayOf<Any?>(s, start, before, count)
                    )
                    return
                }

                // This runs on every change, deletions included, so clearing the field reports an
                // empty string.
                s?.run {
                    val text = s.toString()
                    // A line break ends the input. The listener gets the text without its line
                    // breaks, e.g. "abc\n" gives "abc", and then Done is raised.
                    if (text.contains('\n')) {
                        val new = text.replace("\n", "")
                        inputListener(new)
                        // TextView.onEditorAction passes this action to the OnEditorActionListener
                        // set below in init, so onEditorActionListener also receives
                        // IME_ACTION_DONE.
                        onEditorAction(EditorInfo.IME_ACTION_DONE)
                    } else {
                        inputListener(s.toString())
                    }
                }

            }
        })
        // The explicit View.OnKeyListener picks the framework overload, not the Kotlin setter of
        // the same name further down. It forwards the key code and the event action, and returning
        // false leaves the key to the default handling.
        setOnKeyListener(View.OnKeyListener { v, keyCode, event ->
            SoraLog.d("edittext setOnKeyListener:$keyCode,${event.action}")
            onKeyListener(keyCode, event.action)
            false
        })
        // Returning false leaves the action unconsumed, so the view's own handling of it still
        // runs after the callback.
        setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            SoraLog.d("edittext setOnEditorActionListener:$actionId")
            onEditorActionListener(actionId)
            false
        })
    }

    /**
     * Later changes go to the new listener; text that was already reported is not sent to it
     * again.
     */
    fun setInputListener(listener: (String) -> Unit) {
        val runtimeDirector = m__m
        if (runtimeDirector?.isRedirect("2b958986", 0) ?: false) {
            runtimeDirector?.invocationDispatch("2b958986", 0, this, *arrayOf<Any?>(listener))
            return
        }
        inputListener = listener
    }

    /**
     * This only stores the callback, and the framework key listener from init reads the field on
     * each key event, so the callback can be swapped at any time.
     */
    fun setOnKeyListener(onKeyListener: (Int, Int) -> Unit) {
        val runtimeDirector = m__m
        if (runtimeDirector?.isRedirect("2b958986", 1) ?: false) {
            runtimeDirector?.invocationDispatch("2b958986", 1, this, *arrayOf<Any?>(onKeyListener))
            return
        }
        this.onKeyListener = onKeyListener
    }

    fun setOnEditorActionListener(onEditorActionListener: (Int) -> Unit) {
        val runtimeDirector = m__m
        if (runtimeDirector?.isRedirect("2b958986", 2) ?: false) {
            runtimeDirector?.invocationDispatch("2b958986", 2, this, *arrayOf<Any?>(onEditorActionListener))
            return
        }
        this.onEditorActionListener = onEditorActionListener
    }

    /**
     * With no redirect in its m__m, invoke does nothing, so text typed before setInputListener is
     * called is dropped.
     */
    private object DefaultInputListener : (String) -> Unit {
        @JvmField
        var m__m: RuntimeDirector? = null

        override fun invoke(text: String) {
            val runtimeDirector = m__m
            if (runtimeDirector?.isRedirect("70f5035d", 0) ?: false) {
                runtimeDirector?.invocationDispatch(
                    "70f5035d",
                    0,
                    this,
                    *arrayOf<Any?>(text)
                )
                return
            }

        }
    }

    private object DefaultEditorActionListener : (Int) -> Unit {
        @JvmField
        var m__m: RuntimeDirector? = null

        override fun invoke(actionId: Int) {
            val runtimeDirector = m__m
            if (runtimeDirector?.isRedirect("4cb24cc1", 0) ?: false) {
                runtimeDirector?.invocationDispatch("4cb24cc1", 0, this, *arrayOf<Any?>(actionId))
                return
            }

        }
    }

    private object DefaultKeyListener : (Int, Int) -> Unit {
        @JvmField
        var m__m: RuntimeDirector? = null

        override fun invoke(keyCode: Int, action: Int) {
            val runtimeDirector = m__m
            if (runtimeDirector?.isRedirect("32c29143", 0) ?: false) {
                runtimeDirector?.invocationDispatch(
                    "32c29143",
                    0,
                    this,
                    *arrayOf<Any?>(keyCode, action)
                )
                return
            }

        }
    }

    companion object {
        const val DEL_CHAR = 127.toChar()

        /**
         * The class's own setters check this director; the watcher and each default object hold
         * separate m__m fields.
         */
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}

/*
 * Wraps an existing Factory2 so that views it creates can take their text and hint from
 * MultiLanguageRuntime. The wrapped factory still creates each view. Afterwards, custom attributes
 * are read from the view's AttributeSet, resolved through Android resources to a key, and looked
 * up in the runtime.
 */
package com.landaren.framework.sora.multilanguage.runtime

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView

class LanguageViewFactory(
    private val factory: LayoutInflater.Factory2,
    private val multiLanguageRuntime: MultiLanguageRuntime,
) :
    LayoutInflater.Factory2 {

    private fun setHintFromResource(editText: EditText, context: Context, attrs: AttributeSet) {
        // The attribute holds a string resource reference; 0 means it is absent, and the view
        // keeps what the wrapped factory gave it.
        val multiLanguageResId =
            attrs.getAttributeResourceValue(NAMESPACE_URI, HINT_ATTRIBUTE, 0)
        if (multiLanguageResId == 0) {
            return
        }
        // The resource's string value is the key passed to the runtime, not the text that gets
        // shown.
        editText.hint = multiLanguageRuntime.getStringOrDefault(
            context.getString(multiLanguageResId)
        )
    }

    private fun setTextFromResource(textView: TextView, context: Context, attrs: AttributeSet) {
        val multiLanguageResId =
            attrs.getAttributeResourceValue(NAMESPACE_URI, TEXT_ATTRIBUTE, 0)
        if (multiLanguageResId == 0) {
            return
        }
        textView.text = multiLanguageRuntime.getStringOrDefault(
            context.getString(multiLanguageResId)
        )
    }

    override fun onCreateView(
        name: String,
        context: Context,
        attrs: AttributeSet
    ): View? {
        return onCreateView(null, name, context, attrs)
    }

    override fun onCreateView(
        view: View?,
        name: String,
        context: Context,
        attrs: AttributeSet
    ): View? {
        val retView = factory.onCreateView(
            view,
            name,
            context,
            attrs
        )
        // EditText extends TextView, so it is tested first to get both text and hint; a null view
        // matches neither branch and is returned as is.
        if (retView is EditText) {
            setTextFromResource(retView, context, attrs)
            setHintFromResource(retView, context, attrs)
        } else if (retView is TextView) {
            setTextFromResource(retView, context, attrs)
        }
        return retView
    }

    companion object {
        private const val NAMESPACE_URI = "http://schemas.android.com/apk/multi.language"
        private const val HINT_ATTRIBUTE = "multiHint"
        private const val TEXT_ATTRIBUTE = "multiText"
    }
}

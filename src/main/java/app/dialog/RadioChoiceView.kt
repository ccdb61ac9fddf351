/*
 * Shows a dialog whose whole content is one vertical radio group, built from a list of named,
 * keyed items each time the dialog attaches to a window. Callers hand over the list and an
 * optional callback through the setters before showing. onAttachedToWindow turns each item into a
 * button whose id is its list index. A click marks only that item as checked, stores it as the
 * selected item and passes it to the callback, while an empty list hides the group instead. Every
 * method first checks the companion's m__m: when it is set and reports a redirect for that
 * method's index, invocationDispatch takes the call and the local body is skipped.
 */
package app.dialog

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import com.landaren.zennorio.commonlib.utils.dpToPx
import com.landaren.zennorio.commonlib.utils.getDrawableOrDefault
import com.landaren.zennorio.commonlib.utils.setGone
import com.landaren.zennorio.commonlib.utils.setVisible
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import app.util.ViewTracker
import app.util.getColorCompat
import res.R
import util.EmptyArgs

class RadioChoiceView(activity: Activity) : BaseDialog(activity) {

    /**
     * Held by reference: setItems stores the caller's own list and clicks rewrite checked on its
     * elements, so the caller sees the new state.
     */
    private var items: MutableList<RadioButtonItem> = mutableListOf()
    private var onItemSelected: ((RadioButtonItem) -> Unit)? = null
    /**
     * Null until a button is clicked or setSelectedItem is called; the items' initial checked
     * flags do not set it.
     */
    private var selectedItem: RadioButtonItem? = null

    /**
     * Built once on the first getRadioGroup call and reused for every attachment, so old buttons
     * have to be removed before rebuilding.
     */
    private val radioGroupLazy = lazy {
        RadioGroup(activity).apply {
            orientation = RadioGroup.VERTICAL
            background = activity.getDrawableOrDefault(R.drawable.bg_setting_choose_language)
            setPadding(16.dpToPx(), 15.dpToPx(), 16.dpToPx(), 15.dpToPx())
        }
    }

    override fun onAttachedToWindow() {
        m__m?.let {
            if (it.isRedirect("-d2727cb", 7)) {
                it.invocationDispatch("-d2727cb", 7, this, *EmptyArgs.args)
                return
            }
        }

        super.onAttachedToWindow()

        // Buttons are only built here, so items set while the dialog is already attached appear on
        // the next attachment.
        if (items.isNotEmpty()) {
            getRadioGroup().setVisible()
            // Clears buttons from an earlier attachment; without it a second show would list each
            // item twice.
            getRadioGroup().removeAllViews()

            items.forEachIndexed { index, item ->
                RadioButton(activity).apply {
                    val layoutParams =
                        RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    // Only the first button has no top gap, e.g. with three items the top margins
                    // are 0, 20dp and 20dp.
                    layoutParams.setMargins(0, if (index == 0) 0 else 20.dpToPx(), 0, 0)

                    background = activity.getDrawableOrDefault(R.color.transparent)
                    setTextColor(getColorCompat(activity, R.color.gray_gray01))
                    setButtonDrawable(R.drawable.selector_btn_radio_dialog)
                    setPadding(10.dpToPx(), 0, 0, 2.dpToPx())
                    textSize = 14f
                    // The index doubles as the view id so the click handler can find the item; if
                    // the list shrinks while shown, items[view.id] can go out of range.
                    id = index
                    // Initial check state comes straight from the item's own flag.
                    isChecked = item.checked
                    text = item.name
                    setOnClickListener { view ->
                        m__m?.let {
                            if (it.isRedirect("-d2727cb", 9)) {
                                it.invocationDispatch("-d2727cb", 9, null, this@RadioChoiceView, view)
                                return@setOnClickListener
                            }
                        }

                        // Button ids are the indices of their items
                        items.forEach { item -> item.checked = false }
                        // E.g. clicking the button with id 1 of three items leaves the flags as
                        // false, true, false.
                        items[view.id].checked = true
                        selectedItem = items[view.id]
                        onItemSelected?.invoke(items[view.id])
                    }

                    getRadioGroup().addView(this, layoutParams)
                }
            }

            ViewTracker.viewHelper.trackView(getRadioGroup())
        } else {
            // With no items the group is hidden rather than shown empty.
            getRadioGroup().setGone()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        m__m?.let {
            if (it.isRedirect("-d2727cb", 8)) {
                it.invocationDispatch("-d2727cb", 8, this, savedInstanceState)
                return
            }
        }
        // The radio group is the whole content, full width and as tall as its buttons.
        setContentView(getRadioGroup(), FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
        super.onCreate(savedInstanceState)
    }

    /**
     * Returns the same list instance that setItems stored, not a copy.
     */
    fun getItems() = run {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-d2727cb", 0)) {
            return@run runtimeDirector.invocationDispatch("-d2727cb", 0, this, *EmptyArgs.args) as MutableList<RadioButtonItem>
        }

        items
    }

    fun setItems(value: MutableList<RadioButtonItem>) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-d2727cb", 1)) {
            runtimeDirector.invocationDispatch("-d2727cb", 1, this, value)
            return
        }

        items = value
    }

    fun getOnItemSelected() = run {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-d2727cb", 2)) {
            return@run runtimeDirector.invocationDispatch("-d2727cb", 2, this, *EmptyArgs.args) as ((RadioButtonItem) -> Unit)?
        }

        onItemSelected
    }

    fun setOnItemSelected(value: ((RadioButtonItem) -> Unit)?) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-d2727cb", 3)) {
            runtimeDirector.invocationDispatch("-d2727cb", 3, this, value)
            return
        }

        onItemSelected = value
    }

    fun getSelectedItem() = run {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-d2727cb", 4)) {
            return@run runtimeDirector.invocationDispatch("-d2727cb", 4, this, *EmptyArgs.args) as RadioButtonItem?
        }

        selectedItem
    }

    fun setSelectedItem(value: RadioButtonItem?) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-d2727cb", 5)) {
            runtimeDirector.invocationDispatch("-d2727cb", 5, this, value)
            return
        }

        selectedItem = value
    }

    /**
     * onCreate and onAttachedToWindow both reach the group through here, so a redirect at this
     * index changes the group used for content and buttons.
     */
    fun getRadioGroup() = run {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-d2727cb", 6)) {
            return@run runtimeDirector.invocationDispatch("-d2727cb", 6, this, *EmptyArgs.args) as RadioGroup
        }

        radioGroupLazy.value
    }

    /**
     * Name is the button text and checked is rewritten on each click; key is not read in this
     * class.
     */
    data class RadioButtonItem(
        var name: String,
        var key: String,
        var checked: Boolean
    )

    companion object {
        // Set by the hotfix runtime to redirect method calls
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}

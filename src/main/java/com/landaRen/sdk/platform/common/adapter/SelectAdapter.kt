/*
 * Supplies a RecyclerView with one row per saved account plus a single trailing row for signing in
 * with another account. getItemCount and getItemViewType place that extra row right after the last
 * account. onCreateViewHolder builds a SelectView holder or a styled TextView holder for it, and
 * onBindViewHolder connects each row to the matching callback. Every method first checks the
 * companion director and, if its index is redirected, returns the dispatched result instead of
 * running its own body.
 */
package com.landaRen.sdk.platform.common.adapter

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torvinor.support.base.Text
import com.torvinor.support.base.UIConfigCenter
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.common.view.SelectView
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.entity.Account
import com.landaRen.support.utils.LogUtils
import com.landaRen.support.utils.ScreenUtils
import com.landaren.combo.font.ComboFontManager
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

/**
 * A null data list is treated as empty, so the list shows only the trailing row.
 */
class SelectAdapter(
    @JvmField val context: Context,
    @JvmField val data: List<Account>?,
    @JvmField val listener: (Account) -> Unit,
    @JvmField val deleteListener: (Int, Account) -> Unit,
    @JvmField val otherLoginListener: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        // Set by the hotfix runtime to redirect method calls to a patch
        @JvmField
        var m__m: RuntimeDirector? = null
        /**
         * View type for account rows; FOOT marks the single row that follows them.
         */
        const val NORMAL = 1
        const val FOOT = 2
    }

    /**
     * Holds its own m__m, separate from the adapter's, so index 0 here refers only to this
     * holder's getView.
     */
    class SelectViewHolder(@JvmField val view: SelectView) : RecyclerView.ViewHolder(view) {
        companion object {
            @JvmField
            var m__m: RuntimeDirector? = null
        }

        fun getView(): SelectView {
            val runtimeDirector = m__m
            if (runtimeDirector != null){
                if (runtimeDirector.isRedirect(0)) {
                    return runtimeDirector.invocationDispatch(0, this, EmptyArgs.EMPTY) as SelectView
                }
            }

            return view
        }
    }

    class OtherSelectViewHolder(@JvmField val view: TextView) : RecyclerView.ViewHolder(view) {
        companion object {
            @JvmField
            var m__m: RuntimeDirector? = null
        }

        fun getView(): TextView {
            val runtimeDirector = m__m
            if (runtimeDirector != null){
                if (runtimeDirector.isRedirect(0)) {
                    return runtimeDirector.invocationDispatch(0, this, EmptyArgs.EMPTY) as TextView
                }
            }

            return view
        }
    }

    /**
     * Builds the trailing row: full width, 88 design units tall after ScreenUtils conversion,
     * centred text in the interact-press colour.
     */
    private fun createOtherLogin(): TextView {
        val runtimeDirector = m__m
        if (runtimeDirector != null){
            if (runtimeDirector.isRedirect(4)) {
                return runtimeDirector.invocationDispatch(4, this, EmptyArgs.EMPTY) as TextView
            }
        }

        val textView = TextView(context)
        textView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            ScreenUtils.getDesignPx(context, 88f)
        )
        textView.gravity = Gravity.CENTER
        textView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            ScreenUtils.getDesignPx(context, Text.SIZE_28).toFloat()
        )
        textView.setTextColor(UIConfigCenter.Colors.TEXT_INTERACT_PRESS)
        // Any exception while loading or applying the font is only logged, and the TextView is
        // returned anyway.
        try {
            val typeface: Typeface? = ComboFontManager.createTypeface(context)
            val fontsPath = MDKConfig.getInstance().fontsPath
            ComboFontManager.applyFont(textView, fontsPath, typeface)
        } catch (e: Exception) {
            LogUtils.d(e.message)
        }
        return textView
    }

    override fun getItemCount(): Int {
        val runtimeDirector = m__m
        if (runtimeDirector != null){
            if (runtimeDirector.isRedirect(2)) {
                return runtimeDirector.invocationDispatch(2, this, EmptyArgs.EMPTY) as Int
            }
        }

        // One more than the account count, for the trailing row: 3 accounts give 4 items, and null
        // data gives 1.
        return (data?.size ?: 0) + 1
    }

    override fun getItemViewType(position: Int): Int {
        val runtimeDirector = m__m
        if (runtimeDirector != null){
            if (runtimeDirector.isRedirect(1)) {
                return runtimeDirector.invocationDispatch(1, this, arrayOf<Any>(position)) as Int
            }
        }

        // The position just past the last account is the trailing row: with 3 accounts, position 3
        // is FOOT and 0 to 2 are NORMAL; with null data, position 0 is FOOT.
        return if (position == (data?.size ?: 0)) FOOT else NORMAL
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val runtimeDirector = m__m
        if (runtimeDirector != null){
            if (runtimeDirector.isRedirect(3)) {
                runtimeDirector.invocationDispatch(3, this, arrayOf<Any>(holder, position))
                return
            }
        }

        when (holder) {
            is SelectViewHolder -> {
                // data is non-null here because a SelectViewHolder is bound only at a NORMAL
                // position, and that needs position to be less than data's size.
                val account = data!![position]
                holder.getView().setOnClickListener {
                    val clickDirector = m__m
                    if (clickDirector != null){
                        if (clickDirector.isRedirect(5)) {
                            // The redirected click gets no target instance, with the adapter,
                            // position and clicked view passed as arguments.
                            clickDirector.invocationDispatch(5, null, arrayOf<Any>(this, position, it))
                            return@setOnClickListener
                        }
                    }

                    // The account is looked up again at click time using the position captured at
                    // bind time.
                    listener(data!![position])
                }
                holder.getView().setRightClickListener {
                    // Passes the position and the account captured when the row was bound.
                    deleteListener(position, account)
                }
                holder.getView()
                    .setContent(account.showName, account.loginNotice, account.icon)
            }
            is OtherSelectViewHolder -> {
                // Label comes from the "another_account" string lookup.
                holder.getView().text = MDKTools.getString("another_account")
                holder.getView().setOnClickListener {
                    val clickDirector = m__m
                    if (clickDirector != null){
                        if (clickDirector.isRedirect(6)) {
                            clickDirector.invocationDispatch(6, null, arrayOf<Any>(this, it))
                            return@setOnClickListener
                        }
                    }

                    otherLoginListener()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val runtimeDirector = m__m
        if (runtimeDirector != null){
            if (runtimeDirector.isRedirect(0)) {
                // Uses index 0 of the adapter's own director, unrelated to the holders' index 0.
                return runtimeDirector.invocationDispatch(0, this, arrayOf<Any>(parent, viewType)) as RecyclerView.ViewHolder
            }
        }

        // Any viewType other than NORMAL produces the trailing-row holder.
        if (viewType == NORMAL) {
            return SelectViewHolder(SelectView(context))
        }
        return OtherSelectViewHolder(createOtherLogin())
    }
}

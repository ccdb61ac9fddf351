/*
 * Builds RemoteViews for the widget that show a list of StringSnap text fragments inside a group
 * container layout, choosing text size, colour and a bold or normal item layout per call. Each of
 * the three builders first offers the call to the shared m__m director under its own index (0, 1,
 * 2) and returns the dispatched result when isRedirect is true. Otherwise it inflates the group
 * layout, adds one or more child item views into snap_group_container and returns the group. Only
 * the general builder varies colour by highlight; the calendar and single card pool builders
 * always use the highlight colour and vary only the layout.
 */
package com.landaren.combo.widget.hkrpg.utils

import android.content.Context
import android.util.TypedValue
import android.widget.RemoteViews
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.landaren.combo.widget.R
import com.landaren.combo.widget.hkrpg.data.StringSnap
import com.landaren.hotfix.runtime.patch.RuntimeDirector

object StarRailViewUtils {
    
    /**
     * Shared redirect hook read at the start of every method in this object; while it is null, the
     * method bodies below always run.
     */
    @JvmField
    var m__m: RuntimeDirector? = null
    
    /**
     * 通过内容创建视图
     */
    fun createStringSnapView(
        context: Context,
        data: List<StringSnap>,
        textSize: Float,
        @ColorRes highlightColor: Int,
        @ColorRes normalColor: Int,
        checkHighlight: Boolean = false,
        forceBold: Boolean = false,
        isLeft: Boolean = false
    ): RemoteViews {
        // Read once into a local so the null check, isRedirect and invocationDispatch all use the
        // same instance. The arguments go in declaration order, and the result is cast to
        // RemoteViews.
        val director = m__m
        if (director != null && director.isRedirect(0)) {
            return director.invocationDispatch(0, this, arrayOf(
                context, data, textSize, highlightColor, normalColor, checkHighlight, forceBold, isLeft
            )) as RemoteViews
        }
        
        // True only when highlight checking is requested and at least one fragment is highlighted,
        // so an empty data list gives false. It picks the text colour in both branches below.
        val showBold = checkHighlight && data.any { it.isHighlight }
        val mainView = RemoteViews(context.packageName, R.layout.combo_widget_hkrpg_layout_left_container_snap_group)
        
        // Layout choice for the left branch: forceBold selects the bold item layout outright, and
        // otherwise the rule is the same as showBold. The right branch uses forceBold alone for
        // its layout.
        val useBold = if (forceBold) forceBold else (checkHighlight && data.any { it.isHighlight })
        val boldLayoutId = if (isLeft) {
            R.layout.combo_widget_hkrpg_layout_left_container_snap_item_bold
        } else {
            R.layout.combo_widget_hkrpg_layout_right_container_snap_item_bold
        }
        val normalLayoutId = if (isLeft) {
            R.layout.combo_widget_hkrpg_layout_left_container_snap_item
        } else {
            R.layout.combo_widget_hkrpg_layout_right_container_snap_item
        }
        
        if (isLeft) {
            // Left side shows all snaps joined into a single text view
            val content = data.joinToString("") { it.content }
            val childView = RemoteViews(context.packageName, if (useBold) boldLayoutId else normalLayoutId)
            childView.setTextViewTextSize(R.id.tv_snap_title, TypedValue.COMPLEX_UNIT_SP, textSize)
            
            // The whole joined text gets a single colour, so a highlight on any one fragment
            // colours all of it when checkHighlight is set.
            if (showBold) {
                childView.setTextColor(R.id.tv_snap_title, ContextCompat.getColor(context, highlightColor))
            } else {
                childView.setTextColor(R.id.tv_snap_title, ContextCompat.getColor(context, normalColor))
            }
            
            // Non-breaking spaces are turned into ordinary spaces before the text is set.
            childView.setTextViewText(R.id.tv_snap_title, content.replace("\u00A0", " "))
            mainView.addView(R.id.snap_group_container, childView)
        } else {
            // Adds one child view per fragment in list order, so an empty list leaves the
            // container empty.
            data.forEach { snap ->
                val childView = RemoteViews(context.packageName, if (forceBold) boldLayoutId else normalLayoutId)
                childView.setTextViewTextSize(R.id.tv_snap_title, TypedValue.COMPLEX_UNIT_SP, textSize)
                
                // When showBold is true, every fragment takes the highlight colour, not only the
                // highlighted ones. With fragments [A highlighted, B not], checkHighlight on
                // colours both A and B, while checkHighlight off colours only A.
                if (showBold || snap.isHighlight) {
                    childView.setTextColor(R.id.tv_snap_title, ContextCompat.getColor(context, highlightColor))
                } else {
                    childView.setTextColor(R.id.tv_snap_title, ContextCompat.getColor(context, normalColor))
                }
                
                childView.setTextViewText(R.id.tv_snap_title, snap.content.toString().replace("\u00A0", " "))
                mainView.addView(R.id.snap_group_container, childView)
            }
        }
        
        return mainView
    }
    
    /**
     * Joins all fragments into one child view whose text is always drawn in highlightColor.
     * checkHighlight only decides whether the side's bold item layout is used.
     */
    fun createStringSnapViewCalendar(
        context: Context,
        data: List<StringSnap>,
        textSize: Float,
        @ColorRes highlightColor: Int,
        checkHighlight: Boolean = false,
        isLeft: Boolean = false
    ): RemoteViews {
        val director = m__m
        if (director != null && director.isRedirect(1)) {
            return director.invocationDispatch(1, this, arrayOf(
                context, data, textSize, highlightColor, checkHighlight, isLeft
            )) as RemoteViews
        }
        
        val showBold = checkHighlight && data.any { it.isHighlight }
        val mainView = RemoteViews(context.packageName, R.layout.combo_widget_hkrpg_layout_left_container_snap_group)
        
        val content = data.joinToString("") { it.content }
        val boldLayoutId = if (isLeft) {
            R.layout.combo_widget_hkrpg_layout_left_container_snap_item_bold
        } else {
            R.layout.combo_widget_hkrpg_layout_right_container_snap_item_bold
        }
        val normalLayoutId = if (isLeft) {
            R.layout.combo_widget_hkrpg_layout_left_container_snap_item
        } else {
            R.layout.combo_widget_hkrpg_layout_right_container_snap_item
        }
        
        val childView = RemoteViews(context.packageName, if (showBold) boldLayoutId else normalLayoutId)
        childView.setTextViewTextSize(R.id.tv_snap_title, TypedValue.COMPLEX_UNIT_SP, textSize)
        childView.setTextColor(R.id.tv_snap_title, ContextCompat.getColor(context, highlightColor))
        childView.setTextViewText(R.id.tv_snap_title, content.replace("\u00A0", " "))
        mainView.addView(R.id.snap_group_container, childView)
        
        return mainView
    }
    
    /**
     * Follows the same single-view flow as the calendar builder, but uses the single card pool
     * item layouts and has no left or right choice.
     */
    fun createStringSnapViewSingleCardPool(
        context: Context,
        data: List<StringSnap>,
        textSize: Float,
        @ColorRes highlightColor: Int,
        checkHighlight: Boolean = false
    ): RemoteViews {
        val director = m__m
        if (director != null && director.isRedirect(2)) {
            return director.invocationDispatch(2, this, arrayOf(
                context, data, textSize, highlightColor, checkHighlight
            )) as RemoteViews
        }
        
        val showBold = checkHighlight && data.any { it.isHighlight }
        val mainView = RemoteViews(context.packageName, R.layout.combo_widget_hkrpg_layout_left_container_snap_group)
        
        val content = data.joinToString("") { it.content }
        val layoutId = if (showBold) {
            R.layout.combo_widget_hkrpg_layout_single_cardpool_snap_item_bold
        } else {
            R.layout.combo_widget_hkrpg_layout_single_cardpool_snap_item
        }
        
        val childView = RemoteViews(context.packageName, layoutId)
        childView.setTextViewTextSize(R.id.tv_snap_title, TypedValue.COMPLEX_UNIT_SP, textSize)
        childView.setTextColor(R.id.tv_snap_title, ContextCompat.getColor(context, highlightColor))
        childView.setTextViewText(R.id.tv_snap_title, content.replace("\u00A0", " "))
        mainView.addView(R.id.snap_group_container, childView)
        
        return mainView
    }
}

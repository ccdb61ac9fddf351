/*
 * Tracks one checked Checkable child of a LinearLayout by view id and reports each change to a
 * single listener. Direct children pass through addView, which gives each one a click listener
 * that routes to onChildClick. onChildClick calls check, and check unchecks the old id and checks
 * the new one through setViewChecked. setCheckedId then stores the id and notifies the listener. A
 * child that is already checked when added becomes the current selection. Each function here, and
 * the checkedId getter, first asks the RuntimeDirector in m__m, when set, whether to redirect the
 * call; if so, it hands the arguments to invocationDispatch and skips the local body.
 */
package com.landaren.zennorio.commonlib.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.LinearLayout
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

@Suppress("unused")
class CheckableRadioGroup @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object{
        @JvmField
        var m__m: RuntimeDirector? = null

        /**
         * Ignores children that are not Checkable or have no id, so clicking them changes nothing.
         * Clicking the child that is already checked keeps it checked, because check does nothing
         * when the id equals the current one.
         */
        @JvmStatic
        fun onChildClick(group:CheckableRadioGroup, child:View){
            val runtimeDirector = m__m
            if (runtimeDirector!=null&&runtimeDirector.isRedirect("-4ff17560",8)) {
                runtimeDirector.invocationDispatch("-4ff17560",8,null,group,child)
            }else if (child is Checkable&&child.id!=View.NO_ID)
                group.check(child.id)
        }
    }

    interface OnCheckedChangeListener {
        fun onCheckedChanged(group: CheckableRadioGroup, checkedId: Int)
    }

    private var listener: OnCheckedChangeListener?=null

    /**
     * View.NO_ID (-1) means nothing is checked; this is also the starting value.
     */
    private var currentCheckedId: Int = View.NO_ID

    val checkedId: Int
        get() {
            val runtimeDirector = m__m
            return if (runtimeDirector!=null&&runtimeDirector.isRedirect("-4ff17560",2))
                runtimeDirector.invocationDispatch("-4ff17560",2,this,EmptyArgs.EMPTY) as Int
            else currentCheckedId
        }

    /**
     * True while the listener runs. setCheckedId skips notifying while it is set, so a listener
     * that calls check from inside onCheckedChanged updates the stored id without a nested
     * callback.
     */
    private var broadcasting = false

    init {
        if (orientation == HORIZONTAL) orientation = HORIZONTAL
    }

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        val runtimeDirector = m__m
        if (runtimeDirector!=null&&runtimeDirector.isRedirect("-4ff17560",4)) {
            runtimeDirector.invocationDispatch("-4ff17560",4,this,listener)
        }else{
            this.listener=listener
        }
    }

    /**
     * The other ViewGroup addView overloads end in this one, so both inflated and programmatically
     * added children reach it.
     */
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        val runtimeDirector = m__m
        if (runtimeDirector!=null&&runtimeDirector.isRedirect("-4ff17560",0)) {
            runtimeDirector.invocationDispatch("-4ff17560",0,this,child,index,params)
        }else{
            // A child added already checked takes over: the previous checked view is unchecked and
            // the new id stored, which fires the listener if one is set. If several checked
            // children are added, the last one wins.
            if (child is Checkable&&child.isChecked) {
                broadcasting = true
                if (currentCheckedId != View.NO_ID)
                    setViewChecked(currentCheckedId, false)
                broadcasting = false
                setCheckedId(child.id)
            }
            super.addView(child, index, params)
            // A View holds one click listener, so this replaces any earlier one. For
            // MoreTextViewRadioButton a click then checks through the group instead of toggling.
            child?.setOnClickListener { onChildClick(this,it) }
        }
    }

    /**
     * Walks the subtree depth first. A view that is both Checkable and a ViewGroup is added and
     * then searched, so Checkables nested inside it are returned too; the group passed in is not
     * included.
     */
    fun findCheckableViews(group: ViewGroup): List<View> {
        val runtimeDirector = m__m
        return if (runtimeDirector!=null&&runtimeDirector.isRedirect("-4ff17560",7)) {
            runtimeDirector.invocationDispatch("-4ff17560",7,this,group) as List<View>
        } else {
            val collector = ArrayList<View>()
            group.let {
                for (index in 0 until it.childCount) {
                    val view = it.getChildAt(index)
                    if (view is Checkable)
                        collector.add(view)
                    if (view is ViewGroup)
                        collector.addAll(findCheckableViews(view))
                }
            }
            return collector
        }
    }

    /**
     * Example: with 5 checked, check(7) unchecks 5, checks 7 and notifies with 7, while a second
     * check(7) does nothing. Passing -1 always runs, so clearCheck notifies even when nothing was
     * checked.
     */
    fun check(id: Int) {
        val runtimeDirector = m__m
        if (runtimeDirector!=null&&runtimeDirector.isRedirect("-4ff17560",1)) {
            runtimeDirector.invocationDispatch("-4ff17560",1,this,id)
        } else {
            if (id == -1 || id != currentCheckedId) {
                if (currentCheckedId != -1)
                    setViewChecked(currentCheckedId, false)
                if (id != -1)
                    setViewChecked(id, true)
                setCheckedId(id)
            }
        }
    }

    /**
     * findViewById searches this view and all descendants. An id with no view, or with a
     * non-Checkable view, is ignored, though check still records that id as current.
     */
    fun setViewChecked(id: Int, isChecked: Boolean) {
        val runtimeDirector = m__m
        if (runtimeDirector!=null&&runtimeDirector.isRedirect("-4ff17560",6)) {
            runtimeDirector.invocationDispatch("-4ff17560",6,this,id,isChecked)
        }else {
            val view = findViewById<View>(id)
            if (view != null && view is Checkable)
                view.isChecked = isChecked
        }
    }

    private fun setCheckedId(id: Int) {
        val runtimeDirector = m__m
        if (runtimeDirector!=null&&runtimeDirector.isRedirect("-4ff17560",5)) {
            runtimeDirector.invocationDispatch("-4ff17560",5,this,id)
        }else {
            // The id is stored before notifying, so a listener that reads checkedId sees the new
            // value.
            currentCheckedId = id
            if (!broadcasting) {
                broadcasting = true
                listener?.onCheckedChanged(this, id)
                broadcasting = false
            }
        }
    }

    fun clearCheck() {
        val runtimeDirector = m__m
        if (runtimeDirector!=null&&runtimeDirector.isRedirect("-4ff17560",3)) {
            runtimeDirector.invocationDispatch("-4ff17560",3,this,EmptyArgs.EMPTY)
        } else {
            check(View.NO_ID)
        }
    }

}

/*
 * A fragment that shows a PayWayLayout built from payWays and payWayEntity and forwards the chosen
 * pay way to callback. The host must set payWays, and may set payWayEntity and callback, before
 * the view is created. onCreateView builds the layout, stores it in mLayout and wires its click
 * handler; resetPayState later acts on that same layout. Every accessor and method first asks
 * m__m, and when isRedirect is true for its index, the call goes to invocationDispatch instead.
 */
package com.landaRen.sdk.platform.module.pay

import android.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.landaRen.sdk.platform.entity.CheckPayWayEntity
import com.landaRen.sdk.platform.module.pay.view.PayWayLayout
import com.landaren.combo.support.ToastUtils
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

/**
 * 支付方式填充
 */
class DefaultWayFragment : Fragment() {
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    /**
     * If this is null or empty, onCreateView shows an error toast and finishes the activity.
     */
    var payWays: IntArray? = null
        set(value) {
            val director = m__m
            if (director != null && director.isRedirect(1)) {
                director.invocationDispatch(1, this, arrayOf(value))
                return
            }
            field = value
        }
        get() {
            val director = m__m
            if (director != null && director.isRedirect(0)) {
                return director.invocationDispatch(0, this, EmptyArgs.instance) as IntArray?
            }
            return field
        }

    /**
     * Defaults to a fresh entity, so the layout gets one even if the host never sets it.
     */
    var payWayEntity: CheckPayWayEntity = CheckPayWayEntity()
        set(value) {
            val director = m__m
            if (director != null && director.isRedirect(3)) {
                director.invocationDispatch(3, this, arrayOf(value))
                return
            }
            field = value
        }
        get() {
            val director = m__m
            if (director != null && director.isRedirect(2)) {
                return director.invocationDispatch(2, this, EmptyArgs.instance) as CheckPayWayEntity
            }
            return field
        }


    /**
     * The default ignores the selected pay way.
     */
    var callback: (payWay: Int) -> Unit = {}
        set(value) {
            val director = m__m
            if (director != null && director.isRedirect(5)) {
                director.invocationDispatch(5, this, arrayOf(value))
                return
            }
            field = value
        }
        get() {
            val director = m__m
            if (director != null && director.isRedirect(4)) {
                @Suppress("UNCHECKED_CAST")
                return director.invocationDispatch(4, this, EmptyArgs.instance) as (Int) -> Unit
            }
            return field
        }

    // Backing value for mLayout; reading it before it is set throws like a lateinit property
    private var layout: PayWayLayout? = null

    var mLayout: PayWayLayout
        set(value) {
            val director = m__m
            if (director != null && director.isRedirect(7)) {
                director.invocationDispatch(7, this, arrayOf(value))
                return
            }
            layout = value
        }
        get() {
            val director = m__m
            if (director != null && director.isRedirect(6)) {
                return director.invocationDispatch(6, this, EmptyArgs.instance) as PayWayLayout
            }
            return layout
                ?: throw UninitializedPropertyAccessException("lateinit property mLayout has not been initialized")
        }

    override fun onCreateView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val director = m__m
        if (director != null && director.isRedirect(8)) {
            return director.invocationDispatch(
                8,
                this,
                arrayOf(inflater, container, savedInstanceState)
            ) as View?
        }
        if (activity == null) return null //如果activity为空则不能加载布局
        val ways = payWays

        // ways is a local copy, so a single getter read serves both this check and the layout
        // constructor.
        if (ways == null || ways.isEmpty()) {
            ToastUtils.show("数据异常，请稍后重试")
            // mLayout stays unset on this path, so a later resetPayState call would throw
            // UninitializedPropertyAccessException.
            activity?.finish()
            return null
        }
        mLayout = PayWayLayout(activity!!, ways, payWayEntity)
        // The lambda reads callback at click time, so a callback assigned after the view is
        // created is still used.
        mLayout.payClick = {
            callback.invoke(
                it
            )
        }
        return mLayout
    }

    fun resetPayState() {
        val director = m__m
        if (director != null && director.isRedirect(9)) {
            director.invocationDispatch(9, this, EmptyArgs.instance)
            return
        }
        // Throws UninitializedPropertyAccessException if called before onCreateView has built the
        // layout.
        mLayout.resetPayState()
    }

}

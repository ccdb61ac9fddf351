/*
 * Declares the view contract for a paged list of ConsumeItem and the event that asks a presenter
 * to load it. LoadAction carries whether to fetch the next page or reload from the start, plus the
 * tab type that picks the query.
 */
package com.landaren.zennorio.ui

import com.landaren.zennorio.interfaces.pay.http.entity.ConsumeItem
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import app.host.HostEvent as Action
import host.ItemListView
import util.EmptyArgs

// 账单列表V
interface ConsumeListView : ItemListView<ConsumeItem> {

    // 加载action
    class LoadAction(isLoadMore: Boolean, tabType: String) : Action {
        companion object {
            @JvmField
            var m__m: RuntimeDirector? = null
        }

        val isLoadMore: Boolean = isLoadMore
            get() {
                // Each getter first asks m__m whether to redirect, and returns the stored value
                // only when it does not.
                if (m__m?.isRedirect("-1d596cb8", 0) == true) {
                    return m__m?.invocationDispatch("-1d596cb8", 0, this, EmptyArgs.instance) as Boolean
                }
                return field
            }

        val tabType: String = tabType
            get() {
                if (m__m?.isRedirect("-1d596cb8", 1) == true) {
                    return m__m?.invocationDispatch("-1d596cb8", 1, this, EmptyArgs.instance) as String
                }
                return field
            }
    }
}

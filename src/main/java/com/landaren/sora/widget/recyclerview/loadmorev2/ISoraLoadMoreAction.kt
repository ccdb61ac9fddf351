/*
 * Defines a load-more contract: a status, listeners for status changes and load requests, a
 * replaceable footer view, and switches for enabling, auto-loading and preload count.
 */
package com.landaren.sora.widget.recyclerview.loadmorev2

import footer.LoadMoreFooter

interface ISoraLoadMoreAction {

    var status: Status

    fun setOnStatusChangeListener(action: (Status) -> Unit)

    fun canLoadMore(): Boolean

    fun setOnLoadMoreListener(action: () -> Unit)

    fun getFooterView(): LoadMoreFooter?

    fun setFooterView(view: LoadMoreFooter)

    fun setLoadMoreEnabled(enable: Boolean)

    fun setAutoLoadMore(enable: Boolean)

    fun loadMore()

    fun setPreloadCount(count: Int)

    /**
     * The four values status can hold.
     */
    enum class Status {
        READY,
        LOADING,
        NO_MORE,
        ERROR
    }
}

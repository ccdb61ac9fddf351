/*
 * Loads bill items page by page for a ConsumeListView when a LoadAction arrives, and reports
 * progress through page status strings. handle ignores the action while a load is running.
 * Otherwise it picks the page, chooses the repository query by tab and subscribes. On success
 * handleResponse clears the flag, records the page, and either appends items or signals no data.
 * On error the flag is cleared and net_error is reported. The subscription is tied to the
 * activity's destroy, and each method first offers the call to m__m and skips its own body when
 * that redirect is taken.
 */
package com.landaren.zennorio.ui

import io.reactivex.disposables.Disposable
import com.landaren.zennorio.commonlib.http.entity.CommonResponseListBean
import com.landaren.zennorio.interfaces.pay.http.entity.ConsumeItem
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import app.host.HostEvent as Action
import app.host.ActivityHolder
import app.host.LifecycleBinder
import app.login.ApiErrorHandler
import app.pay2.WalletRepository
import util.EmptyArgs

class ConsumePresenter(view: ConsumeListView) : ActivityHolder() {

    val view: ConsumeListView = view
        get() {
            if (m__m?.isRedirect("-1daca5e7", 0) == true) {
                return m__m?.invocationDispatch("-1daca5e7", 0, this, EmptyArgs.instance) as ConsumeListView
            }
            return field
        }

    private val pager = WalletRepository()
    /**
     * Set before subscribing and cleared only on success or error, so a second LoadAction that
     * arrives while one is in flight is dropped rather than queued.
     */
    private var loading = false
    /**
     * The last page that loaded successfully. It starts at 1 and changes only in handleResponse,
     * so a failed load-more retries the same next page.
     */
    private var currentPage = 1

    override fun handle(action: Action) {
        if (m__m?.isRedirect("-1daca5e7", 1) == true) {
            m__m?.invocationDispatch("-1daca5e7", 1, this, action)
            return
        }
        if (action is ConsumeListView.LoadAction) {
            if (loading) {
                return
            }
            loading = true

            // Load-more asks for the page after the last loaded one: currentPage 3 gives page 4. A
            // refresh always asks for page 1.
            val page = if (action.isLoadMore) currentPage + 1 else 1
            val startLoad: (Disposable?) -> Unit = {
                if (action.isLoadMore) {
                    view.updatePageStatus("start_load_more")
                } else {
                    view.updatePageStatus("start_load_page_data")
                }
            }

            // The FREE_TIME tab uses the free-time query with a null second argument; every other
            // tab uses the regular query filtered by DEDUCT.
            val observable = if (action.tabType == "FREE_TIME") {
                pager.getFreeTimeConsumeItems(page, null)
            } else {
                pager.getConsumeItems(page, "DEDUCT")
            }.doOnSubscribe {
                invokeOnNext(startLoad, it)
            }

            val disposable = observable.subscribe({
                handleResponse(this@ConsumePresenter, action, page, it)
            }, ApiErrorHandler { code, msg, _ ->
                setLoading(this@ConsumePresenter, false)
                view.updatePageStatus("net_error")
            })

            // Binding to the activity's destroy ends the request if the screen goes away first. In
            // that case neither callback runs, and loading stays true for this presenter.
            LifecycleBinder.bindDestroy(disposable, activity)
        }
    }

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null

        private fun setLoading(consumePresenter: ConsumePresenter, loading: Boolean) {
            if (m__m?.isRedirect("-1daca5e7", 4) == true) {
                m__m?.invocationDispatch("-1daca5e7", 4, null, consumePresenter, loading)
                return
            }
            consumePresenter.loading = loading
        }

        private fun invokeOnNext(
            startLoad: (Disposable?) -> Unit,
            it: Disposable
        ) {
            if (m__m?.isRedirect("-1daca5e7", 2) == true) {
                m__m?.invocationDispatch("-1daca5e7", 2, null, startLoad, it)
                return
            }
            startLoad(it)
        }

        private fun handleResponse(
            consumePresenter: ConsumePresenter,
            action: Action,
            page: Int,
            it: CommonResponseListBean<ConsumeItem>
        ) {
            if (m__m?.isRedirect("-1daca5e7", 3) == true) {
                m__m?.invocationDispatch("-1daca5e7", 3, null, consumePresenter, action, page, it)
                return
            }
            consumePresenter.run {
                // Cleared before the cast and view updates, so a later LoadAction is accepted even
                // if the view calls below throw.
                loading = false
                action  as ConsumeListView.LoadAction
                if (action.isLoadMore) {
                    view.updatePageStatus("end_load_more")
                } else {
                    view.updatePageStatus("end_load_page_data")
                }
                // Recorded before the items are checked, so an empty load-more page still advances
                // currentPage.
                currentPage = page
                // Both null and empty lists count as no data. Which status is posted depends on
                // whether this was a refresh or a load-more.
                if (it.data.items.isNullOrEmpty()) {
                    if (action.isLoadMore) {
                        view.updatePageStatus("no_more_data")
                    } else {
                        view.updatePageStatus("no_data")
                    }
                } else {
                    view.appendItems(it.data.items, action.isLoadMore)
                    // A last page that has items appends them first and then also marks
                    // no_more_data.
                    if (it.data.isLast) {
                        view.updatePageStatus("no_more_data")
                    }
                }
            }
        }

    }
}

/*
 * Models screen states: a data-free initial state, then loading, success and error, each tagged
 * with a SubStatus.
 */
package com.landaren.sdk.payplatform.cashier.viewmodel.base

sealed class ViewState() {
    object BaseInit : ViewState()
    data class Loading(
        val status: SubStatus<*>,
    ) : ViewState()

    data class Success(
        val status: SubStatus<*>,
    ) : ViewState()

    /**
     * Error details are optional and default to null.
     */
    data class Error(
        val status: SubStatus<*>,
        val code: Int? = null,
        val message: String? = null,
        val throwable: Throwable? = null,
    ) :
        ViewState()
}

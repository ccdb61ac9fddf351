/*
 * Function object whose every invoke returns a new NotifyCallbackImpl.
 */
package com.landaren.combo.account

object NotifyCallbackProvider : () -> NotifyCallbackImpl {
    override fun invoke() = NotifyCallbackImpl()
}

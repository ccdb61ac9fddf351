package com.landaren.platform.account.sdk.constant

/** Reported steps of the account-lock dialog. */
enum class AccountLockStage(val stage: String) {
    OPEN_ACCOUNT_LOCK_DIALOG("open_account_lock_dialog"),
    CLICK_LOCK_ACCOUNT("click_lock_account")
}

/*
 * Each call has DataLoader fetch the wallet with argument 1 and the page activity's notifications;
 * the Long is ignored.
 */
package com.landaren.zennorio.main.page

import app.event.DataLoader

internal class CountdownTickHandler(private val page: MainGameHomePage) : (Long) -> Unit {

    override fun invoke(it: Long) {
        DataLoader.instance.fetchWallet(1)
        DataLoader.instance.fetchNotifications(page.activity)
    }
}

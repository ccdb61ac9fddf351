/*
 * Takes the cookie token out of a response wrapper's data and stores it in the user session each
 * time accept runs.
 */
package com.landaren.zennorio.main.page

import com.landaren.zennorio.interfaces.router.BaseBean
import com.landaren.zennorio.interfaces.router.CookieTokenBean
import ib.g_2
import session.UserSession

object CookieTokenConsumer : g_2<BaseBean<CookieTokenBean>> {
    override fun accept(t: BaseBean<CookieTokenBean>) {
        UserSession.setCookieToken(t.data.cookie_token)
    }
}

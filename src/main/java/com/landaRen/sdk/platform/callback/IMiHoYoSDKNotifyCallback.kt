/*
 * Callback contract notifying the host of account switch, binding and real-name events.
 */
package com.landaRen.sdk.platform.callback

interface IMiHoYoSDKNotifyCallback {

    fun onAccountSwitch()

    fun onBindPhoneNotify(info: String?)

    fun onBindUserCenterNotify(first: String?, second: String?, third: String?)

    fun onOpenBind()

    fun onRealNameNotify(info: String?)

}

/*
 * Two optional begin and end hooks whose defaults do nothing.
 */
package com.landaren.sdk.payplatform.cashier.repository

interface IThirdSDKProcessCallBack {

    fun beginCall() {}

    fun endCall() {}

}

/*
 * Response callback base in which both the success and failure handlers first block on a shared
 * latch. Init results are therefore held back until countDownLock has been called as many times as
 * startLock requested.
 */
package com.landaren.combo.common

import java.util.concurrent.CountDownLatch

abstract class ComboInitResponseCallback<T> : ComboResponseCallback<T>() {

    override fun onFailure(t: Throwable) {
        waitLock()
        super.onFailure(t)
    }

    override fun onResponse(response: BaseResponse<T>?) {
        waitLock()
        super.onResponse(response)
    }

    companion object {
        /**
         * Starts at count zero, so callbacks pass straight through until startLock swaps in a new
         * latch; threads already waiting stay on the old one.
         */
        private var abTestLock = CountDownLatch(0)

        /* 重置锁，设置需要等待的次数 */
        fun startLock(targetCount: Int = 1) {
            abTestLock = CountDownLatch(targetCount)
        }

        /* 释放一次锁 */
        fun countDownLock() {
            try {
                abTestLock.countDown()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        /* 等待锁释放 */
        private fun waitLock() {
            try {
                abTestLock.await()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

}

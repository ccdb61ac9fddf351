package com.landaren.zennorio.main.page

import io.reactivex.Observable
import app.host.bindDestroy
import com.landaren.zennorio.commonlib.utils.applySchedulers
import com.landaren.zennorio.interfaces.pay.PayResult
import java.util.concurrent.TimeUnit

internal class PayResultHandler(private val page: MainGameHomePage) : (PayResult) -> Unit {

    override fun invoke(it: PayResult) {
        // Only a zero result code starts the ticks; any other code does nothing.
        if (it.code == 0) {
            // After a successful payment, tick once a second, eleven times in all
            Observable.interval(0L, 1L, TimeUnit.SECONDS)
                    .take(11L)
                    .applySchedulers()
                    .subscribe(CountdownTickHandler(page))
                    .bindDestroy(page.activity)
        }
    }
}

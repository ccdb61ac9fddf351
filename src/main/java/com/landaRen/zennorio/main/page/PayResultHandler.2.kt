package com.landaren.zennorio.main.page

import X9.z_2
import app.host.bindDestroy
import com.landaren.zennorio.commonlib.utils.applySchedulers
import com.landaren.zennorio.interfaces.pay.PayResult
import java.util.concurrent.TimeUnit

internal class PayResultHandler(private val page: MainGameHomePage) : (PayResult) -> Unit {

    override fun invoke(it: PayResult) {
        // Only a zero result code starts the ticks; any other code does nothing.
        if (it.code == 0) {
            // After a successful payment, tick once a second, eleven times in all
            z_2.d3(0L, 1L, TimeUnit.SECONDS)
                    .Z5(11L)
                    .applySchedulers()
                    .D5(CountdownTickHandler(page))
                    .bindDestroy(page.activity)
        }
    }
}

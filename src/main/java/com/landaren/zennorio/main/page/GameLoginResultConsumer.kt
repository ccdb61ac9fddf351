/*
 * Provides a stateless singleton RxJava consumer for game-login responses wrapped in BaseBean; its
 * empty accept body drops each response.
 */
package com.landaren.zennorio.main.page

import com.landaren.zennorio.commonlib.bean.BaseBean
import com.landaren.zennorio.bean.GameLoginBean
import io.reactivex.functions.Consumer

internal object GameLoginResultConsumer : Consumer<BaseBean<GameLoginBean>> {
    /**
     * The login response is received and discarded.
     */
    override fun accept(t: BaseBean<GameLoginBean>) {
    }
}

package com.landaren.zennorio.main.page

import com.landaren.zennorio.bean.BaseBean
import com.landaren.zennorio.bean.GameLoginBean
import ib.g_2

internal object GameLoginResultConsumer : g_2<BaseBean<GameLoginBean>> {
    /**
     * The login response is received and discarded.
     */
    override fun accept(t: BaseBean<GameLoginBean>) {
    }
}

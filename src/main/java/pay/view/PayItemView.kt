package pay.view

import com.landaren.zennorio.interfaces.pay.http.entity.PayItemBean

/**
 * A row of the cloud goods list (play cards, cloud coins); the adapter hands it its item.
 */
interface PayItemView {
    fun setData(payItemBean: PayItemBean)
}

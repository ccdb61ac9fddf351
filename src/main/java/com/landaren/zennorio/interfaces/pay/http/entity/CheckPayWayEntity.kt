/*
 * Builds an ordered list of PayWay entries from the pay_plats list, turning platform names into
 * the companion's numeric codes and passing each platform's event along.
 */
package com.landaren.zennorio.interfaces.pay.http.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CheckPayWayEntity {

  companion object {
    const val WECHAT_PAY = 2
    const val ALI_PAY = 1
    const val HUA_BEI_PAY = 3
  }

  class PayPlatEvent {
    var checked: Boolean = false
      private set
    val key: String = ""
    val title: String = ""
    val content: String = ""
  }

  class PayPlats {
    val name: String = ""

    @Expose
    @SerializedName("pay_type")
    val payType: List<PayType> = emptyList()
    val event: PayPlatEvent = PayPlatEvent()
  }

  class PayType {
    val name: String = ""
  }

  /**
   * The event is null for the Huabei entry, which has no event of its own.
   */
  data class PayWay(val payWay: Int, val event: PayPlatEvent? = null)

  @Expose
  @SerializedName("pay_plats")
  val payPlats: List<PayPlats> = emptyList()

  /**
   * Keeps the input order and skips names other than weixin and alipay; for example, [alipay with
   * pcredit first, weixin] gives codes [1, 3, 2].
   */
  fun getPayWays() : List<PayWay> {
    val list = arrayListOf<PayWay>()
    payPlats.forEach {
      if (it.name == "weixin") {
        list.add(PayWay(WECHAT_PAY, it.event))
      } else if (it.name == "alipay") {
        list.add(PayWay(ALI_PAY, it.event))
        // Alipay with the "pcredit" pay type also offers Huabei
        if (it.payType.isNotEmpty() && it.payType[0].name == "pcredit") {
          list.add(PayWay(HUA_BEI_PAY))
        }
      }
    }
    return list
  }
}

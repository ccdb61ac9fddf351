/*
 * Holds an order-check result whose numeric status the predicate methods interpret, with goods_num
 * and goods_title mapped onto product fields.
 */
package com.landaren.zennorio.interfaces.pay.http.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CheckOrderEntity {

  @Expose
  @SerializedName("goods_num")
  var productNumber: Int = 0
  var status: Int = 0
  var amount: String = ""

  @Expose
  @SerializedName("goods_title")
  var productName: String = ""

  /**
   * Both 900 and 3 count as success, while 901, 902 and 903 mean timeout, cancel and failure; any
   * other status matches none.
   */
  fun isSuccessful() : Boolean {
    return status == 900 || status == 3
  }

  fun isTimeOut() : Boolean {
    return status == 901
  }

  fun isCancel() : Boolean {
    return status == 902
  }

  fun isFailed() : Boolean {
    return status == 903
  }

}

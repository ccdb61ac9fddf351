/*
 * Supplies the "carrier" extra parameter. init stores the context, and each getValue call reads
 * the SIM operator code through TelephonyManager and turns it into a carrier name.
 */
package app.params

import android.content.Context
import android.telephony.TelephonyManager

import com.landaren.aerial.core.api.IExtraParamProvider

/**
 * 运营商信息：每次读取 value 时由 TelephonyManager 实时决定。
 */
class CarrierProvider : IExtraParamProvider {

  /**
   * application context，init() 中赋值。
   */
  private var appContext: Context? = null

  override val key: String = "carrier"

  override fun init(context: Context) {
    appContext = context
  }

  override fun getValue(): String? {
    // Before init has run there is no context, so no carrier is reported.
    val ctx = appContext ?: return null
    return getCarrierName(ctx)
  }

  // 按 SIM 卡的 MCC+MNC 映射运营商名称，未知或无 SIM 时返回 null
  private fun getCarrierName(context: Context): String? {
    val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
    val code = tm?.simOperator ?: return null
    // Only the listed MCC+MNC codes map to a name. Any other code gives null, the same result as
    // having no telephony service.
    return when (code) {
      "46000", "46002", "46004", "46007" -> "中国移动"
      "46001", "46006", "46009"          -> "中国联通"
      "46003", "46005", "46011"          -> "中国电信"
      else -> null
    }
  }

  override fun isWhiteListEnable(): Boolean = true
}

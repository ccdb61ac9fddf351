package app.params

import android.content.Context

import com.landaren.aerial.core.api.IExtraParamProvider
import com.landaren.platform.oaidkit.OAIDInitializer

/**
 * OAID：由 OAIDInitializer 提供，为空时使用缓存值，并过滤 "error_" 开头的值。
 */
class OaidProvider : IExtraParamProvider {

  override val key: String = "oaid"

  override fun init(context: Context) {}

  override fun getValue(): String? {
    val raw = OAIDInitializer.getOAID()
    // An empty OAIDInitializer result falls back to cachedOaid; an empty cache comes back as
    // empty, not null.
    val effective = if (raw.isEmpty()) cachedOaid else raw.also { cachedOaid = it }
    // The fallback value is filtered too.
    return filterError(effective)
  }

  @Volatile
  private var cachedOaid: String = ""

  /**
   * filterError：
   * — oaid 为 null → null
   * — oaid 以 "error_" 开头 → null
   * — 其它 → oaid
   */
  private fun filterError(oaid: String?): String? {
    return if (oaid == null || oaid.startsWith("error_")) null else oaid
  }

  // isWhiteListEnable 使用 IExtraParamProvider 的默认实现。
}

/*
 * Serializable payment outcome: result type, order number, optional message and a
 * window-focus-check flag.
 */
package app.pay2

import com.landaren.telsalia.pay.module.Type
import java.io.Serializable

public data class PayResultBean(
    val type: Type,
    val orderNo: String,
    val message: String? = "",
    val needWindowFocusCheck: Boolean = false, // 是否需要检查窗口焦点
) : Serializable

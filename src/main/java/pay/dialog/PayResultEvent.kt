/*
 * Wraps a pay result bean so it can travel as a serializable app event.
 */
package pay.dialog

import app.pay2.PayResultBean
import app.util.AppEvent
import java.io.Serializable

data class PayResultEvent(
    val result: PayResultBean
) : AppEvent, Serializable

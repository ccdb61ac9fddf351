/*
 * Event that carries a WalletInfo as its payload.
 */
package account

import app.util.AppEvent
import com.landaren.zennorio.commonlib.http.entity.WalletInfo

data class WalletEvent(val wallet: WalletInfo) : AppEvent

/*
 * Wraps one NotificationMsg so it can travel as an AppEvent.
 */
package rewards.event

import app.util.AppEvent
import com.landaren.zennorio.interfaces.NotificationMsg

data class RewardAckEvent(val rewards: NotificationMsg) : AppEvent

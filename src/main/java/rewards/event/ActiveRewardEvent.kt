/*
 * Wraps a list of Notification values so they can travel as an AppEvent.
 */
package rewards.event

import app.util.AppEvent
import com.landaren.zennorio.interfaces.Notification

data class ActiveRewardEvent(val rewards: List<Notification>) : AppEvent

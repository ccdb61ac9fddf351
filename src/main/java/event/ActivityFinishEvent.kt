package event

import app.util.AppEvent

/** Posted when the screen named [activityName] finishes. */
data class ActivityFinishEvent(val activityName: String) : AppEvent

package app.dialog

import app.util.AppEvent

/** Posted when a dialog is attached to its window; the floating queue window refreshes on it. */
class QueueEvent : AppEvent

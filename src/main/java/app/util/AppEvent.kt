package app.util

/**
 * An event that can be posted on the app's [EventBus]; subscribers pick events by their class.
 */
interface AppEvent

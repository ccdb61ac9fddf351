package app.net

import app.util.AppEvent

/**
 * Posted on the app's EventBus when a launch has handed over to the game screen, so what waits on
 * the network state of the launch (the queue and launch dialogs) can refresh.
 */
class NetworkEvent : AppEvent

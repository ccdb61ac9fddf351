package app.event

import app.util.AppEvent

/** Posted on the app's event bus once an account has logged in and its session is stored. */
class LoginSuccessEvent : AppEvent

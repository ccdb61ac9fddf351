package app.host

/** A request handed to a [StatusHost] (an action for it to carry out). */
interface HostEvent

package app.host

/** A piece of state a [StatusHost] can be asked for by its type. */
interface Status

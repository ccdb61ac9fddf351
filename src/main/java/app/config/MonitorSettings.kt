/*
 * Holds a mutable string set for auto-opened monitors, empty by default.
 */
package app.config

class MonitorSettings(
    val autoOpenMonitors: HashSet<String> = hashSetOf()
)

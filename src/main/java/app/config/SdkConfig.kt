/*
 * Groups the settings with defaults; uiConfig's JVM field is transient, so Java serialization
 * skips it.
 */
package app.config

class SdkConfig(
    var enabled: Boolean = true,
    var debugMode: Boolean = true,
    @Transient var uiConfig: WolfUiConfig = WolfUiConfig(),
    var storageConfig: StorageConfig = StorageConfig(),
    var monitorConfig: MonitorSettings = MonitorSettings(),
) {
}

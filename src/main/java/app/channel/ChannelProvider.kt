package app.channel

import android.content.Context
import android.content.pm.PackageManager

/**
 * The distribution channel this build was published through, as the package's manifest names it:
 * meta-data "channel" is the channel's name and each meta-data "channel.<key>" one of its values
 * (e.g. "channel.strategy", "channel.selronex_channel"). A build without them has no channel.
 */
object ChannelProvider {
    private const val META_CHANNEL = "channel"
    private const val META_PREFIX = "channel."

    class Channel(private val name: String, private val values: Map<String, String>) {
        fun getName(): String = name

        fun channels(): Map<String, String> = values
    }

    fun getChannel(context: Context): Channel? {
        val meta = try {
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
        } catch (e: PackageManager.NameNotFoundException) {
            null
        } ?: return null
        val name = meta.getString(META_CHANNEL).orEmpty()
        val values = meta.keySet().filter { it.startsWith(META_PREFIX) }
            .associate { it.removePrefix(META_PREFIX) to meta.get(it).toString() }
        return if (name.isEmpty() && values.isEmpty()) null else Channel(name, values)
    }

    fun getChannelInfo(context: Context): Channel? = getChannel(context)

    /** The channel's name, or [defaultName] when the build has none. */
    fun getChannel(context: Context, defaultName: String): String =
        getChannel(context)?.getName()?.takeIf { it.isNotEmpty() } ?: defaultName

    /** The channel's values, or null without a channel. */
    fun getInfoMap(context: Context): Map<String, String>? = getChannel(context)?.channels()
}

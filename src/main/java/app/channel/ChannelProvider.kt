package app.channel

import android.content.Context
import android.content.pm.PackageManager

/**
 * The distribution channel this build was published through, as the package's manifest names it
 * (meta-data "channel"); a build without one has no channel.
 */
object ChannelProvider {
    private const val META_CHANNEL = "channel"

    class Channel(private val name: String) {
        fun getName(): String = name
    }

    fun getChannel(context: Context): Channel? {
        val info = try {
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        } catch (e: PackageManager.NameNotFoundException) {
            return null
        }
        val name = info.metaData?.getString(META_CHANNEL)
        return if (name.isNullOrEmpty()) null else Channel(name)
    }
}

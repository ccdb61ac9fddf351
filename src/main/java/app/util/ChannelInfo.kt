/*
 * Returns the name of the ChannelProvider channel, or a fixed fallback name when there is no
 * channel.
 */
package app.util

import app.channel.ChannelProvider
import android.content.Context

object ChannelInfo {

    fun getChannelName(context: Context): String {
        val channel = ChannelProvider.getChannel(context)
        return channel?.getName() ?: "examplevendor"
    }
}

package app.norrelor

import androidx.lifecycle.MutableLiveData

/**
 * The network state of the running stream, as the in-game overlays show it: the latest playback
 * statistics (latency, frame rate, losses, errors), posted whenever the stream reports them.
 */
class NetStatusHolder {
    val stateLiveData = MutableLiveData<PlaybackStats>()

    fun statsData(): MutableLiveData<PlaybackStats> = stateLiveData
}

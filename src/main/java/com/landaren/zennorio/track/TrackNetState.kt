package com.landaren.zennorio.track

import account.WalletDataCenter
import androidx.annotation.Keep

/**
 * The stream's state over one report window (event 109, NET_STATE). [update] folds in each sample
 * of the in-game statistics: the lowest frame rates, the bitrate range and sums for the means;
 * the other values are the latest sample's. [average] turns the sums into means before the window
 * is sent. Int.MAX_VALUE / Long.MAX_VALUE / Long.MIN_VALUE mean "no sample yet".
 */
@Keep
class TrackNetState : CommonTrackBodyInfo(WalletDataCenter.freeTime, WalletDataCenter.coinCount) {
    var delay_avg: Double = 0.0
    var start_time: Long = 0
    var client_min_fps: Int = Int.MAX_VALUE
    var decoding_min_fps: Int = Int.MAX_VALUE
    var server_min_fps: Int = Int.MAX_VALUE
    var packet_loss_avg: Double = 0.0
    var net_state: Any? = null
    var codec: Any? = null
    var game_biz: Any? = null
    var uid: Any? = null
    var device_id: Any? = null
    var channel: Any? = null
    var client_type: Any? = null
    var node_ip: Any? = null
    var node_name: Any? = null
    var dispatch_region: Any? = null
    var dispatch_node: Any? = null
    var bitrate_min: Long = Long.MAX_VALUE
    var bitrate_max: Long = Long.MIN_VALUE
    var bitrate_avg: Double = 0.0
    var rtt: Any? = null
    var retrans: Any? = null
    var jitter_level: Any? = null
    var retry_count: Int = 0
    var session_id: Any? = null
    var rich_tap_intensity: MutableSet<Int>? = null

    @Transient
    private var samples = 0

    fun update(
        delay: Number, timestamp: Long, clientFps: Int, decodingFps: Int, serverFps: Int,
        packetLoss: Number, netState: Any?, codec: Any?, gameBiz: Any?, uid: Any?, deviceId: Any?,
        channel: Any?, clientType: Any?, nodeIp: Any?, nodeName: Any?, dispatchRegion: Any?,
        dispatchNode: Any?, bitrate: Long, rtt: Any?, retrans: Any?, jitterLevel: Any?,
        retryCount: Int, sessionId: Any?
    ) {
        if (samples == 0) start_time = timestamp
        samples++
        delay_avg += delay.toDouble()
        packet_loss_avg += packetLoss.toDouble()
        bitrate_avg += bitrate.toDouble()
        client_min_fps = minOf(client_min_fps, clientFps)
        decoding_min_fps = minOf(decoding_min_fps, decodingFps)
        server_min_fps = minOf(server_min_fps, serverFps)
        bitrate_min = minOf(bitrate_min, bitrate)
        bitrate_max = maxOf(bitrate_max, bitrate)
        net_state = netState
        this.codec = codec
        game_biz = gameBiz
        this.uid = uid
        device_id = deviceId
        this.channel = channel
        client_type = clientType
        node_ip = nodeIp
        node_name = nodeName
        dispatch_region = dispatchRegion
        dispatch_node = dispatchNode
        this.rtt = rtt
        this.retrans = retrans
        jitter_level = jitterLevel
        retry_count = retryCount
        session_id = sessionId
    }

    /** Turns the sums into means over the samples folded in; a second call changes nothing. */
    fun average() {
        if (samples == 0) return
        delay_avg /= samples
        packet_loss_avg /= samples
        bitrate_avg /= samples
        samples = 0
    }

}

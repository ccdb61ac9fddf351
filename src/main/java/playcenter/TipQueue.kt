/*
 * Limits bad-network tips per game and within a rolling hour. Both limits come from Box config; a
 * value outside 1..999 falls back to 5 per hour or 10 per game. canShowTip refuses once the
 * per-game count reaches its limit. It allows a tip while the time queue holds fewer than
 * hourLimit entries, or when its head entry is more than an hour old. enqueue records a shown time
 * and trims the queue to fit, and reset rereads both limits and starts a new queue.
 */
package playcenter

import collection.LongQueue
import com.landaren.zennorio.commonlib.config.Box
import app.log.SoraLog
import java.util.concurrent.TimeUnit

internal class TipQueue(private val mark: String) {
    // 当前游戏TIP 次数
    private var tipCount = 0
    // 单个小时内最大TIP 次数
    private var hourLimit = defaultHourLimit
    // 玩一场游戏TIP 最大次数
    private var gameLimit = defaultGameLimit
    // 维护小时内TIP 次数的队列
    private var queue: LongQueue<Long>

    /**
     * The limits are loaded first because the queue is constructed with hourLimit.
     */
    init {
        loadHourLimit()
        loadGameLimit()
        queue = LongQueue(hourLimit)
        SoraLog.debug("init: $this")
    }

    /**
     * 是否可以显示TIP
     */
    fun canShowTip(): Boolean {
        SoraLog.debug("canShowTip : mTipCount = $tipCount \n $this")
        // The per-game cap is checked first, so an expired hourly window cannot allow more tips
        // once the cap is reached.
        if (tipCount >= gameLimit) {
            return false
        }
        // 当前集合小于允许数量
        if (getCount() < getHourLimit()) {
            return true
        }
        // 新提示的网络TIP 距离离当前队列顶部在一个小时以外(即队列TIP 已经过期)
        getLatestTime()?.let {
            // The head entry must be strictly more than 3,600,000 ms old. Nothing is removed here,
            // because trimming happens in enqueue.
            if (System.currentTimeMillis() - it > TimeUnit.HOURS.toMillis(1)) {
                return true
            }
        }
        return false
    }

    /**
     * 移除一条数据
     */
    fun removeOldest(): Long? = queue.pollHead()

    /**
     * 记录提示时间
     */
    fun enqueue(time: Long) {
        SoraLog.debug("enqueue Begin: $this")
        // The game count rises on every call, whatever canShowTip returned. When the queue is
        // full, the inclusive range removes size - hourLimit + 1 of the oldest entries. For
        // example, with five entries and a limit of 5, one entry is removed, and the add brings
        // the size back to 5.
        tipCount++
        if (queue.size() >= hourLimit) {
            (0..(queue.size() - hourLimit)).forEach { removeOldest() }
        }
        queue.add(time)
        SoraLog.debug("enqueue End: $this")
    }

    /**
     * 队列最大数量
     */
    fun getHourLimit(): Int = hourLimit

    /**
     * 头部节点的值
     */
    fun getLatestTime(): Long? = queue.peekHead()

    /**
     * 队列存放的数据量
     */
    fun getCount(): Int = queue.size()

    fun isEmpty(): Boolean = queue.isEmpty()

    /**
     * 清空队列数据,重置TIP 次数
     */
    fun reset() {
        tipCount = 0
        loadHourLimit()
        loadGameLimit()
        // A new queue is built because the reloaded hourLimit may differ from the old capacity.
        queue = LongQueue(hourLimit)
    }

    /**
     * 加载配置，设置队列长度
     */
    private fun loadHourLimit() {
        hourLimit = Box.getInt("bad_network_tip_limit_per_hour", defaultHourLimit)
        // Zero, negative or too-large config values fall back to the default.
        if (hourLimit !in minLimit..maxLimit) hourLimit = defaultHourLimit
    }

    private fun loadGameLimit() {
        gameLimit = Box.getInt("bad_network_tip_limit_per_game", defaultGameLimit)
        if (gameLimit !in minLimit..maxLimit) gameLimit = defaultGameLimit
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("Queue：")
        sb.append("front [")
        if (!queue.isEmpty()) {
            for (i in queue.iterator()) {
                sb.append(i)
                sb.append(",")
            }
            // Removes the trailing comma after the last entry.
            sb.deleteCharAt(sb.length - 1)
        }
        sb.append("] tail")
        return sb.toString()
    }

    companion object {
        private const val defaultHourLimit = 5
        private const val defaultGameLimit = 10
        private const val minLimit = 1
        private const val maxLimit = 999
    }
}

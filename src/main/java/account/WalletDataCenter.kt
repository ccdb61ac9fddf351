package account

import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The data of the signed-in session that the trackers, reports and request headers read: the
 * wallet (free time, coins, play card), the game and the node the dispatcher chose, the stream
 * settings in use, and the stutter counters collected while playing.
 *
 * Values are read both as properties and through get/set functions, so each property's JVM
 * accessors carry its bare name and the get/set functions stand beside it.
 *
 * Wallet-dependent work waits for the first wallet answer after a login: [execute] runs its
 * action at once when the wallet is [isReady], otherwise when [updateWallet] next delivers one.
 */
object WalletDataCenter {

    // region wallet

    /** Free play time left, in minutes. */
    @get:JvmName("freeTime") @set:JvmName("freeTime")
    var freeTime: Long = 0L

    /** Coins left. */
    @get:JvmName("coinCount") @set:JvmName("coinCount")
    var coinCount: Long = 0L

    /** Seconds left on the play card. */
    var coinExpireTime: Long = 0L

    /** Minutes of play one coin buys. */
    @get:JvmName("maxFreeCount") @set:JvmName("maxFreeCount")
    var maxFreeCount: Int = 10

    /** Whether the wallet was loaded since the last login. */
    @Volatile
    var isReady: Boolean = false

    /** Told each time a wallet answer is stored. */
    var listener: (() -> Unit)? = null

    private val pending = CopyOnWriteArrayList<() -> Unit>()

    fun getFreeTime(): Long = freeTime
    fun getCoinCount(): Long = coinCount
    fun getMaxFreeCount(): Int = maxFreeCount

    /** Stores a wallet answer, marks the wallet ready and runs the actions that waited for it. */
    fun updateWallet(freeTime: Long, coinCount: Long, playCardSeconds: Long, exchange: Int) {
        this.freeTime = freeTime
        this.coinCount = coinCount
        this.coinExpireTime = playCardSeconds
        this.maxFreeCount = exchange
        isReady = true
        val waiting = ArrayList(pending)
        pending.removeAll(waiting)
        waiting.forEach { it.invoke() }
        listener?.invoke()
    }

    /** Runs [action] now when the wallet is loaded, else right after the next [updateWallet]. */
    fun execute(action: () -> Unit) {
        if (isReady) {
            action.invoke()
        } else {
            pending.add(action)
        }
    }

    // endregion

    // region game, dispatch and queue

    /** Id of the game being played ("gi" of the requests). */
    @get:JvmName("returnUrl") @set:JvmName("returnUrl")
    var returnUrl: String = ""

    /** Language key of the chosen area's name. */
    @get:JvmName("cancelUrl") @set:JvmName("cancelUrl")
    var cancelUrl: String = ""

    /** The chosen area's name key, as the in-game panel reads it. */
    val area: String get() = cancelUrl

    /** Game biz of the launch. */
    @get:JvmName("prefix") @set:JvmName("prefix")
    var prefix: String = ""

    val gameBiz: String get() = prefix

    /** Launch entrance (where the start was tapped). */
    @get:JvmName("mode") @set:JvmName("mode")
    var mode: Int = 0

    /** Cost-notice level of the launch: 3 by default, 2 when the cost notice is skipped. */
    @get:JvmName("initialLevel") @set:JvmName("initialLevel")
    var initialLevel: Int = 3

    /** Cloud provider (vendor) of the dispatched node. */
    @get:JvmName("gameId") @set:JvmName("gameId")
    var gameId: String = ""

    /** Vendor id sent in headers and tracks. */
    @get:JvmName("platform") @set:JvmName("platform")
    var platform: String = ""

    /** Node id the game runs on. */
    @get:JvmName("deviceId") @set:JvmName("deviceId")
    var deviceId: String = ""

    /** Node id used when no node was chosen. */
    var orderId: String = ""

    /** Machine room (region id) of the dispatched node, "-" when unknown. */
    @get:JvmName("divider") @set:JvmName("divider")
    var divider: String = ""

    /** Queue type of the dispatch result. */
    @get:JvmName("sourceTag") @set:JvmName("sourceTag")
    var sourceTag: String = ""

    /** Streaming session id of the dispatch result. */
    @get:JvmName("productId") @set:JvmName("productId")
    var productId: String = ""

    /** Trans no of the last speed test. */
    @get:JvmName("stateKey") @set:JvmName("stateKey")
    var stateKey: String = ""

    /** Latency value of the chosen node. */
    @get:JvmName("startTime") @set:JvmName("startTime")
    var startTime: Long = 0L

    val queueStartTime: Long get() = startTime

    /** Queue state of the chosen node. */
    @get:JvmName("retryCount") @set:JvmName("retryCount")
    var retryCount: Int = 1

    val dispatchQueryTimes: Int get() = retryCount

    var queueArea: String = "-"
    var queueType: String = ""
    var eqQueryTime: Int = 0
    var lastTryResult: Int = 0

    /** Guide shown with the queue: 0 none, 1 pay, 2 coin, 3 pass. */
    @get:JvmName("syncCount") @set:JvmName("syncCount")
    var syncCount: Int = 0

    /** Ping results sent with the last queue request. */
    @get:JvmName("pingInfo") @set:JvmName("pingInfo")
    var pingInfo: String = ""

    var nodeIp: String = ""
    var nodeName: String = ""
    var dispatchRegion: String = ""
    var dispatchNode: String = ""
    var channel: String = ""
    var clientType: String = ""

    fun getReturnUrl(): String = returnUrl
    fun setReturnUrl(value: String) { returnUrl = value }
    fun setCancelUrl(value: String) { cancelUrl = value }
    fun setPrefix(value: String) { prefix = value }
    fun getMode(): Int = mode
    fun setMode(value: Int) { mode = value }
    fun setInitialLevel(value: Int) { initialLevel = value }
    fun getGameId(): String = gameId
    fun setGameId(value: String) { gameId = value }
    fun getPlatform(): String = platform
    fun getDeviceId(): String = deviceId
    fun setDeviceId(value: String) { deviceId = value }
    fun setDivider(value: String) { divider = value }
    fun setSourceTag(value: String) { sourceTag = value }
    fun setProductId(value: String) { productId = value }
    fun getStateKey(): String = stateKey
    fun setStateKey(value: String) { stateKey = value }
    fun setStartTime(value: Long) { startTime = value }
    fun setRetryCount(value: Int) { retryCount = value }
    fun getEnqueueTimestamp(): Long = startTime
    fun getEnqueueIndex(): Int = retryCount
    fun getEnqueueSource(): String = sourceTag
    fun setSyncCount(value: Int) { syncCount = value }
    fun setPingInfo(value: String) { pingInfo = value }

    // endregion

    // region app, device and user

    /** Device id of the account SDK. */
    @get:JvmName("regionCode") @set:JvmName("regionCode")
    var regionCode: String = ""

    /** Device fingerprint. */
    @get:JvmName("sceneId") @set:JvmName("sceneId")
    var sceneId: String = ""

    /** Id of this app start. */
    @get:JvmName("appId") @set:JvmName("appId")
    var appId: String = ""

    /** Id of this login (device, user and time). */
    var userId: String = ""

    @get:JvmName("uid") @set:JvmName("uid")
    var uid: String = ""

    var sessionId: String = ""

    /** The device's language tag ("zh-CN"); the language setup stores the one it read. */
    var systemLanguage: String = Locale.getDefault().toLanguageTag()

    /** Total memory. */
    var cacheExpireTime: Long = 0L

    /** Total storage, as text. */
    var currentToken: String = ""

    /** Free memory. */
    var lastCheckTime: Long = 0L

    /** The A/B test experiments the user is in, as tracked. */
    val records: MutableList<Map<String, Any>> = CopyOnWriteArrayList()

    fun setRegionCode(value: String) { regionCode = value }
    fun setSceneId(value: String) { sceneId = value }
    fun setAppId(value: String) { appId = value }
    fun getUid(): String = uid

    // endregion

    // region stream settings and stutter counters

    /** Frame rate chosen. */
    @get:JvmName("refreshInterval") @set:JvmName("refreshInterval")
    var refreshInterval: Int = 0

    /** Picture quality type. */
    @get:JvmName("loadLimit") @set:JvmName("loadLimit")
    var loadLimit: Int = 0

    /** Network mode. */
    var tier: Int = 0

    /** Super resolution: 0 off, 1 on, 2 unavailable. */
    var superResolutionState: Int = 0

    /** Picture quality strengthening, as the trackers name super resolution. */
    @get:JvmName("batchSize")
    val batchSize: Int get() = superResolutionState

    /** Graphics mode (image quality): 0 PC, 1 mobile, 2 super mobile. */
    @get:JvmName("levelStep") @set:JvmName("levelStep")
    var levelStep: Int = 0

    @get:JvmName("bonusCount")
    val bonusCount: Int get() = levelStep

    /** Compatibility mode of the graphics mode: 1 on, 0 off. */
    @get:JvmName("sessionCount") @set:JvmName("sessionCount")
    var sessionCount: Int = 0

    @get:JvmName("maxLevel")
    val maxLevel: Int get() = sessionCount

    /** Video stutters counted and their total length. */
    @get:JvmName("pageSize") @set:JvmName("pageSize")
    var pageSize: Int = 0

    @get:JvmName("pageIndex") @set:JvmName("pageIndex")
    var pageIndex: Int = 0

    @get:JvmName("lastRefreshTime") @set:JvmName("lastRefreshTime")
    var lastRefreshTime: Long = 0L

    /** Audio stutters counted and their total length. */
    @get:JvmName("rank") @set:JvmName("rank")
    var rank: Int = 0

    @get:JvmName("bonusTime") @set:JvmName("bonusTime")
    var bonusTime: Long = 0L

    /** Gamepad: 2 with one connected, 1 without. */
    @get:JvmName("priority") @set:JvmName("priority")
    var priority: Int = 1

    fun setRefreshInterval(value: Int) { refreshInterval = value }
    fun getLoadLimit(): Int = loadLimit
    fun setLoadLimit(value: Int) { loadLimit = value }
    fun getBatchSize(): Int = batchSize
    fun setLevelStep(value: Int) { levelStep = value }
    fun getBonusCount(): Int = bonusCount
    fun setSessionCount(value: Int) { sessionCount = value }
    fun getMaxLevel(): Int = maxLevel
    fun getPageSize(): Int = pageSize
    fun getPageIndex(): Int = pageIndex
    fun getLastRefreshTime(): Long = lastRefreshTime
    fun getRank(): Int = rank
    fun getBonusTime(): Long = bonusTime
    fun getPriority(): Int = priority

    // endregion
}

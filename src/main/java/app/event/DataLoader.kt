/*
 * Fetches wallet, announcement, notification and feedback-reminder data from remote services and
 * hands results to listeners through EventBus. Each fetch is guarded by a boolean flag that is set
 * before subscribing and cleared in its callbacks, so a second call made while a request is
 * pending is dropped. The last wallet and the feedback-reminder visibility are also kept in fields
 * that callers can read or overwrite. Activity-bound requests are tied to that activity's destroy
 * through LifecycleBinder.
 */
package app.event

import android.annotation.SuppressLint
import androidx.appcompat.app.AppCompatActivity
import account.AccountSession
import account.WalletEvent
import app.combo.CloudDefaultConfig
import app.context.RuntimeConfigManager
import app.host.LifecycleBinder
import app.log.SoraLog
import app.login.ApiErrorHandler
import app.login.LoginApi
import app.net.ApiClient
import app.net.NotificationApi
import app.pay2.WalletRepository
import com.landaren.zennorio.interfaces.remind.RedDotApi
import app.util.EventBus
import com.landaren.zennorio.commonlib.config.CloudConfig
import com.landaren.zennorio.commonlib.http.entity.BaseEntity
import com.landaren.zennorio.commonlib.http.entity.WalletInfo
import com.landaren.zennorio.commonlib.utils.LanguageUtils
import com.landaren.zennorio.commonlib.utils.applySchedulers
import com.landaren.zennorio.commonlib.utils.getApplication
import com.landaren.zennorio.commonlib.utils.getSignedUserId
import com.landaren.zennorio.interfaces.remind.RedDotRequest
import rewards.event.ActiveRewardEvent
import java.util.Locale

/**
 * A Kotlin object, so the cached wallet and every in-flight flag are shared by all callers in the
 * process.
 */
object DataLoader {

    /** The loader itself, as the launcher reaches it. */
    val instance: DataLoader get() = this

    private val apiClient = WalletRepository()
    /**
     * Holds the last wallet that was fetched or set, and is null until then; a failed fetch keeps
     * the previous value.
     */
    private var wallet: WalletInfo? = null

    @SuppressLint("CheckResult")
    fun fetchWallet(walletLoadingType: Int = 0) {
        // Without a stored user id nothing is sent. While a request is pending, later calls return
        // here, so two quick calls give one request and one WalletEvent.
        if (!AccountSession.hasUserId()) return
        if (walletLoading) return
        walletLoading = true
        val wallet = apiClient.getWalletInfo(getType = walletLoadingType)
        // Clears the flag after either outcome; the success and error callbacks also clear it.
        wallet.doFinally {
            walletLoading = false
        }.subscribe(::onWalletLoaded, ApiErrorHandler { ret, msg, _ ->
            walletLoading = false
            SoraLog.instance.debug("refresh wallet error $ret")
        })
    }

    /**
     * Only non-null data replaces the cache and posts a WalletEvent; a null payload changes
     * nothing but still ends the loading state.
     */
    private fun onWalletLoaded(it: BaseEntity<WalletInfo>) {
        walletLoading = false
        it.data?.let { data ->
            wallet = data
            EventBus.instance.post(WalletEvent(data))
        }
    }


    /** A reward dialog was put away from its backdrop: the wallet is fetched again, as after any reward. */
    fun ignored() = fetchWallet()

    fun getWallet(): WalletInfo? {
        return wallet
    }

    fun setWallet(wallet: WalletInfo?) {
        this.wallet = wallet
    }

    private var announcementChecking = false
    private var notificationChecking = false
    private var walletLoading = false
    private var announcementLoading = false
    private var feedbackRemindLoading = false
    /**
     * Stays false until fetchFeedbackRemind succeeds or setFeedbackRemindVisible is called.
     */
    private var feedbackRemindVisible = false


    /**
     * When cloud config shields the announcement feature, no request is made and no flag is
     * touched.
     */
    fun checkAnnouncementRedDot(activity: AppCompatActivity) {
        if (CloudConfig.isFeatureShielded(
                activity,
                "cg.key_function_announcement"
            )
        ) {
            return
        }
        if (!AccountSession.hasUserId()) return
        if (announcementChecking) return
        announcementChecking = true
        val observable = applySchedulers(
            ApiClient.getService(LoginApi::class.java).getAnnouncementRedDot(
                biz = "clgm",
                csm = "clgm_hkrpg-cn",
                region = RuntimeConfigManager.getConfig().appEnv.announcement.region,
                platform = "android",
                packageName = activity.packageName,
                lang = LanguageUtils.getSpLanguageCode().lowercase(Locale.getDefault()),
                gameBiz = AccountSession.loadUserId(),
                os = 10,
                app = AccountSession.sessionExtra,
                ageGate = AccountSession.ageGate
            )
        ).doFinally {
            announcementChecking = false
        }.subscribe({ bean ->
            announcementChecking = false
            // A response without data posts no RedDotEvent.
            bean.data?.let { EventBus.instance.post(RedDotEvent(it)) }
        }, ApiErrorHandler(false, false) { code, msg, _ ->
            announcementChecking = false
            SoraLog.instance.debug("checkAnnouncementRedDot error $code")
        })
        // Binds the subscription to the activity's destroy.
        LifecycleBinder.bindDestroy(observable, activity)
    }

    /**
     * Unlike the other fetches, there is no doFinally here, so the flag is cleared only by the
     * success and error callbacks.
     */
    fun fetchNotifications(activity: AppCompatActivity) {
        if (!AccountSession.hasUserId()) return
        if (notificationChecking) return
        notificationChecking = true
        val result = applySchedulers(
            ApiClient.getService(
                NotificationApi::class.java
            ).getNotifications()
        )
        val observable = result.subscribe({ entity ->
            notificationChecking = false
            // A null or empty list posts nothing. Otherwise, unless credit alerts are shielded,
            // the filtered data is posted.
            entity.data?.list?.takeIf { it.isNotEmpty() }?.let {
                if (!CloudConfig.isFeatureShielded(
                        getApplication(),
                        "cg.key_function_credit_alert"
                    )
                ) {
                    // Hide zero-reward notices before posting
                    val filterData = entity.data?.filterRewardZeroNotice(activity) ?: it
                    EventBus.instance.post(ActiveRewardEvent(filterData))
                }
            }
        }, ApiErrorHandler { _, _, _ ->
            notificationChecking = false
        })
        LifecycleBinder.bindDestroy(observable, activity)
    }

    @SuppressLint("CheckResult")
    fun fetchRewardNotifications() {
        val result = applySchedulers(
            ApiClient.getService(
                NotificationApi::class.java
            ).getNotifications(category = "NotificationTypeObvious")
        )
        result.subscribe({ entity ->
            entity.data?.list?.takeIf { it.isNotEmpty() }?.let {
                if (!CloudConfig.isFeatureShielded(
                        getApplication(),
                        "cg.key_function_credit_alert"
                    )
                ) {
                    CloudDefaultConfig.setNotifications(it.toMutableList())
                }
            }
        }, ApiErrorHandler { _, _, _ ->
        })
    }

    @SuppressLint("CheckResult")
    fun fetchAnnouncementInfo() {
        if (announcementLoading) return
        announcementLoading = true
        val result = applySchedulers(ApiClient.getService(LoginApi::class.java).getAnnouncementInfo())
        result.subscribe({
            announcementLoading = false
            it.data?.let { data ->
                EventBus.instance.post(AnnouncementInfoEvent(data))
            }
        }, ApiErrorHandler { ret, msg, _ ->
            announcementLoading = false
            EventBus.instance.post(AnnouncementInfoEvent(null))
        })
    }

    @SuppressLint("CheckResult")
    fun fetchFeedbackRemind() {
        if (feedbackRemindLoading) return
        feedbackRemindLoading = true
        val result = applySchedulers(ApiClient.getService(RedDotApi::class.java).getRedDot(
            RedDotRequest(
                "clgm_hkrpg-cn",
                "cg_cn",
                getSignedUserId(AccountSession.loadUserId()),
                10
            )
        ))
        result.subscribe({ entity ->
            feedbackRemindLoading = false
            // Visible when any returned info has display set, so displays of false and true give
            // true; null data or infos give false. The event is posted in both cases.
            setFeedbackRemindVisible(entity.data?.infos?.any { it.display } ?: false)
            EventBus.instance.post(FeedbackRemindEvent(feedbackRemindVisible))
        }, ApiErrorHandler(false, false) { ret, errMsg, _ ->
            feedbackRemindLoading = false
        })
    }

    fun getFeedbackRemindVisible(): Boolean {
        return feedbackRemindVisible
    }

    fun setFeedbackRemindVisible(visible: Boolean) {
        feedbackRemindVisible = visible
    }

}

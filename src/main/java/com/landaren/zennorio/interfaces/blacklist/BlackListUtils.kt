package com.landaren.zennorio.interfaces.blacklist

import androidx.appcompat.app.AppCompatActivity
import app.dialog.MessageRemarkDialog
import app.host.bindDestroy
import app.language2.MultiLanguageManager
import app.net.ApiClient
import com.landaren.zennorio.commonlib.http.entity.BaseEntity
import com.landaren.zennorio.commonlib.utils.applySchedulers
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Headers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The account blacklist: asks the server why (and until when) the account is blocked, and shows
 * the notice after the account was logged out. Only one notice is shown at a time.
 */
object BlackListUtils {

    interface BlackListApi {
        @Headers("urlname:API_CLOUD")
        @GET("/gamer/api/getBlackListInfo")
        fun getBlackListInfo(): Observable<BaseEntity<BlackListInfo>>
    }

    @Volatile
    private var dialogShowing = false

    fun isDialogShowing(): Boolean = dialogShowing

    fun setDialogShowing(showing: Boolean) {
        dialogShowing = showing
    }

    /** Hands [callback] the blacklist entry of the account, or null when it cannot be had. */
    fun getBlackListInfo(activity: AppCompatActivity, callback: (BlackListInfo?) -> Unit) {
        ApiClient.getService(BlackListApi::class.java).getBlackListInfo()
            .applySchedulers()
            .subscribe({ callback(it.data) }, { callback(null) })
            .bindDestroy(activity)
    }

    /**
     * Shows the notice: [errMsg], the reason and the end of the block when [info] has them, and
     * the account's id. [onShown] runs once it is on screen, [onDismiss] when it is confirmed.
     */
    fun showBlackListDialog(
        activity: AppCompatActivity,
        errMsg: String,
        info: BlackListInfo?,
        userId: String,
        onShown: () -> Unit,
        onDismiss: () -> Unit
    ) {
        val forbidden = info?.info
        val message = StringBuilder(errMsg)
        if (forbidden != null) {
            if (forbidden.reason.isNotEmpty()) message.append("\n").append(forbidden.reason)
            if (forbidden.endTime > 0) {
                val end = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(forbidden.endTime * 1000))
                message.append("\n").append(end)
            }
        }
        message.append("\nID: ").append(userId)
        MessageRemarkDialog(activity).apply {
            setTitleText(forbidden?.title?.takeIf { it.isNotEmpty() } ?: MultiLanguageManager.getText("account_blacklist_title"))
            setMessage(message)
            setCancelVisible(false)
            setCancelable(false)
            setOnEnsure {
                setDialogShowing(false)
                onDismiss()
            }
            show()
        }
        onShown()
    }
}

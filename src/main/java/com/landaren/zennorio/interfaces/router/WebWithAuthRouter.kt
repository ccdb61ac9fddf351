/*
 * Exchanges the stored user id and channel token for a cookie token, then opens the feedback page.
 * openWithAuth builds an AuthServer through ApiClient and calls the GET endpoint. On success it
 * saves the returned cookie token to AccountSession and then opens the CloudConfig feedback URL
 * through WebManager2. Success or failure is reported through the callback.
 */
package com.landaren.zennorio.interfaces.router

import io.reactivex.Observable
import account.AccountSession
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.annotations.SerializedName
import com.landaren.zennorio.commonlib.config.CloudConfig
import com.landaren.zennorio.commonlib.utils.applySchedulers
import app.net.error.ToastErrorHandler
import app.host.bindDestroy
import app.log.SoraLog
import app.net.ApiClient
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import app.web.WebManager2

class WebWithAuthRouter {

    interface AuthServer {

        @Keep
        data class PostCookieTokenRequest(
            @SerializedName("account_id")
            val accountId: Long,
            @SerializedName("game_token")
            val gameToken: String
        )

        /**
         * Query-parameter form of the lookup; the values come straight from AccountSession.
         */
        @Headers("urlname:API_BBS_TAKUMI")
        @GET("account/auth/api/getCookieAccountInfoByGameToken")
        fun getCookieToken(
            @Query("account_id") id: String,
            @Query("game_token") token: String
        ): Observable<BaseBean<CookieTokenBean>>

        /**
         * Same path and header, but sends the account id and token as a JSON body under snake_case
         * keys.
         */
        @Headers("urlname:API_BBS_TAKUMI")
        @POST("account/auth/api/getCookieAccountInfoByGameToken")
        fun postCookieToken(
            @Body body: PostCookieTokenRequest
        ): Observable<BaseBean<CookieTokenBean>>
    }

    fun openWithAuth(activity: AppCompatActivity, callback: (Boolean) -> Unit = {}) {
        val authServer = ApiClient.getService(AuthServer::class.java)
        // Request errors go to ToastErrorHandler, whose lambda reports false through the callback.
        val disposable = authServer.getCookieToken(
            AccountSession.loadUserId(), AccountSession.loadChannelToken()
        ).applySchedulers().subscribe(
            {
                // 解析登陆信息
                val cookieToken = it.data.cookie_token
                // 存储登陆信息
                AccountSession.saveCookieToken(cookieToken)
                // The cookie token is already saved at this point, before the page opens.
                val url = CloudConfig.getFeedbackUrl()
                SoraLog.instance.debug("open url -> ${url}")
                WebManager2.openUrl(activity, url)
                // True is passed only after openUrl is called; the default callback ignores both
                // outcomes.
                callback(true)
            },
            ToastErrorHandler { _, msg, _ -> callback(false) }
        )
        // Hands the subscription to bindDestroy together with the activity.
        disposable.bindDestroy(activity)
    }
}

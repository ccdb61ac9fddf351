/*
 * Wraps the passport's account, login, captcha, real-name and payment endpoints so that each one
 * is a single call returning an RxJava Observable. Every method first reads the hotfix director
 * held in m__m. If that director reports the method's own index as redirected, the method hands
 * its arguments over and returns the director's result. Otherwise it builds a request on the
 * default ComboNetClient from a URL id, sets the body and any headers through the private builder
 * extensions at the bottom, creates a typed call and adapts it to an Observable. No method keeps
 * state of its own, so calls can be made in any order; m__m is the only shared value.
 */
package com.landaRen.sdk.platform.common.http

import com.landaRen.sdk.platform.entity.BindRealNameEntity
import com.landaRen.sdk.platform.entity.CheckAccountEntity
import com.landaRen.sdk.platform.entity.ConfirmRealPersonRequest
import com.landaRen.sdk.platform.entity.CreateMMTEntity
import com.landaRen.sdk.platform.entity.CreateOrderEntity
import com.landaRen.sdk.platform.entity.EmailCaptchaRequest
import com.landaRen.sdk.platform.entity.GetCookieTokenEntity
import com.landaRen.sdk.platform.entity.GrantEntity
import com.landaRen.sdk.platform.entity.GuestLoginEntity
import com.landaRen.sdk.platform.entity.LoginOrRegistCaptchaResp
import com.landaRen.sdk.platform.entity.ModifyRealNameEntity
import com.landaRen.sdk.platform.entity.ModifyRealNameRequest
import com.landaRen.sdk.platform.entity.PayCheckOrderEntity
import com.landaRen.sdk.platform.entity.PhoneLoginEntity
import com.landaRen.sdk.platform.entity.PreCheckEntity
import com.landaRen.sdk.platform.entity.PreGrantEntity
import com.landaRen.sdk.platform.entity.PreVerifyEntity
import com.landaRen.sdk.platform.entity.RealPersonEntity
import com.landaRen.sdk.platform.entity.RealPersonRequest
import com.landaRen.sdk.platform.entity.TicketEntity
import com.landaRen.sdk.platform.entity.VerifyEmailCaptchaRequest
import com.landaRen.sdk.platform.entity.VerifyMobileCaptchaRequest
import com.landaren.combo.common.BaseResponse
import com.landaren.combo.common.ComboNetClient
import com.landaren.combo.net.okhttp.OkHttpRequestBuilder
import com.landaren.combo.net.rxadapter.RxJavaObservableAdapter
import com.landaren.hotfix.runtime.patch.RuntimeDirector

import okhttp3.RequestBody

import rx.Observable

/**
 * UNCHECKED_CAST is suppressed because each redirected result is cast to a generic Observable. On
 * the JVM only the Observable class is checked at that cast, so a director that emits a different
 * element type fails later, in the subscriber, and not at the cast.
 */
@Suppress("UNCHECKED_CAST")
object AccountService {

    /**
     * Hotfix hook: when set, calls are redirected by their method index.
     */
    @JvmField
    var m__m: RuntimeDirector? = null

    /**
     *  Phone Login
     */
    fun phoneLogin(bodyParams: Map<String, @JvmSuppressWildcards String>): Observable<PhoneLoginEntity> {
        // Copying the mutable field into a local lets the compiler smart-cast it after the null
        // check. It also makes the check and the dispatch use the same director, even if m__m is
        // reassigned between them.
        val director = m__m
        // Index 0 belongs to this method alone. Across this object the indices run from 0 through
        // 32, each used exactly once but not in declaration order. A new or moved method needs an
        // unused index, or the director will take over the wrong call.
        if (director != null && director.isRedirect(0)) {
            // Arguments go into the array in parameter order, and this array is all the director
            // sees. Adding or reordering parameters must change the array in step.
            return director.invocationDispatch(0, this, arrayOf<Any?>(bodyParams)) as Observable<PhoneLoginEntity>
        }
        // The URL id selects the endpoint from the client's configuration. Here the map is posted
        // as the body and no x-rpc headers are added.
        val call = ComboNetClient.default()
            .requestWithUrlId("loginMobile")
            .withRequestConfig { it.apply { setBody(bodyParams) } }
            .newCall(PhoneLoginEntity::class.java)
        // adapt yields an Observable of the entity itself, matching the declared return type.
        // Methods that declare BaseResponse use adaptWithBaseResponse instead.
        return RxJavaObservableAdapter.adapt(call)
    }

    /**
     *  Login Captcha
     */
    fun sendLoginCaptcha(
        deviceId: String?,
        bodyParams: Map<String, @JvmSuppressWildcards String>
    ): Observable<LoginOrRegistCaptchaResp> {
        val director = m__m
        // Index 1; the device id comes first in the dispatched array, as it does in the parameter
        // list.
        if (director != null && director.isRedirect(1)) {
            return director.invocationDispatch(1, this, arrayOf<Any?>(deviceId, bodyParams)) as Observable<LoginOrRegistCaptchaResp>
        }
        val call = ComboNetClient.default()
            .requestWithUrlId("loginCaptcha")
            .withRequestConfig { it.apply {
                setBody(bodyParams)
                // A null or empty device id adds no x-rpc-device_id header, and the request is
                // still sent without it.
                setDeviceId(deviceId)
            } }
            .newCall(LoginOrRegistCaptchaResp::class.java)
        return RxJavaObservableAdapter.adapt(call)
    }

    /**
     *  Send mobile captcha
     */
    fun sendCaptcha(
        deviceId: String?,
        body: RequestBody
    ): Observable<BaseResponse<Any>> {
        val director = m__m
        // Index 2; preGrant and preGrantByTicket, declared next, take 15 and 16, so declaration
        // order gives no hint of the index.
        if (director != null && director.isRedirect(2)) {
            return director.invocationDispatch(2, this, arrayOf<Any?>(deviceId, body)) as Observable<BaseResponse<Any>>
        }
        val call = ComboNetClient.default()
            .requestWithUrlId("mobileCaptcha")
            .withRequestConfig { it.apply {
                setBody(body)
                setDeviceId(deviceId)
            } }
            .newCall(Any::class.java)
        // The declared type is BaseResponse<Any>, so the wrapper is kept and callers receive it
        // rather than a bare decoded value.
        return RxJavaObservableAdapter.adaptWithBaseResponse(call)
    }

    /**
     *  PreGrant by game
     */
    fun preGrant(
        deviceId: String?,
        body: RequestBody
    ): Observable<PreGrantEntity> {
        val director = m__m
        if (director != null && director.isRedirect(15)) {
            return director.invocationDispatch(15, this, arrayOf<Any?>(deviceId, body)) as Observable<PreGrantEntity>
        }
        // This builds the same body-plus-device-id request as sendCaptcha, but for preGrantByGame,
        // and it adapts the result to the entity directly.
        val call = ComboNetClient.default()
            .requestWithUrlId("preGrantByGame")
            .withRequestConfig { it.apply {
                setBody(body)
                setDeviceId(deviceId)
            } }
            .newCall(PreGrantEntity::class.java)
        return RxJavaObservableAdapter.adapt(call)
    }

    /**
     *  PreGrant by ticket
     */
    fun preGrantByTicket(
        deviceId: String?,
        body: RequestBody
    ): Observable<PreGrantEntity> {
        val director = m__m
        if (director != null && director.isRedirect(16)) {
            return director.invocationDispatch(16, this, arrayOf<Any?>(deviceId, body)) as Observable<PreGrantEntity>
        }
        // Differs from preGrant only in its URL id and index; both decode to PreGrantEntity.
        val call = ComboNetClient.default()
            .requestWithUrlId("preGrantByTicket")
            .withRequestConfig { it.apply {
                setBody(body)
                setDeviceId(deviceId)
            } }
            .newCall(PreGrantEntity::class.java)
        return RxJavaObservableAdapter.adapt(call)
    }

    /**
     *  Login
     */
    fun login(
        deviceId: String?,
        body: RequestBody
    ): Observable<PhoneLoginEntity> {
        val director = m__m
        // Index 3; the index 4 and 5 methods appear below in reverse order.
        if (director != null && director.isRedirect(3)) {
            return director.invocationDispatch(3, this, arrayOf<Any?>(deviceId, body)) as Observable<PhoneLoginEntity>
        }
        // Decodes to PhoneLoginEntity, the same type used by phoneLogin, autoLogin, registerEmail,
        // taptapVerify, reactivateAccount and loginByAuthTicket.
        val call = ComboNetClient.default()
            .requestWithUrlId("loginUrl")
            .withRequestConfig { it.apply {
                setBody(body)
                setDeviceId(deviceId)
            } }
            .newCall(PhoneLoginEntity::class.java)
        return RxJavaObservableAdapter.adapt(call)
    }

    /**
     *  Get CookieToken
     */
    fun getCookieToken(accountId: Int?, gameToken: String?): Observable<GetCookieTokenEntity> {
        val director = m__m
        // Index 5, while createTicket, declared after this method, uses 4.
        if (director != null && director.isRedirect(5)) {
            return director.invocationDispatch(5, this, arrayOf<Any?>(accountId, gameToken)) as Observable<GetCookieTokenEntity>
        }
        // Null arguments are kept as map values rather than dropped. For example, accountId = null
        // gives a map with "account_id" mapped to null. Whether that key appears in the posted
        // body depends on how post serializes the map.
        val map = hashMapOf("account_id" to accountId, "game_token" to gameToken)
        val call = ComboNetClient.default()
            .requestWithUrlId("toCookieToken")
            .withClientConfig { it }
            .withRequestConfig { it.apply { setBody(map) } }
            .newCall(GetCookieTokenEntity::class.java)
        return RxJavaObservableAdapter.adapt(call)
    }

    /**
     *  Create Ticket by token
     */
    fun createTicket(body: RequestBody): Observable<TicketEntity> {
        val director = m__m
        // Index 4; only the token-bearing body is sent, with no device id header.
        if (director != null && director.isRedirect(4)) {
            return director.invocationDispatch(4, this, arrayOf<Any?>(body)) as Observable<TicketEntity>
        }
        val call = ComboNetClient.default()
            .requestWithUrlId("ticketByToken")
            .withRequestConfig { it.apply { setBody(body) } }
            .newCall(TicketEntity::class.java)
        return RxJavaObservableAdapter.adapt(call)
    }

    /**
     *  SDK Auto Login
     *  Token verify
     */
    fun autoLogin(bodyParams: Map<String, String?>): Observable<PhoneLoginEntity> {
        val director = m__m
        // Index 8; unlike phoneLogin's map, these values may be null and are passed to the body as
        // they are.
        if (director != null && director.isRedirect(8)) {
            return director.invocationDispatch(8, this, arrayOf<Any?>(bodyParams)) as Observable<PhoneLoginEntity>
        }
        val call = ComboNetClient.default()
            .requestWithUrlId("tokenVerify")
            .withRequestConfig { it.apply { setBody(bodyParams) } }
            .newCall(PhoneLoginEntity::class.java)
        return RxJavaObservableAdapter.adapt(call)
    }

    /**
     *  Bind Mobile
     */
    fun bindMobile(body: RequestBody): Observable<Any> {
        val director = m__m
        // Index 6; the reply is decoded as Any, so callers get no typed fields from it.
        if (director != null && director.isRedirect(6)) {
            return director.invocationDispatch(6, this, arrayOf<Any?>(body)) as Observable<Any>
        }
        val call = ComboNetClient.default()
            .requestWithUrlId("bindMobile")
            .withRequestConfig { it.apply { setBody(body) } }
            .newCall(Any::class.java)
        return RxJavaObservableAdapter.adapt(call)
    }

    /**
     *  Bind RealName
     */
    fun bindRealName(body: RequestBody): Observable<BindRealNameEntity> {
        val director = m__m
        // Index 7; this is a separate endpoint from bindRealPerson, which adds a game_biz header.
        if (director != null && director.isRedirect(7)) {
            return director.invocationDispatch(7, this, arrayOf<Any?>(body)) as Observable<BindRealNameEntity>
        }
        val call = ComboNetClient.default()
            .requestWithUrlId("bindRealName")
            .withRequestConfig { it.apply { setBody(body) } }
            .newCall(BindRealNameEntity::class.java)
        return RxJavaObservableAdapter.adapt(call)
    }

    /**
     *  Visitor Bind
     */
    fun guestBind(body: RequestBody): Observable<Any> {
        val director = m__m
        // Index 10, while guestLogin, declared after this method, uses 9.
        if (director != null && director.isRedirect(10)) {
            return director.invocationDispatch(10, this, arrayOf<Any?>(body)) as Observable<Any>
        }
        val call = ComboNetClient.default()
            .requestWithUrlId("bind")
            .withRequestConfig { it.apply { setBody(body) } }
            .newCall(Any::class.java)
        return RxJavaObservableAdapter.adapt(call)
    }

    /**
     *  Login for Visitor
     */
    fun guestLogin(body: RequestBody): Observable<GuestLoginEntity> {
        val director = m__m
        if (director != null && director.isRedirect(9)) {
            return director.invocationDispatch(9, this, arrayOf<Any?>(body)) as Observable<GuestLoginEntity>
        }
        // Posts to the guestLoginV2 id and decodes to GuestLoginEntity, not PhoneLoginEntity.
        val call = ComboNetClient.default()
            .requestWithUrlId("guestLoginV2")
            .withRequestConfig { it.apply { setBody(body) } }
            .newCall(GuestLoginEntity::class.java)
        return RxJavaObservableAdapter.adapt(call)
    }

    /**
     *  Delete Visitor
     */
    fun guestDelete(body: RequestBody): Observable<Any> {
        val director = m__m
        // Index 11; like the other Observable<Any> methods, this one decodes nothing typed from
        // the reply.
        if (director != null && director.isRedirect(11)) {
            return director.invocationDispatch(11, this, arrayOf<Any?>(body)) as Observable<Any>
        }
        val call = ComboNetClient.default()
            .requestWithUrlId("guestDelete")
            .withRequestConfig { it.apply { setBody(body) } }
            .newCall(Any::class.java)
        return RxJavaObservableAdapter.adapt(call)
    }

    /**
     * Check Account Status
     */
    fun checkAccount(body: RequestBody): Observable<CheckAccountEntity> {
        val director = m__m
        // Index 12; the body is sent with no device id, game_biz or language header.
        if (director != null && director.isRedirect(12)) {
            return director.invocationDispatch(12, this, arrayOf<Any?>(body)) as Observable<CheckAccountEntity>
        }
        val call = ComboNetClient.default()
            .requestWithUrlId("checkAccount")
            .withRequestConfig { it.apply { setBody(body) } }
            .newCall(CheckAccountEntity::class.java)
        return RxJavaObservableAdapter.adapt(call)
    }

    /**
     *  Create MMT
     */
    fun createMMT(body: RequestBody): Observable<CreateMMTEntity> {
        val director = m__m
        // Index 13; createMMT and manMachineVerify use separate URL ids and separate indices.
        if (director != null && director.isRedirect(13)) {
            return director.invocationDispatch(13, this, arrayOf<Any?>(body)) as Observable<CreateMMTEntity>
        }
        val call = ComboNetClient.default()
            .requestWithUrlId("createMmt")
            .withRequestConfig { it.apply { setBody(body) } }
            .newCall(CreateMMTEntity::class.java)
        return RxJavaObservableAdapter.adapt(call)
    }

    /**
     *  Register by Email
     */
     fun registerEmail(
        body: RequestBody
    ): Observable<PhoneLoginEntity> {
        val director = m__m
        // Index 14; registering by email decodes to the same PhoneLoginEntity type as a login.
        if (director != null && director.isRedirect(14)) {
            return director.invocationDispatch(14, this, arrayOf<Any?>(body)) as Observable<PhoneLoginEntity>
        }
        val call = ComboNetClient.default()
            .requestWithUrlId("registByEmail")
            .withRequestConfig { it.apply { setBody(body) } }
            .newCall(PhoneLoginEntity::class.java)
        return RxJavaObservableAdapter.adapt(call)
    }

    /**
     *  Info for Game Auth
     */
    fun grant(
        body: RequestBody
    ): Observable<GrantEntity> {
        val director = m__m
        // Index 17, which follows the preGrant pair's 15 and 16.
        if (director != null && director.isRedirect(17)) {
            return director.invocationDispatch(17, this, arrayOf<Any?>(body)) as Observable<GrantEntity>
        }
        val call = ComboNetClient.default()
            .requestWithUrlId("grant")
            .withRequestConfig { it.apply { setBody(body) } }
            .newCall(GrantEntity::class.java)
        return RxJavaObservableAdapter.adapt(call)
    }

    /**
     *  Create Pay Order
     */
     fun createOrder(
        body: RequestBody
    ): Observable<CreateOrderEntity> {
        val director = m__m
        // Index 18; order creation and checkOrder below differ only in URL id, index and entity
        // type.
        if (director != null && director.isRedirect(18)) {
            return director.invocationDispatch(18, this, arrayOf<Any?>(body)) as Observable<CreateOrderEntity>
        }
        val call = ComboNetClient.default()
            .requestWithUrlId("createOrder")
            .withRequestConfig { it.apply { setBody(body) } }
            .newCall(CreateOrderEntity::class.java)
        return RxJavaObservableAdapter.adapt(call)
    }

    /**
     *  Check The Status of Order
     */
    fun checkOrder(
        body: RequestBody
    ): Observable<PayCheckOrderEntity> {
        val director = m__m
        // Index 19; each call sends one request, and repeating the check means calling this method
        // again.
        if (director != null && director.isRedirect(19)) {
            return director.invocationDispatch(19, this, arrayOf<Any?>(body)) as Observable<PayCheckOrderEntity>
        }
        val call = ComboNetClient.default()
            .requestWithUrlId("payCheckOrder")
            .withRequestConfig { it.apply { setBody(body) } }
            .newCall(PayCheckOrderEntity::class.java)
        return RxJavaObservableAdapter.adapt(call)
    }

    /**
     *  Send email captcha
     */
    fun emailCaptcha(
        body: RequestBody
    ): Observable<Any> {
        val director = m__m
        // Index 20; this sends no risky header, unlike emailCaptchaByTicket.
        if (director != null && director.isRedirect(20)) {
            return director.invocationDispatch(20, this, arrayOf<Any?>(body)) as Observable<Any>
        }
        val call = ComboNetClient.default()
            .requestWithUrlId("mailCaptcha")
            .withRequestConfig { it.apply { setBody(body) } }
            .newCall(Any::class.java)
        return RxJavaObservableAdapter.adapt(call)
    }

    /**
     *  Third Party login
     */
    fun taptapVerify(
        body: RequestBody
    ): Observable<PhoneLoginEntity> {
        val director = m__m
        // Index 21; the result is adapted to PhoneLoginEntity, as the other login calls are.
        if (director != null && director.isRedirect(21)) {
            return director.invocationDispatch(21, this, arrayOf<Any?>(body)) as Observable<PhoneLoginEntity>
        }
        val call = ComboNetClient.default()
            .requestWithUrlId("loginByThirdparty")
            .withRequestConfig { it.apply { setBody(body) } }
            .newCall(PhoneLoginEntity::class.java)
        return RxJavaObservableAdapter.adapt(call)
    }

    /**
     *  Bind third party
     */
    fun taptapBind(
        body: RequestBody
    ): Observable<Any> {
        val director = m__m
        // Index 22; the reply is decoded as Any.
        if (director != null && director.isRedirect(22)) {
            return director.invocationDispatch(22, this, arrayOf<Any?>(body)) as Observable<Any>
        }
        val call = ComboNetClient.default()
            .requestWithUrlId("bindThirdParty")
            .withRequestConfig { it.apply { setBody(body) } }
            .newCall(Any::class.java)
        return RxJavaObservableAdapter.adapt(call)
    }

    /**
     * 人机验证
     */
     fun manMachineVerify(checkEntity: PreCheckEntity): Observable<PreVerifyEntity> {
        val director = m__m
        if (director != null && director.isRedirect(23)) {
            // Index 23; the body is a PreCheckEntity object rather than a prebuilt RequestBody,
            // and setBody accepts either because it takes Any.
            return director.invocationDispatch(23, this, arrayOf<Any?>(checkEntity)) as Observable<PreVerifyEntity>
        }
        val call = ComboNetClient.default()
            .requestWithUrlId("checkMmt")
            .withRequestConfig { it.apply { setBody(checkEntity) } }
            .newCall(PreVerifyEntity::class.java)
        return RxJavaObservableAdapter.adapt(call)
    }

    /**
     * Send email captcha by action ticket
     */
    fun emailCaptchaByTicket(
        riskyHeader: String,
        checkEntity: EmailCaptchaRequest
    ): Observable<BaseResponse<Any>> {
        val director = m__m
        // Index 24; the array puts riskyHeader first to match the parameter order.
        if (director != null && director.isRedirect(24)) {
            return director.invocationDispatch(24, this, arrayOf<Any?>(riskyHeader, checkEntity)) as Observable<BaseResponse<Any>>
        }
        val call = ComboNetClient.default()
            .requestWithUrlId("emailCaptchaByActionTicket")
            .withRequestConfig { it.apply {
                setBody(checkEntity)
                // The parameter is non-null, but an empty string still sends no x-rpc-risky
                // header.
                setRiskyHeader(riskyHeader)
            } }
            .newCall(Any::class.java)
        return RxJavaObservableAdapter.adaptWithBaseResponse(call)
    }

    /**
     * 验证短信验证码
     */
    fun verifyMobileCaptcha(
        checkEntity: VerifyMobileCaptchaRequest
    ): Observable<BaseResponse<Any>> {
        val director = m__m
        // Index 26, while verifyEmailCaptcha, declared after this method, uses 25.
        if (director != null && director.isRedirect(26)) {
            return director.invocationDispatch(26, this, arrayOf<Any?>(checkEntity)) as Observable<BaseResponse<Any>>
        }
        val call = ComboNetClient.default()
            .requestWithUrlId("verifyMobileCaptcha")
            .withRequestConfig { it.apply { setBody(checkEntity) } }
            .newCall(Any::class.java)
        // The BaseResponse wrapper is kept, as it is for the other captcha-verification call.
        return RxJavaObservableAdapter.adaptWithBaseResponse(call)
    }

    /**
     * 验证邮箱验证码
     */
    fun verifyEmailCaptcha(
        checkEntity: VerifyEmailCaptchaRequest
    ): Observable<BaseResponse<Any>> {
        val director = m__m
        // Index 25; apart from the URL id and index, this is the same as verifyMobileCaptcha.
        if (director != null && director.isRedirect(25)) {
            return director.invocationDispatch(25, this, arrayOf<Any?>(checkEntity)) as Observable<BaseResponse<Any>>
        }
        val call = ComboNetClient.default()
            .requestWithUrlId("verifyEmailCaptcha")
            .withRequestConfig { it.apply { setBody(checkEntity) } }
            .newCall(Any::class.java)
        return RxJavaObservableAdapter.adaptWithBaseResponse(call)
    }

    /**
     * 修改实名制
     */
    fun modifyRealName(
        request: ModifyRealNameRequest
    ): Observable<BaseResponse<ModifyRealNameEntity>> {
        val director = m__m
        if (director != null && director.isRedirect(27)) {
            // Index 27; this is the only method whose typed entity arrives inside a BaseResponse.
            return director.invocationDispatch(27, this, arrayOf<Any?>(request)) as Observable<BaseResponse<ModifyRealNameEntity>>
        }
        val call = ComboNetClient.default()
            .requestWithUrlId("modifyRealname")
            .withRequestConfig { it.apply { setBody(request) } }
            .newCall(ModifyRealNameEntity::class.java)
        // ModifyRealNameEntity is the class decoded inside the wrapper that adaptWithBaseResponse
        // keeps.
        return RxJavaObservableAdapter.adaptWithBaseResponse(call)
    }

    /**
     * 实名检验
     */
    fun verifyRealPerson(
        gameBiz: String,
        request: RealPersonRequest
    ): Observable<RealPersonEntity> {
        val director = m__m
        // Index 30; bindRealPerson and confirmRealPerson below use 29 and 31.
        if (director != null && director.isRedirect(30)) {
            return director.invocationDispatch(30, this, arrayOf<Any?>(gameBiz, request)) as Observable<RealPersonEntity>
        }
        val call = ComboNetClient.default()
            .requestWithUrlId("verifyRealPerson")
            .withRequestConfig { it.apply {
                setBody(request)
                // An empty gameBiz sends no x-rpc-game_biz header, even though the parameter is
                // non-null.
                setGameBiz(gameBiz)
            } }
            .newCall(RealPersonEntity::class.java)
        return RxJavaObservableAdapter.adapt(call)
    }

    /**
     * 实名制提交
     */
    fun bindRealPerson(
        gameBiz: String,
        request: RealPersonRequest
    ): Observable<RealPersonEntity> {
        val director = m__m
        // Index 29; this uses the same request shape and entity as verifyRealPerson, with a
        // different URL id.
        if (director != null && director.isRedirect(29)) {
            return director.invocationDispatch(29, this, arrayOf<Any?>(gameBiz, request)) as Observable<RealPersonEntity>
        }
        val call = ComboNetClient.default()
            .requestWithUrlId("bindRealPerson")
            .withRequestConfig { it.apply {
                setBody(request)
                setGameBiz(gameBiz)
            } }
            .newCall(RealPersonEntity::class.java)
        return RxJavaObservableAdapter.adapt(call)
    }

    /**
     * 实名信息确认
     */
    fun confirmRealPerson(
        gameBiz: String,
        request: ConfirmRealPersonRequest
    ): Observable<Any> {
        val director = m__m
        // Index 31; the body type here is ConfirmRealPersonRequest, and the reply is decoded as
        // Any.
        if (director != null && director.isRedirect(31)) {
            return director.invocationDispatch(31, this, arrayOf<Any?>(gameBiz, request)) as Observable<Any>
        }
        val call = ComboNetClient.default()
            .requestWithUrlId("confirmRealPerson")
            .withRequestConfig { it.apply {
                setBody(request)
                setGameBiz(gameBiz)
            } }
            .newCall(Any::class.java)
        return RxJavaObservableAdapter.adapt(call)
    }

    /**
     * 重新激活账号
     */
    fun reactivateAccount(
        lang: String,
        body: RequestBody
    ): Observable<PhoneLoginEntity> {
        val director = m__m
        if (director != null && director.isRedirect(28)) {
            // Index 28; lang comes before body in the dispatched array.
            return director.invocationDispatch(28, this, arrayOf<Any?>(lang, body)) as Observable<PhoneLoginEntity>
        }
        val call = ComboNetClient.default()
            .requestWithUrlId("reactivateAccount")
            .withRequestConfig { it.apply {
                setBody(body)
                // An empty lang sends no x-rpc-language header.
                setLang(lang)
            } }
            .newCall(PhoneLoginEntity::class.java)
        return RxJavaObservableAdapter.adapt(call)
    }

    /**
     * Login by auth ticket
     */
    fun loginByAuthTicket(
        body: RequestBody
    ): Observable<PhoneLoginEntity> {
        val director = m__m
        // Index 32 is the highest index in use, so a method added after this one would start at
        // 33.
        if (director != null && director.isRedirect(32)) {
            return director.invocationDispatch(32, this, arrayOf<Any?>(body)) as Observable<PhoneLoginEntity>
        }
        val call = ComboNetClient.default()
            .requestWithUrlId("loginByAuthTicket")
            .withRequestConfig { it.apply { setBody(body) } }
            .newCall(PhoneLoginEntity::class.java)
        return RxJavaObservableAdapter.adapt(call)
    }

}

// The request settings the calls above make, on the combo request builder: the body is posted as
// JSON, the rest are the passport's x-rpc headers.
private fun OkHttpRequestBuilder.setBody(body: Any): OkHttpRequestBuilder = post(body)

/**
 * Each header helper returns the builder untouched when its value is null or empty, and otherwise
 * adds one header. Callers can therefore pass missing values without checking them first.
 */
private fun OkHttpRequestBuilder.setDeviceId(deviceId: String?): OkHttpRequestBuilder =
    if (deviceId.isNullOrEmpty()) this else header("x-rpc-device_id", deviceId)

/**
 * Used only by the three real-person calls.
 */
private fun OkHttpRequestBuilder.setGameBiz(gameBiz: String?): OkHttpRequestBuilder =
    if (gameBiz.isNullOrEmpty()) this else header("x-rpc-game_biz", gameBiz)

/**
 * Used only by reactivateAccount.
 */
private fun OkHttpRequestBuilder.setLang(lang: String?): OkHttpRequestBuilder =
    if (lang.isNullOrEmpty()) this else header("x-rpc-language", lang)

/**
 * Used only by emailCaptchaByTicket.
 */
private fun OkHttpRequestBuilder.setRiskyHeader(risky: String?): OkHttpRequestBuilder =
    if (risky.isNullOrEmpty()) this else header("x-rpc-risky", risky)

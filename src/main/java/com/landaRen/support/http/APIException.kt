package com.landaRen.support.http

/**
 * A server answer whose retcode is not success: [code] is the retcode and [describe] the text the
 * server gave for it (shown to the user where a flow shows it). The checks name the retcodes the
 * SDK flows branch on.
 */
class APIException(code: Int, describe: String?) : RuntimeException(describe) {

    val code: Int = code

    @get:JvmName("describe")
    val describe: String? = describe

    fun getDescribe(): String? = describe

    /** The login token is no longer valid; the flows sign the user out. */
    val isTokenInvalid: Boolean get() = code == TOKEN_INVALID

    /** The phone or account is already bound to another account. */
    fun isBindRepeated(): Boolean = code == BIND_REPEATED

    /** The TapTap account has no game account yet. */
    fun isTaptapNoReg(): Boolean = code == TAPTAP_NOT_REGISTERED

    /** The phone number has no account yet. */
    fun isPhoneNoReg(): Boolean = code == PHONE_NOT_REGISTERED

    /** The e-mail address already has an account. */
    @get:JvmName("emailReg")
    val isEmailReg: Boolean get() = code == EMAIL_REGISTERED

    fun isEmailReg(): Boolean = code == EMAIL_REGISTERED

    /** No more guest accounts can be made on this device. */
    val isGuestFull: Boolean get() = code == GUEST_FULL

    /** Guest login is switched off. */
    val isGuestDisable: Boolean get() = code == GUEST_DISABLED

    /** The order was refused by risk control. */
    val isPayRisk: Boolean get() = code == PAY_RISK

    /** The order was refused by the anti-addiction (minor) rules. */
    val isAi: Boolean get() = code == PAY_ANTI_ADDICTION

    /** The goods platform refused the order. */
    @get:JvmName("goodsPlatformError")
    val isGoodsPlatformError: Boolean get() = code == GOODS_PLATFORM_ERROR

    fun isGoodsPlatformError(): Boolean = code == GOODS_PLATFORM_ERROR

    /** The login token was refused while ordering (the order codes for it). */
    val isTokenInvalidWhenPay: Boolean get() = code == PAY_TOKEN_INVALID || code == PAY_TOKEN_EXPIRED

    override fun toString(): String = "APIException(code=$code, describe=$describe)"

    companion object {
        const val TOKEN_INVALID = -210
        const val BIND_REPEATED = -3108
        const val TAPTAP_NOT_REGISTERED = -3120
        const val PHONE_NOT_REGISTERED = -3116
        const val EMAIL_REGISTERED = -3117
        const val GUEST_FULL = -3208
        const val GUEST_DISABLED = -3209
        const val PAY_RISK = -4201
        const val PAY_ANTI_ADDICTION = -4202
        const val GOODS_PLATFORM_ERROR = 141
        const val PAY_TOKEN_INVALID = 115
        const val PAY_TOKEN_EXPIRED = 150
    }
}

/*
 * Holds six mutable agreement URLs, each with a built-in default, and builds full agreement links
 * by adding query parameters to them. setEnv replaces all six from a configuration loaded for an
 * environment and business. Builder calls made before setEnv use the defaults, and calls made
 * after it use the loaded values. getAgreementUrl picks one of four account agreements by type
 * code and appends its parameters to the URL's end. getBbsAgreementUrl picks one of two community
 * agreements and inserts its parameters before the '#' fragment.
 */
package com.torvinor.module.ua.constants

import com.landaRen.support.utils.StringUtils
import com.landaren.combo.config.ConfigCenter

object UADomain {

    /**
     * User Agreement 用户协议
     */
    var userAgreement: String = "https://user.account.example#/about/userAgreementInGame?"
        set(value) {
            field = value
        }
        get() = field

    /**
     * Privacy Policy 隐私权政策
     */
    var privateAgreement: String = "https://user.account.example#/about/privacyInGame?"
        set(value) {
            field = value
        }
        get() = field

    /**
     * Teenager Agreement 未成年人协议
     */
    var minorsAgreement: String = "https://user.account.example#/about/teenagerAgreementInGame?"
        set(value) {
            field = value
        }
        get() = field

    /**
     *  ThirdPrivacy 第三方隐私协议
     */
    var thirdPrivacy: String = "https://user.account.example#/about/thirdPrivacyAgreementInGame?"
        set(value) {
            field = value
        }
        get() = field

    /**
     * Bbs User Agreement 用户协议
     */
    var bbsUserAgreement: String = "https://act.community.example/community-h5/in-game/#/user-agreement?"
        set(value) {
            field = value
        }
        get() = field

    /**
     * Bbs Privacy Agreement 隐私协议
     */
    var bbsPrivacyAgreement: String = "https://act.community.example/community-h5/in-game/#/privacy-agreement?"
        set(value) {
            field = value
        }
        get() = field

    /**
     * 获取协议地址
     * @param type          协议类型
     * @param appId
     * @param language
     * @param channelId
     * @param biz
     */
    fun getAgreementUrl(
        type: Int, appId: String, language: String, channelId: String, biz: String
    ): String {
        // 1 用户协议, 2 隐私政策, 4 未成年人协议, 5 第三方隐私协议
        val agreementUrl = when (type) {
            // Type codes are matched out of numeric order here, and any code other than 1, 2, 4 or
            // 5 falls back to the user agreement.
            1 -> userAgreement
            4 -> minorsAgreement
            2 -> privateAgreement
            5 -> thirdPrivacy
            else -> userAgreement
        }
        // The stored URLs end in '?', so the parameters follow with no separator; with the
        // defaults they land after the '#', inside the fragment, for example type 1 with appId "1"
        // and lang "en" gives "...userAgreementInGame?app_id=1&lang=en&channel_id=...&biz=...".
        return StringUtils.safeFormat(
            "%sapp_id=%s&lang=%s&channel_id=%s&biz=%s",
            agreementUrl,
            appId,
            language,
            channelId,
            biz
        )
    }

    /**
     * 获取社区协议地址
     * @param type
     * @param gameBiz            业务ID
     * @param language           语言
     * @param clientType         客户端类型
     */
    fun getBbsAgreementUrl(
        type: Int, gameBiz: String, language: String, clientType: Int
    ): String {
        // 7 用户协议, 8 隐私协议
        val agreementUrl = when (type) {
            7 -> bbsUserAgreement
            8 -> bbsPrivacyAgreement
            else -> bbsUserAgreement
        }

        var resultUrl = ""
        val index = agreementUrl.indexOf("#")
        if (index != -1) {
            // 有#号，把参数拼在#之前
            val firstUrl = agreementUrl.substring(0, index)
            // Dropping a trailing '?' before adding the format's own '?' keeps the result from
            // containing "??".
            val secondUrl = firstUrl.removeSuffix("?")
            val thirdUrl = agreementUrl.substring(index)
            resultUrl = StringUtils.safeFormat(
                "%s?game_biz=%s&lang=%s&client_type=%d%s",
                secondUrl,
                gameBiz,
                language,
                clientType,
                thirdUrl
            )
        } else {
            // 没有#号，直接拼接参数
            val firstUrl = agreementUrl.removeSuffix("?")
            resultUrl = StringUtils.safeFormat(
                "%s?game_biz=%s&lang=%s&client_type=%d",
                firstUrl,
                gameBiz,
                language,
                clientType
            )
        }

        return resultUrl
    }

    /**
     * 设置协议地址环境
     * @param env           环境类型
     * @param gameBiz       业务类型biz
     */
    fun setEnv(env: Int, gameBiz: String) {
        // All six fields are overwritten from this config. Oversea configs read different keys for
        // the four account agreements, while both community URLs use the same keys in every
        // environment.
        val envConfig = ConfigCenter.loadConfig(env, gameBiz)

        privateAgreement =
            if (envConfig.isOversea) envConfig.url("privacyPolicyV2") else envConfig.url("privacyPolicyURL")
        userAgreement =
            if (envConfig.isOversea) envConfig.url("userAgreementV2") else envConfig.url("userAgreementURL")
        minorsAgreement =
            if (envConfig.isOversea) envConfig.url("minorsPolicy") else envConfig.url("minorsPolicyURL")
        thirdPrivacy =
            if (envConfig.isOversea) envConfig.url("thirdPrivacy") else envConfig.url("thirdPrivacyURL")
        bbsUserAgreement = envConfig.url("bbsUserAgreementUrl")
        bbsPrivacyAgreement = envConfig.url("bbsPrivacyAgreementUrl")
    }
}

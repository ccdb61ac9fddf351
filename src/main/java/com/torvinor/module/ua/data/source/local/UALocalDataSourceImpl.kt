/*
 * Persists user agreement entities as JSON strings in a preference file named by NAME_CACHE_FILE.
 * It keeps one slot for the external agreement and one slot per user id for internal ones. The
 * four public methods only choose a key suffix and hand off to getProtocol or saveProtocol, which
 * build the full key as prefixKey plus that suffix. The prefix embeds the current UAContext
 * environment and language, so changing either between a save and a read makes the read miss and
 * return null. Every method, including the private helpers, can be rerouted through the redirector
 * under its own fixed index.
 */
package com.torvinor.module.ua.data.source.local

import com.torvinor.framework.utils.ComboLog
import com.torvinor.module.ua.UAContext
import com.torvinor.module.ua.data.UserAgreementCacheEntity
import com.torvinor.module.ua.data.source.UALocalDataSource
import com.torvinor.openapi.ComboApplication
import com.landaRen.support.utils.GsonUtils
import com.landaRen.support.utils.PreferenceTools
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

object UALocalDataSourceImpl : UALocalDataSource {

    const val NAME_CACHE_FILE = "user_agreement"

    // Hotfix hook: when set, calls may be dispatched to a patch
    @JvmField
    var redirector: RuntimeDirector? = null

    /**
     * For env E and language L the prefix is protocol_E_L_, which keeps cached entries separate
     * per environment and language.
     */
    private fun prefixKey(): String {
        val redirector = redirector
        if (null != redirector && redirector.isRedirect(4)) {
            return redirector.invocationDispatch(4, this, EmptyArgs.EMPTY) as String
        }
        val context = UAContext
        return "protocol_${context.env}_${context.language}_"
    }

    private fun saveProtocol(suffix: String, entity: UserAgreementCacheEntity) {
        val redirector = redirector
        if (null != redirector && redirector.isRedirect(6)) {
            redirector.invocationDispatch(6, this, arrayOf<Any?>(suffix, entity))
        } else {
            ComboLog.i("saveProtocol prefix=${prefixKey()} suffix=$suffix entity=$entity")
            // If serialization yields null or an empty string, nothing is written, and any earlier
            // value under that key stays in place.
            val behaviorDetailStr = GsonUtils.toString(entity)
            if (!behaviorDetailStr.isNullOrEmpty()) {
                PreferenceTools.saveString(ComboApplication.getContext(), NAME_CACHE_FILE, prefixKey() + suffix, behaviorDetailStr)
            }
        }
    }

    private fun getProtocol(suffix: String): UserAgreementCacheEntity? {
        val redirector = redirector
        if (null != redirector && redirector.isRedirect(5)) {
            return redirector.invocationDispatch(5, this, arrayOf<Any?>(suffix)) as UserAgreementCacheEntity?
        }
        val protocol = PreferenceTools.getString(ComboApplication.getContext(), NAME_CACHE_FILE, prefixKey() + suffix)
        ComboLog.d("Cache of protocol: $protocol")
        // A missing key or empty stored text yields null without a parse attempt; non-empty text
        // is deserialized into a UserAgreementCacheEntity.
        return if (!protocol.isNullOrEmpty()) {
            GsonUtils.toBean(protocol, UserAgreementCacheEntity::class.java)
        } else {
            null
        }
    }

    override fun getExternalUserAgreementInfo(): UserAgreementCacheEntity? {
        val redirector = redirector
        return if (null != redirector && redirector.isRedirect(0)) {
            redirector.invocationDispatch(0, this, EmptyArgs.EMPTY) as UserAgreementCacheEntity?
        } else {
            // The external agreement uses one fixed suffix, so each external save overwrites the
            // single external entry for the current environment and language.
            getProtocol("launch_key_default")
        }
    }

    override fun getInternalUserAgreementInfo(userId: String): UserAgreementCacheEntity? {
        val redirector = redirector
        return if (null != redirector && redirector.isRedirect(2)) {
            redirector.invocationDispatch(2, this, arrayOf<Any?>(userId)) as UserAgreementCacheEntity?
        } else {
            getProtocol(userId)
        }
    }

    override fun saveExternalUserAgreementInfo(entity: UserAgreementCacheEntity) {
        val redirector = redirector
        if (null != redirector && redirector.isRedirect(1)) {
            redirector.invocationDispatch(1, this, arrayOf<Any?>(entity))
        } else {
            saveProtocol("launch_key_default", entity)
        }
    }

    override fun saveInternalUserAgreementInfo(userId: String, entity: UserAgreementCacheEntity) {
        val redirector = redirector
        if (null != redirector && redirector.isRedirect(3)) {
            redirector.invocationDispatch(3, this, arrayOf<Any?>(userId, entity))
        } else {
            saveProtocol(userId, entity)
        }
    }
}

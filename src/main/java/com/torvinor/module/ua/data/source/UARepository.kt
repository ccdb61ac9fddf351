package com.torvinor.module.ua.data.source

import com.torvinor.module.ua.data.UserAgreementCacheEntity

/**
 * The stored agreement state: one entry for the launch (external) and one per user (internal).
 */
interface UARepository {
    fun getExternalUserAgreementInfo(): UserAgreementCacheEntity?

    fun getInternalUserAgreementInfo(userId: String): UserAgreementCacheEntity?

    fun saveExternalUserAgreementInfo(entity: UserAgreementCacheEntity)

    fun saveInternalUserAgreementInfo(userId: String, entity: UserAgreementCacheEntity)
}

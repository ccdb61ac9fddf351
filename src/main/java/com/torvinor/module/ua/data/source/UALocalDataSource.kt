/*
 * On-device store of agreement state: one entry for the launch and one per user id; getters may
 * return null, which callers must handle.
 */
package com.torvinor.module.ua.data.source

import com.torvinor.module.ua.data.UserAgreementCacheEntity

/**
 * Where the agreement state is kept on the device.
 */
interface UALocalDataSource {
    fun getExternalUserAgreementInfo(): UserAgreementCacheEntity?

    fun getInternalUserAgreementInfo(userId: String): UserAgreementCacheEntity?

    fun saveExternalUserAgreementInfo(entity: UserAgreementCacheEntity)

    fun saveInternalUserAgreementInfo(userId: String, entity: UserAgreementCacheEntity)
}

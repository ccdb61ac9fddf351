/*
 * Repository for cached user agreement entries. It forwards every read and save to the local data
 * source given at construction and keeps no state of its own. Each of the four methods first reads
 * the shared static redirector. If the redirector is set and claims that method's own index (0 to
 * 3), the call and its arguments go to it instead. For reads, the redirector's result is cast back
 * to the entity type.
 */
package com.torvinor.module.ua.data.source

import com.torvinor.module.ua.data.UserAgreementCacheEntity
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

class DefaultUARepository(
    @JvmField val tasksLocalDataSource: UALocalDataSource
) : UARepository {

    companion object {
        // Hotfix hook: when set, calls may be dispatched to a patch
        @JvmField
        var redirector: RuntimeDirector? = null
    }

    override fun getExternalUserAgreementInfo(): UserAgreementCacheEntity? {
        // The static is copied into a local so the null check and both calls use one value; a
        // mutable static property could not be smart-cast otherwise.
        val redirector = DefaultUARepository.redirector
        return if (null != redirector && redirector.isRedirect(0)) {
            redirector.invocationDispatch(0, this, EmptyArgs.EMPTY) as UserAgreementCacheEntity?
        } else {
            tasksLocalDataSource.getExternalUserAgreementInfo()
        }
    }

    override fun getInternalUserAgreementInfo(userId: String): UserAgreementCacheEntity? {
        val redirector = DefaultUARepository.redirector
        return if (null != redirector && redirector.isRedirect(1)) {
            redirector.invocationDispatch(1, this, arrayOf<Any?>(userId)) as UserAgreementCacheEntity?
        } else {
            tasksLocalDataSource.getInternalUserAgreementInfo(userId = userId)
        }
    }

    override fun saveExternalUserAgreementInfo(entity: UserAgreementCacheEntity) {
        val redirector = DefaultUARepository.redirector
        if (null != redirector && redirector.isRedirect(2)) {
            redirector.invocationDispatch(2, this, arrayOf<Any?>(entity))
        } else {
            tasksLocalDataSource.saveExternalUserAgreementInfo(entity)
        }
    }

    override fun saveInternalUserAgreementInfo(userId: String, entity: UserAgreementCacheEntity) {
        val redirector = DefaultUARepository.redirector
        if (null != redirector && redirector.isRedirect(3)) {
            redirector.invocationDispatch(3, this, arrayOf<Any?>(userId, entity))
        } else {
            tasksLocalDataSource.saveInternalUserAgreementInfo(userId, entity)
        }
    }

}

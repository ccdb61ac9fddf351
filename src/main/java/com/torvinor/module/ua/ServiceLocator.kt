/*
 * Builds one agreement repository the first time it is asked for; the @Volatile field and a second
 * null check inside synchronized keep concurrent first calls from building two.
 */
package com.torvinor.module.ua

import com.torvinor.module.ua.data.source.DefaultUARepository
import com.torvinor.module.ua.data.source.UARepository
import com.torvinor.module.ua.data.source.local.UALocalDataSourceImpl

/**
 * Hands out the agreement repository: one, over the preference-file data source.
 */
object ServiceLocator {

    @Volatile
    private var uaRepository: UARepository? = null

    fun provideUaRepository(): UARepository {
        return uaRepository ?: synchronized(this) {
            uaRepository ?: DefaultUARepository(UALocalDataSourceImpl).also { uaRepository = it }
        }
    }
}

/*
 * Stateless supplier that builds a new DefaultEntity on every call.
 */
package com.landaren.zennorio.main.page

import app.login.DefaultEntity

internal object NewInstanceFactory : () -> DefaultEntity {

    override fun invoke(): DefaultEntity {
        return DefaultEntity()
    }
}

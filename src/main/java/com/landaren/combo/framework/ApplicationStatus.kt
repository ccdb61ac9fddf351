/*
 * Enumerates application lifecycle stages; each constant also holds mutable slots for an attached
 * Context or created Application, shared by all readers.
 */
package com.landaren.combo.framework

import android.app.Application
import android.content.Context

enum class ApplicationStatus {
    UNKNOWN,
    ON_ATTACH_BASE_CONTEXT,
    ON_APP_CREATE,
    ON_APP_ENTER_FOREGROUND,
    ON_APP_ENTER_BACKGROUND;

    var attachedContextData: AttachedContext? = null

    var appCreated: AppCreated? = null

    data class AttachedContext(val context: Context)
    data class AppCreated(val app: Application)
}

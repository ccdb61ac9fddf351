package com.landaren.zennorio.app

import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import org.robolectric.RuntimeEnvironment

/**
 * What a device does for the manifest's application and Robolectric does not: the start-up
 * provider makes WorkManager for the application (the widgets' refresh after a login enqueues
 * work), and the application runs in its default process. Tests whose flow reaches a login call
 * [install] first; the sandbox would otherwise keep no instance, or the previous test's.
 */
object ManifestProviders {
    fun install() {
        val app = RuntimeEnvironment.getApplication()
        app.applicationInfo.processName = app.packageName
        val config = Configuration.Builder().build()
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, config, WorkManagerTaskExecutor(config.taskExecutor), true))
    }
}

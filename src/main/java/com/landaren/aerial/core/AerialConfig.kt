/*
 * Holds the SDK settings, built only through Builder because the constructor is private. A Builder
 * can also be seeded from an existing config to make an adjusted copy.
 */
package com.landaren.aerial.core

import android.content.Context
import com.landaren.aerial.core.api.IAerialEventListener
import com.landaren.aerial.core.api.IExtraParamProvider

class AerialConfig private constructor() {
    internal lateinit var context: Context

    internal lateinit var sdkParam: SDKParam

    internal var env: String = "dev"

    internal var area: String = "cn"

    internal var level: Int = 1

    internal var launchTraceId: String = ""

    internal val listeners: MutableList<IAerialEventListener> = mutableListOf()

    internal val extraParamProviders = mutableListOf<IExtraParamProvider>()

    /**
     * The providers list passed here is stored as is, so addExtraParamProvider also adds to the
     * caller's list.
     */
    class Builder(
        private val context: Context,
        private val providers: MutableList<IExtraParamProvider>,
        private val param: SDKParam
    ) {

        private var env: String = "dev"

        private var area: String = "cn"

        private var level: Int = 1

        private var launchTraceId: String = ""

        private val listeners = mutableListOf<IAerialEventListener>()

        // The providers list is copied, so addExtraParamProvider on this builder doesn't
        // change the source config's list.
        constructor(config: AerialConfig) : this(config.context, config.extraParamProviders.toMutableList(), config.sdkParam) {
            env = config.env
            launchTraceId = config.launchTraceId
            area = config.area
            level = config.level
            // Only the list is new; the same listener objects are shared with the source config.
            listeners.addAll(config.listeners)
        }

        fun setLogLevel(level: Int): Builder = apply { this.level = level }

        fun setLaunchTraceId(id: String): Builder = apply { this.launchTraceId = id }

        fun setArea(area: String): Builder = apply { this.area = area }

        fun setEnv(env: String): Builder = apply { this.env = env }

        fun addExtraParamProvider(provider: IExtraParamProvider): Builder = apply { providers.add(provider) }

        fun registerListener(reporter: IAerialEventListener): Builder = apply { listeners.add(reporter) }

        // Builder contents are copied into new lists, so builder changes after build don't affect
        // the returned config.
        fun build(): AerialConfig = AerialConfig().run {
            context = this@Builder.context
            area = this@Builder.area
            env = this@Builder.env
            level = this@Builder.level
            sdkParam = this@Builder.param
            launchTraceId = this@Builder.launchTraceId
            extraParamProviders.addAll(providers)
            listeners.addAll(this@Builder.listeners)
            this
        }
    }
}

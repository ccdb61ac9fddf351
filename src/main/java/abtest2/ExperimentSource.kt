package abtest2

/**
 * Where experiment results come from: a blocking fetch, an asynchronous fetch with retries, and
 * the local cache.
 */
interface ExperimentSource {
    fun fetchExperiments(): Boolean

    fun fetchExperimentsAsync(listener: BooleanCallback)

    fun clearCache()
}

/*
 * Holds an immutable set of telemetry reporting settings that can be turned into JSON. The
 * constructor is private, so a config is made only through the nested Builder. The Builder starts
 * from built-in defaults, its setters change one field at a time, and build() copies the current
 * values into a new entity. fromConfig goes the other way: it copies an existing config's entity
 * into a fresh Builder so the settings can be changed and built again.
 */
package aerial.attribution

import aerial.support.JsonUtil
import com.google.gson.annotations.SerializedName

class TelemetryConfig private constructor(
    private val entity: TelemetryConfigEntity,
) {

    /**
     * Serializes only the wrapped entity, so the output holds exactly the ten entity fields and
     * none of the Builder's state.
     */
    fun toJson(): String {
        return JsonUtil.toJson(entity)
    }

    data class TelemetryConfigEntity(

        @SerializedName("area")
        val area: String,
        @SerializedName("report_memory_cache_size")
        val memoryCacheSize: Int,
        @SerializedName("report_disk_cache_size")
        val diskCacheSize: Int,
        @SerializedName("report_interval_seconds")
        val intervalSeconds: Int, // 秒
        @SerializedName("report_aggregation_size")
        val aggregationSize: Int,
        @SerializedName("report_expiration_seconds")
        val expirationSeconds: Int, // 秒
        @SerializedName("report_max_custom_data_size")
        val maxCustomDataSize: Int,
        @SerializedName("report_data_discard_policy")
        val dataDiscardPolicy: Int,
        @SerializedName("report_data_discard_percentage")
        val dataDiscardPercentage: Int, // 百分比
        @SerializedName("launch_trace_id")
        val launchTraceId: String,
    )

    /**
     * Defaults: expirationSeconds is 7*24*60*60 = 604800 seconds (one week), and maxCustomDataSize
     * is 10*1024 = 10240. Because this is a data class with var properties, fields can also be set
     * directly or through copy(), and nothing checks any value's range.
     */
    data class Builder(
        var area: String = "cn",
        var memoryCacheSize: Int = 30,
        var diskCacheSize: Int = 2000,
        var intervalSeconds: Int = 6,
        var aggregationSize: Int = 10,
        var expirationSeconds: Int = 7 * 24 * 60 * 60,
        var maxCustomDataSize: Int = 10 * 1024,
        var dataDiscardPolicy: Int = 0,
        var dataDiscardPercentage: Int = 10,
        var launchTraceId: String = "",
    ) {

        /**
         * Ignores the receiver's own values and returns a different Builder, so calling it on a
         * configured builder leaves that builder unchanged; it can read the private entity because
         * Builder is nested in TelemetryConfig.
         */
        fun fromConfig(config: TelemetryConfig): Builder {
            val entity = config.entity
            // Starting from a fresh Builder and calling every setter means no default survives;
            // each field ends up with the source config's value.
            return Builder()
                .setArea(entity.area)
                .setMemoryCacheSize(entity.memoryCacheSize)
                .setDiskCacheSize(entity.diskCacheSize)
                .setIntervalSeconds(entity.intervalSeconds)
                .setAggregationSize(entity.aggregationSize)
                .setExpirationSeconds(entity.expirationSeconds)
                .setMaxCustomDataSize(entity.maxCustomDataSize)
                .setDataDiscardPolicy(entity.dataDiscardPolicy)
                .setDataDiscardPercentage(entity.dataDiscardPercentage)
                .setLaunchTraceId(entity.launchTraceId)
        }

        /**
         * Like every setter here, it assigns the value as given, with no validation, and returns
         * this so calls can be chained.
         */
        fun setAggregationSize(aggregationSize: Int): Builder {
            this.aggregationSize = aggregationSize
            return this
        }

        fun setArea(area: String): Builder {
            this.area = area
            return this
        }

        /**
         * Copies the values at the moment of the call, so setter calls made afterwards do not
         * affect configs already built, and one builder can produce several independent configs.
         */
        fun build(): TelemetryConfig {
            val entity = TelemetryConfigEntity(
                area = area,
                memoryCacheSize = memoryCacheSize,
                diskCacheSize = diskCacheSize,
                intervalSeconds = intervalSeconds,
                aggregationSize = aggregationSize,
                expirationSeconds = expirationSeconds,
                maxCustomDataSize = maxCustomDataSize,
                dataDiscardPolicy = dataDiscardPolicy,
                dataDiscardPercentage = dataDiscardPercentage,
                launchTraceId = launchTraceId,
            )
            return TelemetryConfig(entity)
        }

        fun setDataDiscardPercentage(dataDiscardPercentage: Int): Builder {
            this.dataDiscardPercentage = dataDiscardPercentage
            return this
        }

        fun setDataDiscardPolicy(dataDiscardPolicy: Int): Builder {
            this.dataDiscardPolicy = dataDiscardPolicy
            return this
        }

        fun setDiskCacheSize(diskCacheSize: Int): Builder {
            this.diskCacheSize = diskCacheSize
            return this
        }

        fun setExpirationSeconds(expirationSeconds: Int): Builder {
            this.expirationSeconds = expirationSeconds
            return this
        }

        fun setIntervalSeconds(intervalSeconds: Int): Builder {
            this.intervalSeconds = intervalSeconds
            return this
        }

        fun setLaunchTraceId(id: String): Builder {
            this.launchTraceId = id
            return this
        }

        fun setMaxCustomDataSize(maxCustomDataSize: Int): Builder {
            this.maxCustomDataSize = maxCustomDataSize
            return this
        }

        fun setMemoryCacheSize(memoryCacheSize: Int): Builder {
            this.memoryCacheSize = memoryCacheSize
            return this
        }

    }

}

/*
 * Holds process-wide state: the app context, an image helper, a lazily built image cache and one
 * activity lifecycle callback object. initialize must run before getContext, which reads a
 * lateinit field. The cache is created only when a helper is present, either in installHelper if
 * the helper reports ready, or later on demand through requireCache.
 */
package sdk.core

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import cacheapi.CacheApi
import imagecache.ImageCache
import imageloader.ImageHelper
import lifecycle.LifecycleCallbacks

@SuppressLint("StaticFieldLeak")
object SdkManager {
    private lateinit var appContext: Context
    private var helper: ImageHelper? = null
    private var cache: ImageCache? = null
    private var lifecycleCallbacks: LifecycleCallbacks? = null

    fun initialize(context: Context) {
        setContext(context)
        if (lifecycleCallbacks == null) {
            lifecycleCallbacks = LifecycleCallbacks()
        }
        // Throws ClassCastException unless the context is an Application, and smart-casts it for
        // the two calls below.
        context as Application
        // Unregistering first keeps repeated initialize calls from registering the same callbacks
        // twice.
        context.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
        context.registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    /**
     * Leaves the context and the lifecycle registration in place.
     */
    fun reset() {
        helper = null
        cache = null
    }

    fun configureHelper(configure: ImageHelper.Builder.() -> Unit) {
        val builder = ImageHelper.builder()
        configure(builder)
        installHelper(builder.build())
    }

    @JvmStatic
    fun installHelper(helper: ImageHelper) {
        this.helper = helper
        if (helper.isReady()) {
            ensureCache()
        }
    }

    fun peekHelper(): ImageHelper? = helper

    fun getHelper(): ImageHelper? = helper

    fun hasHelper(): Boolean = helper != null

    @JvmStatic
    fun requireCache(): CacheApi? {
        ensureCache()
        return cache
    }

    fun getCache(): ImageCache? = cache

    fun getContext(): Context = appContext

    fun setContext(context: Context) {
        this.appContext = context
    }

    fun setCache(cache: ImageCache?) {
        this.cache = cache
    }

    fun setHelper(helper: ImageHelper?) {
        this.helper = helper
    }

    fun ensureCache() {
        val readyHelper = getHelper() ?: return
        if (cache == null) {
            // The cache stays bound to the helper present at creation; a later helper replaces it
            // only after the cache is cleared by reset or setCache(null).
            cache = ImageCache(readyHelper)
        }
    }
}

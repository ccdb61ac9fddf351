/*
 * Gives access to sessions bound to an activity, a view group or a fragment, delegating to a
 * request-manager factory built for this loader. A builder, optionally configured through a
 * lambda, creates the loader instances.
 */
package imageloader

import requestmanager.CloudSession
import requestmanager.RequestManagerFactory
import requestfactory.DefaultRequestManagerFactory
import android.app.Activity
import android.view.ViewGroup
import androidx.fragment.app.Fragment

class ImageLoader : BaseImageLoader() {

    // 每次调用都创建新的工厂
    private val factory: RequestManagerFactory<CloudSession>
        get() = DefaultRequestManagerFactory(this)

    fun withActivity(activity: Activity): CloudSession {
        return factory.init(activity)
    }

    fun withViewGroup(group: ViewGroup): CloudSession {
        return factory.viewGroup(group)
    }

    fun withFragment(fragment: Fragment): CloudSession {
        return factory.fragment(fragment)
    }

    class Builder : BaseImageLoader.BaseBuilder<Builder, ImageLoader>() {
        override fun createInstance(): ImageLoader = ImageLoader()
    }

    companion object {

        /**
         * The lambda runs against a new builder before build, so every call returns a separately
         * built loader.
         */
        fun configure(obj: (Builder.() -> Unit)): ImageLoader {
            val builder = newBuilder()
            obj.invoke(builder)
            return builder.build()
        }

        @JvmStatic
        fun newBuilder() = Builder()
    }
}

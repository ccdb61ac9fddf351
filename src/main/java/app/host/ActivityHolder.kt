/*
 * Keeps a weak reference to an activity for a status host, and by default finds no status. Every
 * member first reads the shared m__m director and asks whether its own index is redirected. If it
 * is, the director's result is returned in place of the local one. Otherwise attachActivity stores
 * the activity that activity and requireActivity later read back.
 */
package app.host

import androidx.appcompat.app.AppCompatActivity
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import java.lang.ref.WeakReference
import kotlin.reflect.KClass
import util.EmptyArgs

abstract class ActivityHolder : StatusHost {

    companion object {
        // Hotfix patch hook; when set, calls may be redirected to a patch
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    /**
     * The reference is weak, so the holder never keeps a finished activity alive. It starts empty,
     * so reads return null until attachActivity runs, and again once the activity is collected.
     */
    private var activityRef = WeakReference<AppCompatActivity>(null)

    /**
     * This override uses its own redirect key and index, separate from the interface default;
     * unredirected it still returns null.
     */
    override fun <T : Status> getStatus(statusClass: KClass<T>): T? {
        val director = m__m
        if (director != null && director.isRedirect("1e8a21bb", 3)) {
            return director.invocationDispatch("1e8a21bb", 3, this, statusClass) as T?
        }
        return null
    }

    val activity: AppCompatActivity?
        get() {
            val director = m__m
            if (director != null && director.isRedirect("1e8a21bb", 1)) {
                return director.invocationDispatch("1e8a21bb", 1, this, *EmptyArgs.INSTANCE) as AppCompatActivity?
            }
            return activityRef.get()
        }

    val requireActivity: AppCompatActivity?
        get() {
            val director = m__m
            if (director != null && director.isRedirect("1e8a21bb", 0)) {
                return director.invocationDispatch("1e8a21bb", 0, this, *EmptyArgs.INSTANCE) as AppCompatActivity?
            }
            return activityRef.get()
        }

    /**
     * Each call replaces the reference, so the most recently attached activity wins.
     */
    fun attachActivity(lifecycleOwner: AppCompatActivity) {
        val director = m__m
        if (director != null && director.isRedirect("1e8a21bb", 2)) {
            director.invocationDispatch("1e8a21bb", 2, this, lifecycleOwner)
            return
        }
        activityRef = WeakReference(lifecycleOwner)
    }
}

/*
 * Base activity that keeps text at a font scale of 1, sets up language handling before creation,
 * brings back the blurred dialog background once attached, records itself as the current activity
 * and starts EnqueueService on resume, and tracks its decor view on start. Each override first
 * checks the shared static m__m. When it is set and isRedirect reports true for this class's id
 * and that method's index, the call goes to invocationDispatch and the local body, super call
 * included, is skipped. With m__m null, every method runs as written.
 */
package app.base

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.blur.BlurredBitmapDrawableCache
import app.customize.CustomizeLoader
import app.language2.installMultiLanguageFactory
import app.util.ActivityTracker
import app.util.ViewTracker
import com.landaren.zennorio.commonlib.service.EnqueueService
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

open class BaseActivity2 : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // A redirected call returns before anything else, so neither the language factory nor
        // super.onCreate runs here.
        val director = m__m
        if (director != null && director.isRedirect("-6ae099d7", 0)) {
            director.invocationDispatch("-6ae099d7", 0, this, savedInstanceState)
            return
        }
        // Installed ahead of super.onCreate, so it is in place before the superclass sets up the
        // activity.
        installMultiLanguageFactory()
        super.onCreate(savedInstanceState)
    }

    override fun getResources(): Resources {
        val director = m__m
        if (director != null && director.isRedirect("-6ae099d7", 2)) {
            return director.invocationDispatch("-6ae099d7", 2, this, *EmptyArgs.EMPTY) as Resources
        }
        // Every call checks the scale again. With a system font scale of 1.3, the configuration is
        // updated to 1; later calls find 1 and skip the update, so text size ignores the system
        // font setting.
        val r = super.getResources()
        if (r.configuration.fontScale != 1f) {
            val newConfig = Configuration()
            newConfig.fontScale = 1f
            r.updateConfiguration(newConfig, r.displayMetrics)
        }
        return r
    }

    override fun onAttachedToWindow() {
        val director = m__m
        if (director != null && director.isRedirect("-6ae099d7", 4)) {
            director.invocationDispatch("-6ae099d7", 4, this, *EmptyArgs.EMPTY)
            return
        }
        super.onAttachedToWindow()
        // Only an explicit true restores the drawable; a null config or a null dialog section
        // counts as off.
        if (CustomizeLoader.instance.config?.dialog?.blur == true) {
            BlurredBitmapDrawableCache.instance.restoreDrawable(this)
        }
    }

    override fun onResume() {
        val director = m__m
        if (director != null && director.isRedirect("-6ae099d7", 1)) {
            director.invocationDispatch("-6ae099d7", 1, this, *EmptyArgs.EMPTY)
            return
        }
        super.onResume()
        // Registered after super.onResume. startStop is skipped once isStopRequested reports true.
        ActivityTracker.instance.setActivity(this)
        if (!EnqueueService.isStopRequested()) {
            EnqueueService.startStop(this)
        }
    }

    /**
     * Empty name by default; subclasses override this to supply their own.
     */
    open fun getActivityName(): String {
        val director = m__m
        if (director != null && director.isRedirect("-6ae099d7", 5)) {
            return director.invocationDispatch("-6ae099d7", 5, this, *EmptyArgs.EMPTY) as String
        }
        return ""
    }

    /**
     * 是否在 onStart 时对 decorView 做字体处理，默认允许，子类可重写
     */
    open fun allowApplyFont(): Boolean {
        val director = m__m
        if (director != null && director.isRedirect("-6ae099d7", 6)) {
            return director.invocationDispatch("-6ae099d7", 6, this, *EmptyArgs.EMPTY) as Boolean
        }
        return true
    }

    override fun onStart() {
        val director = m__m
        if (director != null && director.isRedirect("-6ae099d7", 3)) {
            director.invocationDispatch("-6ae099d7", 3, this, *EmptyArgs.EMPTY)
            return
        }
        super.onStart()
        // The decor view is tracked only when a window exists and allowApplyFont allows it; a
        // subclass may override allowApplyFont to return false.
        if (allowApplyFont()) window?.decorView?.let { ViewTracker.track(it) }
    }

    companion object {
        /**
         * Shared by all instances. While it is null, every method runs its own body.
         */
        @JvmField
        var m__m: RuntimeDirector? = null
    }

}

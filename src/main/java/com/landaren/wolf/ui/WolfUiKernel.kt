/*
 * Runs a full-screen overlay window that stacks KernelView instances in one FrameLayout, next to a
 * FloatingView controller. initialize stores the Application and the main view and registers
 * ActivityTracker. toggle moves between STATE_INITIAL, STATE_SHOWN and STATE_HIDDEN, and builds
 * the main view on first use. showView creates a view by reflection and pushView attaches it; each
 * view's BackHandler calls popView, which takes the container out of the window once the stack is
 * empty. Process ON_STOP hides the controller and the overlay, and ON_START shows the controller
 * again.
 */
package com.landaren.wolf.ui

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import app.wolf.ActivityCallbacks
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import floatwindow.FloatingView
import java.lang.ref.WeakReference
import devtools.R as DevToolsResourceIds
import wolf.ui.UiUtils

object WolfUiKernel {
    /**
     * Created on first access with the stored Application, so setApplication or initialize must
     * run before anything reads controller, or the lateinit application throws.
     */
    private val controllerLazy by lazy { FloatingView(getApplication()) }

    private val controller: FloatingView
        get() {
            // Every method here follows the same pattern: when runtimeDirector is non-null and
            // isRedirect returns true for this key and index, the result comes from
            // invocationDispatch and the local body is skipped. With a null director the local
            // code runs.
            var runtimeDirector = runtimeDirector
            if (runtimeDirector?.isRedirect("1064a7e9", 4) == true) {
                return runtimeDirector.invocationDispatch("1064a7e9", 4, this, *arrayOf()) as FloatingView
            }

            return controllerLazy
        }

    /**
     * One shared container for all pushed views. It keeps its children and visibility across hide
     * and show, is added to the window in pushView or showMainView, and is removed only in
     * popView.
     */
    private val containerLazy by lazy {
        FrameLayout(getApplication()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            background = UiUtils.getDrawable(
                context, DevToolsResourceIds.drawable.wolf_transparent_black
            )
        }
    }


    private val container: FrameLayout
        get() {
            var runtimeDirector = runtimeDirector
            if (runtimeDirector?.isRedirect("1064a7e9", 5) == true) {
                return runtimeDirector.invocationDispatch("1064a7e9", 5, this, *arrayOf()) as FrameLayout
            }

            return containerLazy
        }


    /**
     * Attached to ProcessLifecycleOwner, so ON_START and ON_STOP follow the whole app entering
     * foreground or background, not any single activity.
     */
    private val applicationLifecycle = object : LifecycleObserver {

        private var runtimeDirector: RuntimeDirector? = null

        @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
        fun onBackground() {
            var runtimeDirector = runtimeDirector
            if (runtimeDirector?.isRedirect("4296f922", 1) == true) {
                runtimeDirector.invocationDispatch("4296f922", 1, this, *arrayOf())
                return
            }

            // Clears started before hiding, so the next onForeground can show the controller again
            // through startObserving.
            stopController()
            hideIfVisible()
        }


        @OnLifecycleEvent(value = Lifecycle.Event.ON_START)
        fun onForeground() {
            var runtimeDirector = runtimeDirector
            if (runtimeDirector?.isRedirect("4296f922", 0) == true) {
                runtimeDirector.invocationDispatch("4296f922", 0, this, *arrayOf())
                return
            }

            startObserving()
        }
    }


    private lateinit var application: Application
    private var runtimeDirector: RuntimeDirector? = null

    /**
     * Weak, so holding the last AppCompatActivity does not keep it from being collected; callers
     * must handle a cleared reference.
     */
    private var topActivity: WeakReference<Activity>? = null


    /**
     * Bottom view pushed by showMainView. It may be null, in which case toggle from STATE_INITIAL
     * only hides the controller.
     */
    private var mainView: KernelView? = null
    /**
     * True while the controller is shown and the observer is registered; it makes repeat
     * startObserving calls return early.
     */
    private var started = false


    const val STATE_INITIAL = 1

    const val STATE_HIDDEN = 2

    const val STATE_SHOWN = 3

    /**
     * The last element is the top view, and popView removes from the end.
     */
    private val viewStack = ArrayList<KernelView>()


    /**
     * Goes to STATE_SHOWN on every push, switches between SHOWN and HIDDEN through toggle and
     * hideIfVisible, and returns to STATE_INITIAL only when popView empties the stack.
     */
    private var state = STATE_INITIAL


    fun setApplication(application: Application) {
        var runtimeDirector = runtimeDirector
        if (runtimeDirector?.isRedirect("1064a7e9", 1) == true) {
            runtimeDirector.invocationDispatch("1064a7e9", 1, this, *arrayOf(application))
            return
        }

        this.application = application
    }

    fun getApplication(): Application {
        var runtimeDirector = runtimeDirector
        if (runtimeDirector?.isRedirect("1064a7e9", 0) == true) {
            return runtimeDirector.invocationDispatch("1064a7e9", 0, this, *arrayOf()) as Application
        }

        return application
    }

    fun getTopActivity(): WeakReference<Activity>? {
        var runtimeDirector = runtimeDirector
        if (runtimeDirector?.isRedirect("1064a7e9", 2) == true) {
            return runtimeDirector.invocationDispatch(
                "1064a7e9",
                2,
                this,
                *arrayOf()
            ) as WeakReference<Activity>?
        }

        return topActivity
    }

    fun setTopActivity(activity: WeakReference<Activity>?) {
        var runtimeDirector = runtimeDirector
        if (runtimeDirector?.isRedirect("1064a7e9", 3) == true) {
            runtimeDirector.invocationDispatch("1064a7e9", 3, this, *arrayOf(activity))
            return
        }

        topActivity = activity
    }


    /**
     * Instantiates the view when the class or its superclass implements [KernelView].
     */
    @Suppress("UNCHECKED_CAST")
    private fun createView(clazz: Class<out View>): KernelView? {
        var runtimeDirector = runtimeDirector
        if (runtimeDirector?.isRedirect("1064a7e9", 9) == true) {
            return runtimeDirector.invocationDispatch(
                "1064a7e9",
                9,
                this,
                *arrayOf(clazz)
            ) as KernelView?
        }

        // The class must declare KernelView directly or on its immediate superclass. A
        // subinterface of KernelView or a deeper ancestor does not match, and a match needs a
        // public constructor taking a Context, or getConstructor throws.
        var view: View? = null
        for (item in clazz.interfaces) {
            if (item == KernelView::class.java) {
                view = clazz.getConstructor(Context::class.java).newInstance(
                    getApplication()
                )
                break
            }
        }
        if (view == null) {
            // Example: a class extending a View subclass that implements KernelView is found on
            // this second pass.
            for (item in clazz.superclass!!.interfaces) {
                if (item == KernelView::class.java) {
                    view = clazz.getConstructor(Context::class.java).newInstance(
                        getApplication()
                    )
                    break
                }
            }
        }
        // A non-null view implements KernelView by this point, so the check only narrows the type
        // for the return.
        return if (view == null || view !is KernelView) {
            null
        } else {
            view
        }
    }


    fun toggle() {

        var runtimeDirector = runtimeDirector
        if (runtimeDirector?.isRedirect("1064a7e9", 10) == true) {
            runtimeDirector.invocationDispatch("1064a7e9", 10, this, *arrayOf())
            return
        }

        // Example: with mainView set, the first call attaches the overlay and ends in STATE_SHOWN,
        // the second hides it (STATE_HIDDEN), and the third makes it visible again without
        // rebuilding anything.
        when (state) {
            STATE_INITIAL -> showMainView()
            STATE_HIDDEN -> showContainer()
            STATE_SHOWN -> hideContainer()
            else -> {
                // no op
            }
        }
    }


    fun hideIfVisible() {

        var runtimeDirector = runtimeDirector
        if (runtimeDirector?.isRedirect("1064a7e9", 20) == true) {
            runtimeDirector.invocationDispatch("1064a7e9", 20, this, *arrayOf())
            return
        }

        // Acts only from STATE_SHOWN, so STATE_INITIAL is never turned into STATE_HIDDEN when no
        // overlay window exists.
        if (state != STATE_SHOWN) {
            return
        }

        hideContainer()
    }


    fun stopController() {

        var runtimeDirector = runtimeDirector
        if (runtimeDirector?.isRedirect("1064a7e9", 19) == true) {
            runtimeDirector.invocationDispatch("1064a7e9", 19, this, *arrayOf())
            return
        }

        // The lifecycle observer stays registered; only the controller is hidden.
        started = false
        controller.hide()
    }


    private fun popView() {

        var runtimeDirector = runtimeDirector
        if (runtimeDirector?.isRedirect("1064a7e9", 17) == true) {
            runtimeDirector.invocationDispatch("1064a7e9", 17, this, *arrayOf())
            return
        }

        // Removes only the top view, so lower views stay in the container. When the last one goes,
        // the container leaves the window and state returns to STATE_INITIAL, so the next toggle
        // rebuilds through showMainView.
        val index = viewStack.size - 1
        val view = viewStack.removeAt(index)
        container.removeView(view as View)
        if (viewStack.isEmpty()) {
            state = STATE_INITIAL
            windowManager.removeView(container)
        }
    }


    fun showView(clazz: Class<out View>?, params: Any? = null) {
        var runtimeDirector = runtimeDirector
        if (runtimeDirector?.isRedirect("1064a7e9", 7) == true) {
            runtimeDirector.invocationDispatch("1064a7e9", 7, this, *arrayOf(clazz, params))
            return
        }

        // A null class or one that createView rejects does nothing; params reach setEntryParams
        // before pushView attaches the view.
        if (clazz == null) {
            return
        }
        val view = createView(clazz) ?: return
        if (params != null) {
            view.setEntryParams(params)
        }
        pushView(view)
    }

    fun isShowing(): Boolean {
        var runtimeDirector = runtimeDirector
        if (runtimeDirector?.isRedirect("1064a7e9", 23) == true) {
            return runtimeDirector.invocationDispatch("1064a7e9", 23, this, *arrayOf()) as Boolean
        }

        // STATE_HIDDEN counts as not showing even though the container is still in the window.
        return state == STATE_SHOWN
    }

    fun initialize(application_: Application, view: KernelView?) {
        var runtimeDirector = runtimeDirector
        if (runtimeDirector?.isRedirect("1064a7e9", 6) == true) {
            runtimeDirector.invocationDispatch("1064a7e9", 6, this, *arrayOf(application_, view))
            return
        }

        // Each call registers a new ActivityTracker; the controller is not shown until
        // startObserving runs.
        setApplication(application_)
        mainView = view
        getApplication().registerActivityLifecycleCallbacks(ActivityTracker())
    }


    private fun createLayoutParams(): WindowManager.LayoutParams {
        var runtimeDirector = runtimeDirector
        if (runtimeDirector?.isRedirect("1064a7e9", 13) == true) {
            return runtimeDirector.invocationDispatch(
                "1064a7e9",
                13,
                this,
                *arrayOf()
            ) as WindowManager.LayoutParams
        }

        return WindowManager.LayoutParams().apply {
            // From Android O, app overlays must use TYPE_APPLICATION_OVERLAY, and older releases
            // fall back to the deprecated TYPE_SYSTEM_ERROR; either way addView needs the overlay
            // permission.
            type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                @Suppress("DEPRECATION")
                WindowManager.LayoutParams.TYPE_SYSTEM_ERROR
            }
            // No FLAG_NOT_FOCUSABLE or FLAG_NOT_TOUCHABLE is set, so this full-screen window takes
            // touches and input focus.
            flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
            format = PixelFormat.RGBA_8888
            gravity = Gravity.TOP or Gravity.START
            height = WindowManager.LayoutParams.MATCH_PARENT
            width = WindowManager.LayoutParams.MATCH_PARENT
            x = 0
            y = 0
            windowAnimations = android.R.style.Animation_Toast
        }
    }


    private fun pushView(view: KernelView) {
        var runtimeDirector = runtimeDirector
        if (runtimeDirector?.isRedirect("1064a7e9", 14) == true) {
            runtimeDirector.invocationDispatch("1064a7e9", 14, this, *arrayOf(view))
            return
        }

        // The view is stacked before the View check, so a KernelView that is not a View is
        // recorded but never attached or shown.
        viewStack.add(view)
        if (view !is View) {
            return
        }

        // Each pushed view gets its own BackHandler, whose onBack pops whatever view is on top of
        // the stack.
        bindEventListener(view)
        view.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ).apply {
            // The 50 dp top margin leaves a strip of the container background visible above each
            // view.
            topMargin = UiUtils.dpToPx(50f)
        }
        container.addView(view)
        // After showMainView the parent is already set; this adds the window when showView runs
        // while no overlay is attached.
        if (container.parent == null) {
            windowManager.addView(container, createLayoutParams())
        }
        // A push always ends in STATE_SHOWN, so it also reveals a hidden overlay.
        showContainer()
    }


    private val windowManager: WindowManager
        get() {
            var runtimeDirector = runtimeDirector
            if (runtimeDirector?.isRedirect("1064a7e9", 16) == true) {
                return runtimeDirector.invocationDispatch("1064a7e9", 16, this, *arrayOf()) as WindowManager
            }

            // Fetched from the Application on each access rather than from an Activity, so the
            // overlay is not tied to any activity window.
            return getApplication().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        }


    private fun registerLifecycleObserver() {

        var runtimeDirector = runtimeDirector
        if (runtimeDirector?.isRedirect("1064a7e9", 22) == true) {
            runtimeDirector.invocationDispatch("1064a7e9", 22, this, *arrayOf())
            return
        }

        val lifecycleOwner = ProcessLifecycleOwner.get()
        val observer = applicationLifecycle
        // Removing before adding keeps a single registration across repeated calls. Re-adding
        // replays lifecycle events up to the current state, which can call onForeground again, and
        // the started flag then makes startObserving return early.
        lifecycleOwner.lifecycle.removeObserver(observer)
        lifecycleOwner.lifecycle.addObserver(observer)
    }


    private fun showMainView() {
        var runtimeDirector = runtimeDirector
        if (runtimeDirector?.isRedirect("1064a7e9", 12) == true) {
            runtimeDirector.invocationDispatch("1064a7e9", 12, this, *arrayOf())
            return
        }

        // Hides the controller and clears started, so startObserving below shows it again; with no
        // View as mainView the method stops after hiding.
        stopController()
        val view = mainView
        if (view !is View) {
            return
        }

        // Attached before pushView, so pushView finds a parent and skips its own addView.
        windowManager.addView(container, createLayoutParams())
        // mainView is the instance just checked to be a View.
        pushView(mainView!!)
        startObserving()
    }


    private fun bindEventListener(view: KernelView) {
        var runtimeDirector = runtimeDirector
        if (runtimeDirector?.isRedirect("1064a7e9", 15) == true) {
            runtimeDirector.invocationDispatch("1064a7e9", 15, this, *arrayOf(view))
            return
        }

        view.eventListener = BackHandler()
    }


    fun startObserving() {
        var runtimeDirector = runtimeDirector
        if (runtimeDirector?.isRedirect("1064a7e9", 18) == true) {
            runtimeDirector.invocationDispatch("1064a7e9", 18, this, *arrayOf())
            return
        }

        if (started) {
            return
        }

        started = true
        controller.show()
        registerLifecycleObserver()
    }

    private fun showContainer() {
        var runtimeDirector = runtimeDirector
        if (runtimeDirector?.isRedirect("1064a7e9", 11) == true) {
            runtimeDirector.invocationDispatch("1064a7e9", 11, this, *arrayOf())
            return
        }

        state = STATE_SHOWN
        container.visibility = View.VISIBLE
    }

    private fun hideContainer() {
        var runtimeDirector = runtimeDirector
        if (runtimeDirector?.isRedirect("1064a7e9", 21) == true) {
            runtimeDirector.invocationDispatch("1064a7e9", 21, this, *arrayOf())
            return
        }

        state = STATE_HIDDEN
        container.visibility = View.GONE
    }


    private class BackHandler : KernelView.OnBackListener {

        private var runtimeDirector: RuntimeDirector? = null


        override fun onBack() {
            var runtimeDirector = runtimeDirector
            if (runtimeDirector?.isRedirect("-3ab82a13", 0) == true) {
                runtimeDirector.invocationDispatch("-3ab82a13", 0, this, *arrayOf())
                return
            }

            // Pops the shared stack's top view, not necessarily the view that owns this handler.
            popView()
        }
    }

    private class ActivityTracker : ActivityCallbacks() {

        companion object {
            @JvmStatic
            private var runtimeDirector: RuntimeDirector? = null
        }


        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            var runtimeDirector = runtimeDirector
            if (runtimeDirector?.isRedirect("11200ab8", 0) == true) {
                runtimeDirector.invocationDispatch(
                    "11200ab8",
                    0,
                    this,
                    *arrayOf(activity, savedInstanceState)
                )
                return
            }

            // Only AppCompatActivity instances are recorded, and other activities leave the
            // previous value in place. Creation and resume both update it, so the most recently
            // resumed one is kept.
            if (activity is AppCompatActivity) {
                setTopActivity(WeakReference(activity))
            }
        }


        override fun onActivityResumed(activity: Activity) {
            var runtimeDirector = runtimeDirector
            if (runtimeDirector?.isRedirect("11200ab8", 1) == true) {
                runtimeDirector.invocationDispatch("11200ab8", 1, this, *arrayOf(activity))
                return
            }

            if (activity is AppCompatActivity) {
                setTopActivity(WeakReference(activity))
            }
        }
    }
}

/*
 * Tip dialog showing an optional title and message with a close button, built on BaseDialog2.
 * width is applied to the content root in onCreate, while title and message are copied to their
 * views in onAttachedToWindow, so all three must be set before showing; later changes stay in the
 * fields only. CustomizeLoader's config may replace the content background, and the window gets a
 * transparent background and no animations. Every accessor and override may be redirected by
 * runtimeDirector, leaving the field untouched.
 */
package app.dialog

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.customize.CustomizeLoader
import app.ui.dialog.LayoutTipBinding
import app.util.EventBus
import app.util.ViewTracker
import com.landaren.zennorio.commonlib.utils.dp
import com.landaren.zennorio.commonlib.utils.dpToPx
import com.landaren.zennorio.commonlib.utils.onClick
import com.landaren.zennorio.commonlib.utils.setGone
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import app.log.SoraLog
import util.EmptyArgs
import app.R

class TitleMessageDialog(activity: AppCompatActivity) : BaseDialog2(activity) {

    companion object {
        @JvmField
        var runtimeDirector: RuntimeDirector? = null
    }

    /**
     * Narrows the inherited activity to AppCompatActivity, holding the object given to the
     * constructor.
     */
    override val activity: AppCompatActivity = activity

    private lateinit var binding: LayoutTipBinding

    /**
     * Held in pixels, with 280 dp converted when the dialog is built. Only onCreate reads it.
     */
    var width = 280.dpToPx()
        set(value) {
            val runtimeDirector = runtimeDirector
            if (runtimeDirector?.isRedirect("12233743", 5) == true) {
                runtimeDirector.invocationDispatch("12233743", 5, this, value)
                return
            }
            field = value
        }
        get() {
            val runtimeDirector = runtimeDirector
            if (runtimeDirector?.isRedirect("12233743", 4) == true) {
                return runtimeDirector.invocationDispatch("12233743", 4, this, *EmptyArgs.EMPTY) as Int
            }
            return field
        }

    /**
     * Empty means no title: onAttachedToWindow then sets the title view gone instead of giving it
     * text.
     */
    var title: String = ""
        set(value) {
            val runtimeDirector = runtimeDirector
            if (runtimeDirector?.isRedirect("12233743", 1) == true) {
                runtimeDirector.invocationDispatch("12233743", 1, this, value)
                return
            }
            field = value
        }
        get() {
            val runtimeDirector = runtimeDirector
            if (runtimeDirector?.isRedirect("12233743", 0) == true) {
                return runtimeDirector.invocationDispatch("12233743", 0, this, *EmptyArgs.EMPTY) as String
            }
            return field
        }

    /**
     * Accepts any CharSequence, including styled text. An empty one sets tvContent gone in the
     * same way.
     */
    var message: CharSequence = ""
        set(value) {
            val runtimeDirector = runtimeDirector
            if (runtimeDirector?.isRedirect("12233743", 3) == true) {
                runtimeDirector.invocationDispatch("12233743", 3, this, value)
                return
            }
            field = value
        }
        get() {
            val runtimeDirector = runtimeDirector
            if (runtimeDirector?.isRedirect("12233743", 2) == true) {
                return runtimeDirector.invocationDispatch("12233743", 2, this, *EmptyArgs.EMPTY) as CharSequence
            }
            return field
        }

    override fun onAttachedToWindow() {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector?.isRedirect("12233743", 6) == true) {
            runtimeDirector.invocationDispatch("12233743", 6, this, *EmptyArgs.EMPTY)
            return
        }
        super.onAttachedToWindow()

        if (title.isNotEmpty()) {
            binding.tvTitle.text = title
        } else {
            binding.tvTitle.setGone()
        }
        if (message.isNotEmpty()) {
            binding.tvContent.text = message
        } else {
            binding.tvContent.setGone()
        }

        window?.decorView?.let {
            ViewTracker.instance.track(it)
        }

        EventBus.instance.post(QueueEvent())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector?.isRedirect("12233743", 7) == true) {
            runtimeDirector.invocationDispatch("12233743", 7, this, savedInstanceState)
            return
        }
        super.onCreate(savedInstanceState)

        binding = LayoutTipBinding.inflate(layoutInflater, window?.decorView as? ViewGroup, false)
        setContentView(binding.root)

        binding.contentRoot.let {
            // If contentRoot has no layout params, the apply is skipped and its width stays as
            // inflated. Otherwise the same params object is changed and reassigned, so the new
            // width takes effect.
            it.layoutParams = it.layoutParams?.apply {
                // Qualified with this@, because a plain width inside apply would be the
                // LayoutParams field.
                width = this@TitleMessageDialog.width
            }
        }

        // A null config, dialog or background leaves the layout's own background in place.
        CustomizeLoader.instance.config?.dialog?.background?.let {
            binding.contentRoot.background = GradientDrawable().apply {
                // solid must be a string that Color.parseColor accepts, such as #RRGGBB, or it
                // throws IllegalArgumentException. radius needs at least four entries, in
                // GradientDrawable order: top-left, top-right, bottom-right, bottom-left. For
                // example, [8, 8, 0, 0] rounds only the top corners.
                setColor(Color.parseColor(it.solid))
                // Each corner takes its radius for both the x and the y axis
                cornerRadii = floatArrayOf(
                    it.radius[0].dp, it.radius[0].dp, it.radius[1].dp, it.radius[1].dp,
                    it.radius[2].dp, it.radius[2].dp, it.radius[3].dp, it.radius[3].dp
                )
            }
        }

        window?.run {
            setBackgroundDrawableResource(R.color.transparent)
            setWindowAnimations(R.style.NoAnimationDialog)
        }

        binding.btnClose.onClick {
            dismiss()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector?.isRedirect("12233743", 8) == true) {
            runtimeDirector.invocationDispatch("12233743", 8, this, hasFocus)
            return
        }
        super.onWindowFocusChanged(hasFocus)
        if (!hasFocus) {
            return
        }
        window?.decorView?.let {
            // A decor view still zero in either size after gaining focus never laid out. This is
            // logged as an error and one new layout pass is requested, with no retry here.
            if (it.height == 0 || it.width == 0) {
                SoraLog.e("Dialog decor view should layout!")
                it.requestLayout()
            }
        }
    }
}

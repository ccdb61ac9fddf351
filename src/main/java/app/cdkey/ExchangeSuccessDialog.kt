/*
 * Shows a confirmation dialog that the user can close only with its confirm button. onCreate
 * inflates the view binding, sets it as the content, and then may restyle the root container from
 * the customize config. When the static runtimeDirector is set and reports a redirect for index 0,
 * onCreate hands the call to invocationDispatch and returns, so nothing is inflated and binding
 * stays uninitialized.
 */
package app.cdkey

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.binding.ExchangeSuccessDialogBinding
import app.customize.CustomizeLoader
import app.dialog.BaseDialog2
import com.landaren.zennorio.commonlib.utils.dpToPx
import com.landaren.zennorio.commonlib.utils.setOnClick
import com.landaren.hotfix.runtime.patch.RuntimeDirector

class ExchangeSuccessDialog(
    override val activity: AppCompatActivity,
) : BaseDialog2(activity) {

    private lateinit var binding: ExchangeSuccessDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Hotfix redirect
        val director = runtimeDirector
        if (director != null && director.isRedirect("70aba61d", 0)) {
            director.invocationDispatch("70aba61d", 0, this, savedInstanceState)
            return
        }
        super.onCreate(savedInstanceState)
        binding = ExchangeSuccessDialogBinding.inflate(
            layoutInflater,
            window?.decorView as? ViewGroup,
            false
        )
        setContentView(binding.root)

        // The background is replaced only when the config has a dialog background.
        // Color.parseColor throws IllegalArgumentException on an unparseable solid string. radius
        // needs at least four entries, or indexing throws. GradientDrawable reads cornerRadii as
        // top-left, top-right, bottom-right and bottom-left x/y pairs. For example, radius [8, 8,
        // 0, 0] rounds only the two top corners, by the pixel value of 8dp.
        CustomizeLoader.instance.getConfig()?.dialog?.background?.let {
            val gradientDrawable = GradientDrawable()
            gradientDrawable.setColor(Color.parseColor(it.solid))
            // Each corner radius is applied to both its x and y components
            gradientDrawable.cornerRadii = intArrayOf(
                it.radius[0].dpToPx(),
                it.radius[0].dpToPx(),
                it.radius[1].dpToPx(),
                it.radius[1].dpToPx(),
                it.radius[2].dpToPx(),
                it.radius[2].dpToPx(),
                it.radius[3].dpToPx(),
                it.radius[3].dpToPx(),
            ).map { it.toFloat() }.toFloatArray()
            binding.rootContainer.background = gradientDrawable
        }

        // This blocks both the back key and touches outside the dialog.
        setCancelable(false)

        binding.exchangeSuccessConfirm.setOnClick {
            dismiss()
        }
    }

    companion object {
        @JvmField
        var runtimeDirector: RuntimeDirector? = null
    }
}

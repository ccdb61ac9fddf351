/*
 * Draws one background-choice row made of a title, an image loaded through SafeGlide, a selection
 * icon and a background view whose fill and stroke colours follow the selected state. The layout
 * is inflated into this ConstraintLayout once, at construction, and bind may run many times as the
 * row is reused. For that reason, both branches of the selection check set the icon, typeface,
 * text colour, fill and stroke, so no state from an earlier bind remains.
 */
package com.landaren.combo.widget.hkrpg.bg

import com.bumptech.glide.load.engine.DiskCacheStrategy
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.landaren.combo.widget.ResourceIds
import com.landaren.combo.widget.base.SafeGlide
import com.landaren.combo.widget.databinding.ComboWidgetHkrpgLayoutCalendarSettingsDetailItemBinding
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import kotlin.jvm.JvmOverloads

class SRCSettingsItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {


    /**
     * Inflated with this view as the parent, so the binding's views sit inside this
     * ConstraintLayout.
     */
    private val binding = ComboWidgetHkrpgLayoutCalendarSettingsDetailItemBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    /**
     * view绑定数据
     */
    fun bind(name: String, imageSrc: Any, selected: Boolean, isDefault: Boolean) {


        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            runtimeDirector.invocationDispatch(0, this, arrayOf(name, imageSrc, selected, isDefault))
            return
        }


        binding.titleView.text = name


        // Default images skip Glide's disk and memory caches, so each bind reloads the source,
        // while other images keep normal caching. Both cases use the same error drawable as the
        // placeholder while loading.
        if (isDefault) {
            val placeHolder = ResourceIds.drawable.combo_widget_hkrpg_bg_setting_image_error
            // Every step uses a safe call, so if SafeGlide.with returns null nothing is loaded and
            // the image view keeps its earlier content.
            SafeGlide.with(context)?.load(imageSrc)?.diskCacheStrategy(DiskCacheStrategy.NONE)?.skipMemoryCache(true)?.placeholder(placeHolder)
                ?.into(binding.imageView)
        } else {
            val placeHolder = ResourceIds.drawable.combo_widget_hkrpg_bg_setting_image_error
            SafeGlide.with(context)?.load(imageSrc)?.placeholder(placeHolder)?.into(binding.imageView)
        }

        // A selected row shows the icon, a bold dark title, and one colour for both fill and
        // stroke. An unselected row resets each of these, which recycled rows need.
        if (selected) {
            binding.selectIcon.isVisible = true
            binding.titleView.setTextColor(Color.parseColor("#1D1D1D"))
            binding.titleView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            binding.bgView.setBackgroundColor(Color.parseColor("#FFC870"))
            binding.bgView.setStrokeColor(Color.parseColor("#FFC870"))
        } else {
            binding.selectIcon.isVisible = false
            binding.titleView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            binding.bgView.setBackgroundColor(Color.parseColor("#454950"))
            binding.bgView.setStrokeColor(Color.parseColor("#454950"))
            // The unselected title colour comes from a colour resource resolved against this
            // view's context, unlike the literal colours above.
            binding.titleView.setTextColor(
                ContextCompat.getColor(context, ResourceIds.color.combo_widget_gray_0_light)
            )
        }
    }

    /**
     * Read only by bind, at index 0.
     */
    companion object {
        // 热修复重定向入口
        @JvmField
        var m__m: RuntimeDirector? = null
    }

}

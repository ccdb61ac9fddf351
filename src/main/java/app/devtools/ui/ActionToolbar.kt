/*
 * A fixed-height toolbar view showing a title, a back icon that reports clicks to an optional
 * listener, and one optional right-hand action button. Both constructors run initView, which
 * inflates the layout into this view and sets its size and background.
 */
package app.devtools.ui

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import devtools.R as DevToolsResourceIds
import app.devtools.ui2.WolfActionBarBinding
import wolf.ui.UiUtils

class ActionToolbar:RelativeLayout {

    interface ActionListener {
        fun onAction()
    }

    private lateinit var binding:WolfActionBarBinding

    var actionListener:ActionListener? = null

    constructor(context: Context):super(context){
        initView()
    }

    constructor(context: Context, attributeSet: AttributeSet):super(context, attributeSet){
        initView()
    }

    fun initView(){
        // The layout is inflated with this view as parent, so its children are added here
        // directly.
        binding = WolfActionBarBinding.inflate(LayoutInflater.from(context), this)

        layoutParams = LayoutParams(-1, UiUtils.dpToPx(50f))
        background = UiUtils.getDrawable(context, DevToolsResourceIds.color.wolf_material_primary)

        UiUtils.throttleClick(binding.wolfIvBack) {
            // With no listener set, the throttled click does nothing.
            actionListener?.onAction()
        }
        binding.wolfActionBarFakeEt.inputType = InputType.TYPE_NULL
    }

    fun setTitle(title:String){
        binding.wolfTvTitle.text = title
    }

    fun addRightButton(iconRes:Int, clickCallback:()->Unit){
        binding.wolfIvOperation.visibility = VISIBLE
        binding.wolfIvOperation.setImageDrawable(UiUtils.getDrawable(context, iconRes))
        // Each call replaces the icon and click handler, so the bar only ever holds one right
        // button.
        binding.wolfIvOperation.setOnClickListener { clickCallback() }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Focus moves to the hidden field 500 ms after attachment, and only when it does not
        // already have it.
        postDelayed({
            if (!binding.wolfActionBarFakeEt.hasFocus()){
                binding.wolfActionBarFakeEt.requestFocus()
            }
        }, 500L)
    }
}

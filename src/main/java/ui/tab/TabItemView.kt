/*
 * A single tab cell that inflates TabItemBinding into itself and sets the title size in sp from
 * the constructor, with a default of 16. A selected tab is shown with a simulated bold weight and
 * black text. An unselected tab uses the comm_text_first colour without bold. setPosition does
 * nothing.
 */
package ui.tab

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.appcontext.ViewUtils2
import common.R
import databinding.TabItemBinding

class TabItemView(
    context: Context,
    textSizeSp: Float = 16f
) : FrameLayout(context),TabItemView2 {


    /**
     * attachToRoot is true, so the inflated layout becomes this FrameLayout's child.
     */
    private val binding: TabItemBinding =
        TabItemBinding.inflate(LayoutInflater.from(context), this, true)


    init {
        binding.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp)
    }

    /**
     * GONE also frees the icon's space in the layout.
     */
    override fun hideIcon(){
        binding.iconView.visibility = GONE
    }

    override fun showIcon(){
        binding.iconView.visibility = VISIBLE
    }

    override fun setPosition(position: Int) {

    }

    override fun getTabTextScaleWhenSelected():Float{
        return -1f
    }

    override fun setSelectedStatus(selected: Boolean) {
        if (selected) {
            // Setting fake bold on the paint thickens the strokes without needing a bold typeface.
            binding.titleView.paint.isFakeBoldText = true
            binding.titleView.setTextColor(ViewUtils2.getColor(context, R.color.black))
        } else {
            binding.titleView.paint.isFakeBoldText = false
            binding.titleView.setTextColor(ViewUtils2.getColor(context, R.color.comm_text_first))
        }
    }

    override fun setTitle(title: String) {
        binding.titleView.setText(title)
    }


}

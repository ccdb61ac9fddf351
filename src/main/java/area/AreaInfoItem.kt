/*
 * A list row that shows one AreaInfo region option, filled by onItemSelected from ViewTypeAdapter.
 * Binding sets the recommend label, the localized name and the selected state. It also picks
 * background corners and padding from the row's position in the adapter's data, so the first and
 * last rows round off the group. Clicking a row makes its entry the only selected one and redraws
 * every row. Both binding and click first check the companion's m__m and may hand the call off and
 * return early.
 */
package area

import adapter.ViewTypeAdapter
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.widget.AbsListView
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.binding.AreaInfoItemBinding
import com.landaren.zennorio.commonlib.utils.dpToPx
import com.landaren.zennorio.commonlib.utils.setOnClickThrottledDefault
import com.landaren.zennorio.main.area.AreaInfo
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import adapter.ItemSelectionListener
import app.language2.MultiLanguageManager
import res.R
import util.EmptyArgs

class AreaInfoItem(context: Context, private val adapter: ViewTypeAdapter<AreaInfo>) :
    FrameLayout(context), ItemSelectionListener<AreaInfo> {

    private val binding = AreaInfoItemBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Uses AbsListView.LayoutParams so the row can sit in a list-type view: full width, height
        // set by its content.
        layoutParams = AbsListView.LayoutParams(
            AbsListView.LayoutParams.MATCH_PARENT,
            AbsListView.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onItemSelected(data: AreaInfo, position: Int) {
        // When m__m is set and isRedirect returns true for this key, the call and its arguments go
        // to invocationDispatch and none of the binding below runs.
        m__m?.let { director ->
            if (director.isRedirect("110c0b89", 0)) {
                director.invocationDispatch("110c0b89", 0, this, data, position)
                return
            }
        }
        if (data.isRecommend) {
            binding.recommendText.setBackgroundResource(R.drawable.label_area_recommend)
            binding.recommendText.text =
                MultiLanguageManager.getText("area_select_recommended", "")
        } else {
            // Cleared explicitly so a reused row does not keep the label of an earlier recommended
            // entry.
            binding.recommendText.background = null
            binding.recommendText.text = ""
        }
        binding.nameText.text = MultiLanguageManager.getText(data.i18nKey, "")
        binding.areaLayout.isSelected = data.selected
        binding.radioButton.isChecked = data.selected

        // A new drawable is built on each bind, so shapes from other positions never carry over.
        val background = GradientDrawable()
        background.setColor(ContextCompat.getColor(context, R.color.gray_gray07))
        // cornerRadii holds x,y pairs for the top-left, top-right, bottom-right and bottom-left
        // corners. The first row rounds its top corners by 4dp and the last row its bottom ones.
        // In a one-item list, position 0 takes this branch, so only the top corners are rounded.
        if (position == 0) {
            background.cornerRadii = floatArrayOf(
                dpToPx(4).toFloat(), dpToPx(4).toFloat(), dpToPx(4).toFloat(), dpToPx(4).toFloat(),
                0f, 0f, 0f, 0f
            )
        } else if (position == adapter.data.size - 1) {
            background.cornerRadii = floatArrayOf(
                0f, 0f, 0f, 0f,
                dpToPx(4).toFloat(), dpToPx(4).toFloat(), dpToPx(4).toFloat(), dpToPx(4).toFloat()
            )
        } else {
            background.cornerRadii = floatArrayOf(
                0f, 0f, 0f, 0f,
                0f, 0f, 0f, 0f
            )
        }
        this.background = background

        // The first row gets 16dp above and below; every other row gets only 16dp below, keeping
        // the spacing between rows even.
        if (position == 0) {
            this.setPadding(0, dpToPx(16), 0, dpToPx(16))
        } else {
            this.setPadding(0, 0, 0, dpToPx(16))
        }

        // 取消其他区域的选中状态，只选中当前区域
        setOnClickThrottledDefault {
            // The same redirection check runs on each click, under its own key, with no arguments
            // passed on.
            m__m?.let { director ->
                if (director.isRedirect("-25c067b1", 0)) {
                    director.invocationDispatch("-25c067b1", 0, this, EmptyArgs.EMPTY)
                    return@setOnClickThrottledDefault
                }
            }
            // Every entry is unselected and only this one marked; notifyDataSetChanged then
            // rebinds all rows, so each radio button shows the new flags.
            adapter.data.forEach {
                it.selected = false
            }
            data.selected = true
            adapter.notifyDataSetChanged()
        }
    }

    companion object {

        /**
         * Exposed as a static field through JvmField; while it stays null, no call is redirected.
         */
        @JvmField
        var m__m: RuntimeDirector? = null

    }
}

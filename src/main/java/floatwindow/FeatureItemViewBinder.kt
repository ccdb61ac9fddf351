package floatwindow

import adapter.ItemSelectionListener
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.config.MenuItem
import app.devtools.ui2.MainFeatureViewBinding
import wolf.ui.UiUtils
import wolf.ui.WolfUiManager

/**
 * One entry of the developer panel's grid: the page's icon and title. A tap runs the entry's
 * action and opens its page.
 */
class FeatureItemViewBinder(context: Context) : FrameLayout(context), ItemSelectionListener<MenuItem> {

    private val binding = MainFeatureViewBinding.inflate(LayoutInflater.from(context), this)
    private var item: MenuItem? = null

    init {
        setOnClickListener {
            item?.let {
                it.action()
                WolfUiManager.openPage(it.destination)
            }
        }
    }

    override fun onItemSelected(item: MenuItem, index: Int) {
        this.item = item
        binding.icon.setImageDrawable(UiUtils.getDrawable(context, item.icon))
        binding.nameText.text = item.title
    }
}

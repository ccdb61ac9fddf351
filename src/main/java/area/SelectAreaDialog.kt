package area

import adapter.ViewTypeAdapter
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.SelectAreaDialogBinding
import app.dialog.BaseDialog2
import app.language2.MultiLanguageManager
import com.landaren.zennorio.commonlib.utils.setGone
import com.landaren.zennorio.commonlib.utils.setVisibleOrGone
import com.landaren.zennorio.main.area.AreaInfo

/**
 * The area picker: one row per area (AreaInfoItem), the previously chosen or the first area
 * selected; confirming hands the selected area to [onConfirm], the close button (shown unless
 * [isClosable] is false) calls [onClosed]. Both dismiss the dialog.
 */
class SelectAreaDialog(
    activity: AppCompatActivity,
    private val areaList: List<AreaInfo>,
    private val onConfirm: (AreaInfo) -> Unit = {},
    private val onClosed: () -> Unit = {}
) : BaseDialog2(activity) {

    private lateinit var binding: SelectAreaDialogBinding

    /** Shows the hint title ("select an area") instead of the plain one. */
    var isHintShown = false

    /** Whether the dialog has a close button; without one an area must be picked. */
    var isClosable = true

    private var confirmText: CharSequence? = null

    fun setConfirmText(text: CharSequence) {
        confirmText = text
        if (::binding.isInitialized) binding.btnConfirmSelectArea.text = text
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SelectAreaDialogBinding.inflate(layoutInflater, window?.decorView as? ViewGroup, false)
        setContentView(binding.root)
        setCancelable(false)
        if (areaList.none { it.selected }) areaList.firstOrNull()?.selected = true
        val adapter = AreaAdapter(this)
        binding.rvAreaList.layoutManager = LinearLayoutManager(context)
        binding.rvAreaList.adapter = adapter
        binding.tvSelectAreaTitle.text = MultiLanguageManager.getText(
            if (isHintShown) "area_select_hint" else "area_select_title", ""
        )
        binding.btnConfirmSelectArea.text = confirmText ?: MultiLanguageManager.getText("ok", "")
        binding.btnCloseSelectAreaDialog.setVisibleOrGone(isClosable)
        binding.btnCloseSelectAreaDialog.setOnClickListener {
            dismiss()
            onClosed()
        }
        binding.btnConfirmSelectArea.setOnClickListener {
            val selected = adapter.data.firstOrNull { it.selected } ?: return@setOnClickListener
            dismiss()
            onConfirm(selected)
        }
        if (areaList.isEmpty()) binding.btnConfirmSelectArea.setGone()
    }

    /** Rows are AreaInfoItems, which select their area through this adapter's data. */
    private class AreaAdapter(dialog: SelectAreaDialog) :
        ViewTypeAdapter<AreaInfo>(dialog.context, dialog.areaList) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(AreaInfoItem(parent.context, this))

        override fun getItemViewType(position: Int): Int = 0
    }
}

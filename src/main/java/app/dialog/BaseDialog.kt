/*
 * A dialog that builds its view late: callers set the title, button labels, callbacks, width and
 * content beforehand, and the setContentView overrides only store the content. onCreate inflates
 * the DialogBaseBinding frame, copies the side-by-side button look, wires the clicks, adds the
 * stored content and then runs onInit. refreshLayout runs on attach to the window and through
 * refreshView or updateCancelVisibility. It picks a vertical or side-by-side button row and
 * applies the texts, the content's max height and the width. show does nothing once the activity
 * is destroyed or finishing.
 */
package app.dialog

import android.app.Activity
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import app.R
import app.customize.CustomizeLoader
import app.language2.MultiLanguageManager
import app.log.SoraLog
import app.ui.dialog.DialogBaseBinding
import app.util.getColorCompat
import app.util.getShorterSide
import com.landaren.zennorio.commonlib.utils.dpToPx
import com.landaren.zennorio.commonlib.utils.visible

open class BaseDialog(
    activity: Activity
) : BaseDialog2(activity) {
    @set:JvmName("setOnEnsureValue")
    var onEnsure: () -> Unit = {}
    @set:JvmName("setOnCancelValue")
    var onCancel: () -> Unit = {}
    @set:JvmName("setOnCloseValue")
    var onClose: () -> Unit = {}
    @set:JvmName("setCancelVisibleValue")
    var isCancelVisible = true
    @set:JvmName("setCloseIconVisibleValue")
    var isCloseIconVisible = false
    /**
     * Has no JvmName because no explicit setter function is declared for it.
     */
    var isShowTitle = true
    @set:JvmName("setDismissOnClickValue")
    var isDismissOnClick = true
    @set:JvmName("setForceVerticalValue")
    var isForceVertical = false
    /**
     * Written onto contentRoot's layout params in refreshLayout.
     */
    @set:JvmName("setWidthValue")
    var width = 285.dpToPx()
    @set:JvmName("setConfirmTextValue")
    var confirmText = MultiLanguageManager.getText("ensure")
    @set:JvmName("setCancelTextValue")
    var cancelText = MultiLanguageManager.getText("cancel")
    @set:JvmName("setTitleTextValue")
    var titleText = ""

    // The setters the callers use, as functions.
    fun setOnEnsure(value: () -> Unit) {
        onEnsure = value
    }

    fun setOnCancel(value: () -> Unit) {
        onCancel = value
    }

    fun setOnClose(value: () -> Unit) {
        onClose = value
    }

    fun setDismissOnClick(value: Boolean) {
        isDismissOnClick = value
    }

    fun setForceVertical(value: Boolean) {
        isForceVertical = value
    }

    fun setWidth(value: Int) {
        width = value
    }

    fun setCancelVisible(value: Boolean) {
        isCancelVisible = value
    }

    fun setCloseIconVisible(value: Boolean) {
        isCloseIconVisible = value
    }

    fun setConfirmText(value: String) {
        confirmText = value
    }

    fun setCancelText(value: String) {
        cancelText = value
    }

    fun setTitleText(value: String) {
        titleText = value
    }

    /**
     * confirmTextStyle is read only in onCreate, so changing it after creation does not recolor
     * the button.
     */
    fun setConfirmTextStyle(value: Int) {
        confirmTextStyle = value
    }

    private lateinit var binding: DialogBaseBinding
    private var onInit: () -> Unit = {}
    @set:JvmName("setConfirmTextStyleValue")
    var confirmTextStyle = R.color.text_btn_style2

    /**
     * Content kept until onCreate adds it. A stored view wins over contentLayoutId, and an id of 0
     * means no layout.
     */
    private var contentView: View? = null
    private var contentLayoutParams: ViewGroup.LayoutParams? = null
    private var contentLayoutId = 0

    // The buttons' side-by-side look from the layout, which the vertical layout overwrites.
    private lateinit var rowConfirmParams: LinearLayout.LayoutParams
    /**
     * Filled in onCreate before any refresh. The horizontal branch restores these because the
     * vertical branch edits the live params in place and clears the cancel button's drawables.
     */
    private lateinit var rowCancelParams: LinearLayout.LayoutParams
    private var rowCancelBackground: Drawable? = null
    private var rowCancelForeground: Drawable? = null
    private var rowCancelTextColors: ColorStateList? = null

    /**
     * Both accessors read the lateinit binding, so they throw if used before onCreate.
     */
    fun contentLayout(): ViewGroup = binding.contentLayout

    /** The area the dialog's content view or layout is put in. */
    val contentContainer: ViewGroup
        get() = binding.contentLayout

    fun setOnInit(onInit: () -> Unit) {
        this.onInit = onInit
    }

    /**
     * Measures with a fresh default Paint, not the TextView's paint, and compares the raw pixel
     * width with widthDp unconverted. For example, a label measuring 90 px returns true for 84.
     */
    private fun isTextWiderThan(text: String, widthDp: Int): Boolean {
        val paint = Paint()
        val rect = Rect()
        paint.getTextBounds(text, 0, text.length, rect)
        val width = rect.width()
        SoraLog.d("text width = $width")
        return width > widthDp
    }

    /**
     * Buttons go vertical when forced, when either label is wider than 84, or when cancel is
     * hidden. For example, "OK" plus a 120 px cancel label gives a vertical stack.
     */
    private fun refreshLayout() {
        // Buttons sit side by side only when both labels are short and the cancel button is shown
        if (isForceVertical || isTextWiderThan(
                confirmText, 84
            ) || isTextWiderThan(cancelText, 84) || !isCancelVisible
        ) {
            // Vertical look: full-width 40dp buttons with 15dp side margins. The cancel button
            // loses its background and foreground and becomes text only.
            binding.btnList.orientation = LinearLayout.VERTICAL
            binding.confirmTv.layoutParams = (binding.confirmTv.layoutParams as MarginLayoutParams).apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = 40.dpToPx()
                setMarginEnd(15.dpToPx())
                setMarginStart(15.dpToPx())
            }

            binding.cancelTv.layoutParams = (binding.cancelTv.layoutParams as MarginLayoutParams).apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = 40.dpToPx()
                setMarginEnd(15.dpToPx())
                setMarginStart(15.dpToPx())
                topMargin = 7.dpToPx()
                bottomMargin = 7.dpToPx()
            }

            binding.cancelTv.background = null
            binding.cancelTv.foreground = null
            // The first matching state wins, so the pressed color applies while pressed and the
            // normal color otherwise.
            binding.cancelTv.setTextColor(
                ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_pressed),
                        intArrayOf(-android.R.attr.state_pressed)
                    ), intArrayOf(
                        ContextCompat.getColor(context, R.color.text_brand_4_pressed),
                        ContextCompat.getColor(context, R.color.text_brand_4)
                    )
                )
            )

            // Bottom padding is 0 while cancel is shown, since cancel carries its own 7dp bottom
            // margin, and 20dp when it is hidden.
            binding.contentRoot.setPadding(
                binding.contentRoot.paddingLeft,
                binding.contentRoot.paddingTop,
                binding.contentRoot.paddingRight,
                if (isCancelVisible) 0 else 20.dpToPx()
            )
        } else {
            binding.btnList.orientation = LinearLayout.HORIZONTAL
            // Fresh copies are used so the next vertical pass, which mutates params in place,
            // cannot alter the saved snapshot.
            binding.confirmTv.layoutParams = LinearLayout.LayoutParams(rowConfirmParams)
            binding.cancelTv.layoutParams = LinearLayout.LayoutParams(rowCancelParams)
            binding.cancelTv.background = rowCancelBackground
            binding.cancelTv.foreground = rowCancelForeground
            binding.cancelTv.setTextColor(rowCancelTextColors)
            binding.contentRoot.setPadding(
                binding.contentRoot.paddingLeft,
                binding.contentRoot.paddingTop,
                binding.contentRoot.paddingRight,
                20.dpToPx()
            )
        }

        binding.titleTv.isVisible = isShowTitle
        binding.titleTv.text = titleText
        binding.confirmTv.text = confirmText
        binding.cancelTv.text = cancelText
        // Only portrait and landscape are handled. Any other value leaves mMaxHeight as it was.
        when (context.resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                binding.contentLayoutParent.mMaxHeight = 210.dpToPx()
            }

            Configuration.ORIENTATION_LANDSCAPE -> {
                // With a shorter side of 360dp, the max height is 160dp. coerceAtLeast keeps very
                // small screens at 0 instead of a negative height.
                val maxH = activity.getShorterSide() - 200.dpToPx()
                binding.contentLayoutParent.mMaxHeight = maxH.coerceAtLeast(0)
            }
        }

        binding.contentRoot.apply {
            // The existing params object is edited and reassigned, which makes the view lay out
            // again with the new width.
            layoutParams = layoutParams.apply {
                width = this@BaseDialog.width
            }
        }
    }

    /** Applies the properties set since the dialog was created (title, buttons, width). */
    fun refreshView() = refreshLayout()

    /**
     * Sets the view directly without relayout, and keeps titleText in step so a later
     * refreshLayout does not revert it.
     */
    fun updateTitle(title: String) {
        binding.titleTv.text = title
        this.titleText = title
    }

    /**
     * Cancel visibility changes the orientation choice, so the layout is recomputed.
     */
    fun updateCancelVisibility(
        visibility: Boolean
    ) {
        binding.cancelTv.isVisible = visibility
        this.isCancelVisible = visibility
        refreshLayout()
    }

    /**
     * Only the view changes. cancelText stays as it was, so the next refreshLayout puts cancelText
     * back, and the width check keeps using it.
     */
    fun setCancelLabel(label: String) {
        binding.cancelTv.text = label
    }

    fun setConfirmLabel(label: String) {
        binding.confirmTv.text = label
    }

    private fun initButtonWeights() {
        binding.btnList.children.forEach {
            (it.layoutParams as? LinearLayout.LayoutParams)?.apply {
                weight = 1f
                it.layoutParams = this
            }
        }
        binding.btnList.setPadding(
            20.dpToPx(),
            0,
            20.dpToPx(),
            0
        )
    }

    /**
     * Runs after onCreate, so values set before show are applied here.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        refreshLayout()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses super.setContentView because this class's own overrides only store content.
        binding = DialogBaseBinding.inflate(
            layoutInflater, window?.decorView as? ViewGroup, false
        )
        super.setContentView(binding.root)
        // Copied before anything is refreshed, so the copy holds the layout file's horizontal
        // look.
        rowConfirmParams = LinearLayout.LayoutParams(binding.confirmTv.layoutParams as LinearLayout.LayoutParams)
        rowCancelParams = LinearLayout.LayoutParams(binding.cancelTv.layoutParams as LinearLayout.LayoutParams)
        rowCancelBackground = binding.cancelTv.background
        rowCancelForeground = binding.cancelTv.foreground
        rowCancelTextColors = binding.cancelTv.textColors

        binding.confirmTv.setTextColor(this.context.getColorCompat(confirmTextStyle))

        // Expects at least four radius entries. Each is used for both the x and y radius of one
        // corner, in GradientDrawable order: top-left, top-right, bottom-right, bottom-left.
        // Color.parseColor throws on an unparsable solid value.
        CustomizeLoader.config?.dialog?.background?.let {
            binding.contentRoot.background = GradientDrawable().apply {
                setColor(Color.parseColor(it.solid))
                setCornerRadii(
                    intArrayOf(
                        it.radius[0].dpToPx(),
                        it.radius[0].dpToPx(),
                        it.radius[1].dpToPx(),
                        it.radius[1].dpToPx(),
                        it.radius[2].dpToPx(),
                        it.radius[2].dpToPx(),
                        it.radius[3].dpToPx(),
                        it.radius[3].dpToPx(),
                    ).map { px -> px.toFloat() }.toFloatArray()
                )
            }
        }

        window?.apply {
            // A transparent window background lets only contentRoot's own background show.
            setBackgroundDrawableResource(android.R.color.transparent)
            setWindowAnimations(R.style.NoAnimationDialog)
        }

        // The callback runs before dismiss, so it still sees the dialog as showing.
        binding.confirmTv.setOnClickListener {
            onEnsure()
            if (isDismissOnClick) {
                dismiss()
            }
        }
        binding.cancelTv.setOnClickListener {
            onCancel()
            if (isDismissOnClick) {
                dismiss()
            }
        }
        // The close icon always dismisses, whatever isDismissOnClick says.
        binding.closeIv.setOnClickListener {
            onClose()
            dismiss()
        }

        // Flags are read once here. Later changes need updateCancelVisibility or refreshLayout.
        if (!isCancelVisible) binding.cancelTv.isVisible = false
        if (isCloseIconVisible) {
            binding.closeIv.visible()
        }

        val view = contentView
        if (view != null) {
            val params = contentLayoutParams
            if (params != null) {
                binding.contentLayout.addView(view, params)
            } else {
                binding.contentLayout.addView(view)
            }
        } else if (contentLayoutId != 0) {
            // Passing contentLayout as the root attaches the inflated views to it.
            layoutInflater.inflate(contentLayoutId, binding.contentLayout)
        }

        // Runs last, so onInit can reach the added content through contentContainer.
        onInit()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // When focus arrives while the decor view still has zero size, a layout pass is
            // requested.
            window?.decorView?.let { decorView ->
                if (decorView.height == 0 || decorView.width == 0) {
                    SoraLog.d("Dialog decor view should layout!")
                    decorView.requestLayout()
                }
            }
        }
    }

    /**
     * The stored view is added to contentLayout only in onCreate.
     */
    override fun setContentView(view: View) {
        contentView = view
    }

    override fun setContentView(layoutResID: Int) {
        contentLayoutId = layoutResID
    }

    override fun setContentView(view: View, params: ViewGroup.LayoutParams?) {
        contentView = view
        contentLayoutParams = params
    }

    /**
     * Only stores the text for titleTv on the next refreshLayout. super is not called, so the
     * window title is left unset.
     */
    override fun setTitle(title: CharSequence?) {
        this.titleText = title?.toString() ?: ""
    }

    override fun setTitle(stringId: Int) {
        this.titleText = context.getText(stringId).toString()
    }

    /**
     * Skips showing when the activity is destroyed or finishing, since the dialog would have no
     * live window to attach to.
     */
    override fun show() {
        if (!activity.isDestroyed && !activity.isFinishing) {
            super.show()
        }
    }
}

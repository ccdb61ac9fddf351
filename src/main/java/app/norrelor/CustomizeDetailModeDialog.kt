/*
 * Shows a full-screen, transparent dialog for choosing which network-state fields an overlay
 * displays and where on screen it sits. A NetStateViewRecord is loaded from preferences, then
 * changed by the checkboxes and by dragging the preview view. The preview is redrawn from the
 * record after each change. Confirm saves the record as JSON and logs it. Close logs the choice
 * made before the dialog opened and drops the edits. Opening the dialog posts 3 to netStatusMode,
 * and both buttons post back the mode read from preferences.
 */
package app.norrelor

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.GridLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.view.ViewCompat
import androidx.core.view.children
import com.landaren.zennorio.commonlib.utils.SPUtils
import com.landaren.zennorio.commonlib.utils.dpToPx
import com.landaren.zennorio.commonlib.utils.getApplication
import com.landaren.zennorio.commonlib.utils.getGson
import com.landaren.zennorio.commonlib.utils.setGone
import com.landaren.zennorio.commonlib.utils.setSafeClick
import com.landaren.zennorio.commonlib.utils.setVisible
import com.landaren.zennorio.commonlib.utils.showToast
import com.landaren.zennorio.track.ActionType
import com.landaren.zennorio.track.TrackNetTypeCustomize
import track.sendLog
import com.landaren.telsalia.playcenter.main.MainViewModel
import com.landaren.telsalia.playcenter.view.NetStateView
import com.landaren.telsalia.playcenter.view.NetStateView.NetStateViewRecord
import app.customize.CustomizeLoader
import app.dialog.ContainerDialog
import app.language2.MultiLanguageManager
import app.log.SoraLog
import app.res.R
import app.ui.binding.CustomDetailDialogBinding
import app.util.SpUtils
import app.util.ViewTracker
import app.util.getColorCompat
import app.util.getStringOrEmpty
import app.util.putBoolean2
import app.util.putString2
import playcenter.SdkHolder

@Suppress("DEPRECATION")
class CustomizeDetailModeDialog(
    activity: AppCompatActivity,
    private val viewModel: MainViewModel,
    private val selectedInfoBefore: String,
    private val settingno: String
) : ContainerDialog(activity) {

    /**
     * Set in onCreate. onAttachedToWindow reads it, so it relies on show() running onCreate before
     * the window is attached.
     */
    private lateinit var binding: CustomDetailDialogBinding

    /**
     * Loaded on first access, once per dialog instance, so closing without confirming leaves the
     * stored record untouched.
     */
    private val netStateRecord: NetStateViewRecord by lazy(NetStateRecordLoader)

    /**
     * Drawn on the first onZonesChanged call and reused by every later call.
     */
    private var previewBitmap: Bitmap? = null

    /**
     * Stays 0 until the end of onCreate overwrites it with the stored mode.
     */
    private var netMode = 0

    /**
     * Returns the record decoded by Gson from the stored JSON. When nothing is stored under the
     * key, it returns the default record.
     */
    object NetStateRecordLoader : () -> NetStateViewRecord {
        override fun invoke(): NetStateViewRecord {
            val lastState = SPUtils.getPreferences().getStringOrEmpty("key_net_state_record")
            return if (lastState.isNotEmpty()) {
                getGson().fromJson(lastState, NetStateViewRecord::class.java)
            } else {
                NetStateViewRecord.default()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Every intercepted event on the root layout calls simulateTap on the service and posts
        // false to 0 to tapState. The handler returns false.
        binding.rootLayout.mInterceptListener = {
            SdkHolder.getService()?.simulateTap()
            viewModel.tapState().postValue(false to 0)
            false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = CustomDetailDialogBinding.inflate(layoutInflater, window?.decorView as? ViewGroup, false)
        setContentView(binding.root)
        // 设置背景
        CustomizeLoader.getConfig()?.dialog?.background?.let {
            // The config gives four corner radii in dp: top-left, top-right, bottom-right,
            // bottom-left. GradientDrawable wants eight values, an x and y pair per corner, so
            // each value is written twice. For example, [12,12,0,0] rounds only the top corners.
            val drawable = GradientDrawable()
            drawable.setColor(context.getColorCompat(R.color.white_alpha_90))
            val radius = FloatArray(8)
            radius[0] = dpToPx(it.radius[0]).toFloat() //左上角
            radius[1] = radius[0]
            radius[2] = dpToPx(it.radius[1]).toFloat() //右上角
            radius[3] = radius[2]
            radius[4] = dpToPx(it.radius[2]).toFloat() //右下角
            radius[5] = radius[4]
            radius[6] = dpToPx(it.radius[3]).toFloat() //左下角
            radius[7] = radius[6]
            drawable.cornerRadii = radius
            binding.dragDialogContainer.background = drawable
        }

        ViewTracker.track(binding.rootLayout)

        // Makes the dialog fill the screen with no background and no dim, and hides the system
        // bars in immersive mode.
        window?.apply {
            setBackgroundDrawableResource(R.color.transparent)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setDimAmount(0f)
            val decorView = decorView
            @SuppressLint("InlinedApi")
            val uiFlag = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or // hide nav bar
                View.SYSTEM_UI_FLAG_FULLSCREEN
            SoraLog.d("hideSystemUI flags : $uiFlag")
            fun applyUiFlag() {
                decorView.systemUiVisibility = uiFlag
            }
            applyUiFlag()
            // The system can show the bars again, for example after a swipe. Reapplying the flags
            // on each visibility change hides them again.
            decorView.setOnSystemUiVisibilityChangeListener {
                applyUiFlag()
            }
            val sdkInt = Build.VERSION.SDK_INT
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            statusBarColor = Color.TRANSPARENT
            navigationBarColor = Color.TRANSPARENT

            // On API 28 and above the window extends into display cutouts. Each cutout rect is
            // passed to the preview view's setBounds, and the insets are returned unconsumed.
            if (sdkInt >= Build.VERSION_CODES.P) {
                val attributes = attributes
                attributes.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                setAttributes(attributes)
                decorView.setOnApplyWindowInsetsListener { v, insets ->
                    insets.displayCutout?.boundingRects?.takeIf { it.isNotEmpty() }?.forEach {
                        binding.mFakeNetStateView.setBounds(it)
                    }
                    insets
                }
            }
        }

        // The back key and outside taps cannot dismiss the dialog. Only the two buttons close it,
        // and each one posts netMode back.
        setCancelable(false)

        binding.mFakeNetStateView.attachListener(object : NetStateView.PositionListener {
            override fun onZonesChanged(hTop: Rect, hBottom: Rect, vLeft: Rect, vRight: Rect) {
                hideDragGuideView()
                SoraLog.d("$hTop, $hBottom, $vLeft, $vRight, ${binding.mDragMaskView.width}, ${binding.mDragMaskView.height}")
                // The first call draws the bitmap at the mask view's size. It fills the four zone
                // rects with a translucent color. It then outlines the inner rectangle from
                // vLeft.right, hTop.bottom to vRight.left, hBottom.top.
                val bitmap = previewBitmap ?: let {
                    val created = Bitmap.createBitmap(
                        getApplication().resources.displayMetrics,
                        binding.mDragMaskView.width,
                        binding.mDragMaskView.height,
                        Bitmap.Config.ARGB_8888
                    )
                    val p = Path()
                    p.addRect(RectF(hTop), Path.Direction.CCW)
                    p.addRect(RectF(hBottom), Path.Direction.CCW)
                    p.addRect(RectF(vLeft), Path.Direction.CCW)
                    p.addRect(RectF(vRight), Path.Direction.CCW)
                    val canvas = Canvas(created)
                    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                        color = Color.parseColor("#0FFFFFFF")
                    }
                    canvas.drawPath(p, paint)
                    val rect = Rect(vLeft.right, hTop.bottom, vRight.left, hBottom.top)
                    paint.color = Color.parseColor("#1AFFFFFF")
                    paint.style = Paint.Style.STROKE
                    canvas.drawRect(rect, paint)
                    previewBitmap = created
                    created
                }
                binding.mDragMaskView.background = BitmapDrawable(context.resources, bitmap)
                // While a drag shows the zones, the card shrinks to 95% over 400 ms. onDragEnd
                // scales it back and clears the mask.
                ViewCompat.animate(binding.dragDialogContainer)
                    .scaleX(.95f)
                    .scaleY(.95f)
                    .setDuration(400L)
                    .start()
            }

            override fun onDragStart() {
            }

            override fun onDragEnd() {
                ViewCompat.animate(binding.dragDialogContainer)
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(400L)
                    .start()
                binding.mDragMaskView.background = ColorDrawable(Color.TRANSPARENT)
            }
        })

        // Only the record in memory changes here. Nothing reaches preferences until Confirm.
        binding.mFakeNetStateView.onPositionChanged = { side, percent ->
            netStateRecord.side = side
            netStateRecord.percent = percent
        }

        val checkBoxTexts = arrayOf(
            MultiLanguageManager.text("checkbox_network_type"),
            MultiLanguageManager.text("checkbox_latency"),
            MultiLanguageManager.text("checkbox_loss"),
            MultiLanguageManager.text("checkbox_bandwidth"),
            MultiLanguageManager.text("checkbox_fps")
        )
        // Index i of each label matches flags[i] in the record, so the label order must follow the
        // flag order.
        for (i in checkBoxTexts.indices) {
            val text = checkBoxTexts[i]
            val checkbox = InterceptCheckBox(context) {
                // Counts the flags that are still on. With [true,false,false,false,false] the
                // count is 1, so unchecking is refused and a toast is shown.
                val isLastVisible = netStateRecord.flags.filter { it }.size <= 1
                if (isLastVisible) {
                    showToast(MultiLanguageManager.text("customize_dialog_at_least_one"))
                }
                isLastVisible
            }.apply {
                this.text = text
                setTextColor(context.resources.getColor(R.color.gray_gray01))
                setTypeface(ViewTracker.getTypeface(), Typeface.NORMAL)
                isChecked = netStateRecord.flags[i]
                setButtonDrawable(R.drawable.check_customize_dialog)
                setPadding(dpToPx(7), 0, 0, 0)
                background = null
                // The listener is attached after isChecked is set, so the initial state does not
                // write back to the record or redraw the preview.
                setOnCheckedChangeListener { _, isChecked ->
                    netStateRecord.flags[i] = isChecked
                    binding.mFakeNetStateView.applyRecord(netStateRecord)
                }
            }
            // The checkbox is measured with UNSPECIFIED specs to get its natural width before it
            // is placed in the grid.
            checkbox.measure(
                View.MeasureSpec.makeMeasureSpec(
                    0,
                    View.MeasureSpec.UNSPECIFIED
                ), View.MeasureSpec.makeMeasureSpec(
                    0,
                    View.MeasureSpec.UNSPECIFIED
                )
            )
            val containerWidth = dpToPx(372)
            val horizonOffset = containerWidth - binding.checkboxContainer.paddingLeft - binding.checkboxContainer.paddingRight
            // A label spans one grid column if it fits in half the usable width, and two
            // otherwise. With 16 dp padding on each side, 372 - 32 = 340 dp, half is 170 dp, so a
            // 180 dp checkbox spans 2.
            val widthFlag = if (checkbox.measuredWidth <= horizonOffset / 2) 1 else 2
            binding.checkboxContainer.addView(checkbox, GridLayout.LayoutParams(
                GridLayout.spec(GridLayout.UNDEFINED, 1, 1f),
                GridLayout.spec(GridLayout.UNDEFINED, widthFlag, 1f)
            ).apply {
                setMargins(0, dpToPx(13), 0, 0)
            })
        }
        // Deferred through the view's queue, so the record is applied after onCreate has finished
        // setting up the view.
        binding.mFakeNetStateView.post {
            binding.mFakeNetStateView.applyRecord(netStateRecord)
        }
        // Setting isChecked in code bypasses toggle(), so the at-least-one rule does not block it.
        // Each box that changes still runs its listener while the view is suspended. The record is
        // then reset and applied once.
        binding.btnReset.setSafeClick {
            binding.mFakeNetStateView.setSuspended(true)
            binding.checkboxContainer.children.forEach {
                (it as? CompoundButton)?.isChecked = true
            }
            binding.mFakeNetStateView.setSuspended(false)
            netStateRecord.reset()
            binding.mFakeNetStateView.applyRecord(netStateRecord)
        }
        binding.btnConfirm.setSafeClick {
            // The record is saved as JSON under the same key the loader reads. It is logged with
            // result 1, the earlier selection and the new JSON.
            val recordJson: String = getGson().toJson(netStateRecord)
            SPUtils.getPreferences().putString2("key_net_state_record", recordJson)
            sendLog(
                ActionType.PLAYER_NET_TYPE_CUSTOMIZE, TrackNetTypeCustomize(
                    settingno,
                    1,
                    selectedInfoBefore,
                    recordJson
                )
            )
            viewModel.netStatusMode().postValue(this.netMode)
            dismiss()
        }
        binding.btnCloseCustomDialog.setSafeClick {
            // Logs result 2 with the earlier selection in both fields. Nothing is saved.
            sendLog(
                ActionType.PLAYER_NET_TYPE_CUSTOMIZE, TrackNetTypeCustomize(
                    settingno,
                    2,
                    selectedInfoBefore,
                    selectedInfoBefore
                )
            )
            viewModel.netStatusMode().postValue(this.netMode)
            dismiss()
        }

        // The stored mode defaults to 1. It is read before 3 is posted, so the buttons can restore
        // it.
        netMode = SpUtils.getIntOrDefault(context, "mihoyo_app_last_select_net_mode", 1)
        viewModel.netStatusMode().postValue(3)
        showDragGuideIfNeeded()
    }

    /**
     * The guide shows only while the preference is false. The flag is set as soon as the guide is
     * shown, so it appears once.
     */
    private fun showDragGuideIfNeeded() {
        if (!SPUtils.getPreferences().getBoolean(DRAG_GUIDE_KEY, false)) {
            binding.groupDragGuide.setVisible()
            SPUtils.getPreferences().putBoolean2(DRAG_GUIDE_KEY, true)
        } else {
            binding.groupDragGuide.setGone()
        }
    }

    /**
     * Called from onZonesChanged, so the first drag hides the guide.
     */
    private fun hideDragGuideView() {
        binding.groupDragGuide.setGone()
    }

    // Unchecking is refused when the interceptor returns true
    inner class InterceptCheckBox(context: Context, private val interceptor: () -> Boolean) : AppCompatCheckBox(context) {
        /**
         * Checking is never blocked. Unchecking goes ahead only when the interceptor returns
         * false.
         */
        override fun toggle() {
            if (!isChecked) {
                super.toggle()
            } else if (!interceptor()) {
                super.toggle()
            }
        }
    }

    companion object {
        /**
         * Preference key for the flag that records that the drag guide has been shown.
         */
        const val DRAG_GUIDE_KEY = "key_drag_guide"
    }
}

/*
 * Builds a portrait picture notice inside a dialog: a dimmed full-screen layout holding a centred
 * area with a remotely loaded picture, an optional "not today" checkbox row and an optional
 * countdown line under the picture. Callers must run init, then createContentView, then
 * startTimer, because each later step reads url, the area size fields or mScreenContentArea set by
 * the earlier ones. Clicking the picture forwards its uniwebview string, and tapping outside the
 * picture ends the dialog through callback, which fires closeListener at most once and saves the
 * checkbox choice. Every method of the class first checks m__m and, when its isRedirect accepts
 * that method's index, passes the call to invocationDispatch and skips the rest of its body.
 */
package com.torvinor.module.notice.view

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.landaren.zennorio.commonlib.view.StrokeTextView
import com.torvinor.framework.utils.ComboLog
import com.torvinor.module.notice.NoticePicHandler
import com.torvinor.module.notice.constants.Icon
import com.torvinor.module.notice.h5log.NoticeH5Log
import com.torvinor.module.notice.utils.NoticeUtils
import com.landaRen.support.utils.DrawableUtils
import com.landaRen.support.utils.ScreenUtils
import com.landaRen.support.utils.StringUtils
import com.landaren.combo.font.ComboFontManager
import com.landaren.combo.framework.InvokeNotify
import com.landaren.combo.language.MultiLangManager
import com.landaren.combo.support.ToastUtils
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import java.util.HashMap

/**
 * Holds the state for one dialog: the activity gives context and screen size, and the click and
 * touch handlers dismiss the given dialog.
 */
class NoticePicPortraitView constructor(private val activity: Activity,
                                        private val dialog: Dialog) : RelativeLayout(
    activity), INoticePicView {
    private var noticeImageView: ImageView? = null
    private lateinit var url: String
    private lateinit var uniwebview: String
    /**
     * id and mode stay null until init; both are written into report maps through toString, and
     * mode 3 alone adds the "not today" row.
     */
    private var id: Int? = null
    private var mode: Int? = null
    /**
     * Length of the countdown in seconds, measured from timestampWhenCreate; zero or less means no
     * countdown text and no click blocking.
     */
    private var previewCountdown = 0
    private var onLoadResult: ((isSuccess: Boolean) -> Unit)? = null
    /**
     * Both area sizes stay zero until createScreenContentArea sets them, so the picture, row and
     * countdown must be created after it.
     */
    private var mScreenAreaWidth = 0
    private var mScreenAreaHeight = 0
    /**
     * One-shot flag that makes callback run its body only once.
     */
    private var isCallback = false
    private var closeListener: ((close: Boolean) -> Unit)? = null

    //倒计时
    private var timestampWhenCreate: Long = 0
    /**
     * Stays null when the countdown had already run out, so a later startTimer call tries to
     * create it again.
     */
    private var countDownTextViewBelowPic: View? = null
    private var countDownTimer: CountDownTimer? = null
    /**
     * Whole seconds still to wait, updated on each tick; while above zero the picture click shows
     * a toast instead of acting.
     */
    private var countDownLeft: Long = 0
    /**
     * Exists only in mode 3; its selected state is the "not today" checkbox that updateNoToday
     * reads on close.
     */
    private var noInterruptedImageView: PicImageView? = null
    private var mScreenContentArea: RelativeLayout? = null

    companion object {
        /**
         * Id given to the picture so the countdown text can be placed BELOW it in the same
         * RelativeLayout.
         */
        const val ID_CONTENT = 2
        const val MARGIN = 80

        @JvmField
        var m__m: RuntimeDirector? = null
    }

    /**
     * Only stores its arguments; nothing is built here, but url and uniwebview must be set before
     * createContentView, since both are lateinit and read by the picture code.
     */
    override fun init(url: String, uniwebview: String, id: Int, mode: Int, previewCountdown: Int, onLoadResult: (isSuccess: Boolean) -> Unit, closeListener: (isCallback: Boolean) -> Unit) {
        m__m?.takeIf { it.isRedirect(0) }?.let {
            it.invocationDispatch(0, this, arrayOf<Any?>(url, uniwebview, id, mode, previewCountdown, onLoadResult, closeListener))
            return
        }
        this.url = url
        this.uniwebview = uniwebview
        this.id = id
        this.mode = mode
        this.previewCountdown = previewCountdown
        // Kept in whole seconds to match previewCountdown, so the remaining time is computed by
        // subtraction in createPreNoticeCount.
        this.timestampWhenCreate = System.currentTimeMillis() / 1000
        this.onLoadResult = onLoadResult
        this.closeListener = closeListener
    }

    override fun startTimer() {
        m__m?.takeIf { it.isRedirect(7) }?.let {
            it.invocationDispatch(7, this, arrayOf<Any?>())
            return
        }
        //显示倒计时
        if (previewCountdown > 0 && countDownTextViewBelowPic == null) {
            // The null check keeps repeat calls from adding a second countdown view while one is
            // shown.
            countDownTextViewBelowPic = createPreNoticeCount()
            countDownTextViewBelowPic?.let {
                ComboFontManager.applyFont(it, ComboFontManager.getFontEntirePath(it.context), ComboFontManager.createTypeface(it.context))
                // Before createContentView mScreenContentArea is null, so the view would be
                // created but never shown.
                mScreenContentArea?.addView(it)
            }
        }
    }

    override fun createContentView(): View {
        m__m?.takeIf { it.isRedirect(1) }?.let {
            return it.invocationDispatch(1, this, arrayOf<Any?>()) as View
        }
        // The outer layout fills the dialog; the picture and its controls go into the centred area
        // added below, not into this layout directly.
        val contentLayout = RelativeLayout(activity.applicationContext)
        contentLayout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        contentLayout.setBackgroundColor(-0x4e000000)
        //可让图片居中的区域
        mScreenContentArea = createScreenContentArea()
        // The area must be created first because it sets mScreenAreaWidth and mScreenAreaHeight,
        // which the picture and row sizes are taken from.
        contentLayout.addView(mScreenContentArea)
        //内容图片
        noticeImageView = createNoticeImage()
        mScreenContentArea?.addView(noticeImageView)
        val mode = mode
        // Only mode 3 offers the "not today" row; in other modes noInterruptedImageView stays null
        // and updateNoToday does nothing.
        if (mode != null && mode == 3) {
            mScreenContentArea?.addView(createNoNotice())
        }
        return contentLayout
    }
    override fun onBackPressed(): Boolean {
        m__m?.takeIf { it.isRedirect(10) }?.let {
             return it.invocationDispatch(10, this, arrayOf<Any?>()) as Boolean
        }
        return true
    }
    override fun showSafeInsetHeight(safeInsetHeight: Int) {
        m__m?.takeIf { it.isRedirect(11) }?.let {
            it.invocationDispatch(11, this, arrayOf<Any?>(safeInsetHeight))
            return
        }

    }
    override fun imageView(): ImageView {
        m__m?.takeIf { it.isRedirect(12) }?.let {
            return it.invocationDispatch(12, this, arrayOf<Any?>()) as ImageView
        }
        // Throws if called before createContentView, because noticeImageView is only set there.
        return noticeImageView!!
    }

    private fun createNoNotice(): View {
        m__m?.takeIf { it.isRedirect(6) }?.let {
            return it.invocationDispatch(6, this, arrayOf<Any?>()) as View
        }
        //今日不再打扰选项
        val textViewNo = LinearLayout(activity)
        // The row is 48 design pixels tall and sits at the bottom left of the centred area.
        val noticeLayoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT, getPx(48))
        noticeLayoutParams.addRule(ALIGN_PARENT_BOTTOM)
        noticeLayoutParams.addRule(ALIGN_PARENT_LEFT)
        // 7.5% of the area width, e.g. 1080 gives 81, the same left margin the countdown text uses
        // so both line up.
        noticeLayoutParams.leftMargin = (mScreenAreaWidth * 0.075).toInt()
        textViewNo.layoutParams = noticeLayoutParams
        noInterruptedImageView = PicImageView(activity)
        val imageParams = LinearLayout.LayoutParams(getPx(48), getPx(48))
        // A two-state drawable built from the default and pressed icons, so toggling isSelected
        // switches the picture shown.
        noInterruptedImageView?.setImageDrawable(
            DrawableUtils.newSelectedDrawable(DrawableUtils.getDrawable(activity,
                Icon.getIconPath("popimage_no_disturb_default.png")),
                DrawableUtils.getDrawable(activity,
                    Icon.getIconPath("popimage_no_disturb_pressed.png"))))
        noInterruptedImageView?.layoutParams = imageParams
        // The whole row, not only the icon, toggles the checkbox; nothing is saved until callback
        // runs updateNoToday.
        textViewNo.setOnClickListener { v: View? ->
            m__m?.takeIf { it.isRedirect(18) }?.let {
                it.invocationDispatch(18, null, arrayOf<Any?>(this, v))
                return@setOnClickListener
            }
            noInterruptedImageView?.isSelected = !noInterruptedImageView!!.isSelected
        }
        textViewNo.addView(noInterruptedImageView)
        val textView = StrokeTextView(activity).apply {
            setTextColor(-0x66000001)
            text = MultiLangManager.getString("no_more_interruptions_today")
            setStrokeColor(-0x767775)
            setStrokeWidth(getPx(4).toFloat())
        }
        val params = LinearLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // Text size goes through getDesignPx with raw pixel units so it scales with the same
        // design ratio as the margins.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
            ScreenUtils.getDesignPx(context, 26f).toFloat())
        params.leftMargin = getPx(4)
        params.gravity = Gravity.CENTER_VERTICAL
        textView.layoutParams = params
        textViewNo.addView(textView)
        return textViewNo
    }

    private fun createNoticeImage(): ImageView {
        m__m?.takeIf { it.isRedirect(3) }?.let {
            return it.invocationDispatch(3, this, arrayOf<Any?>()) as ImageView
        }
        // Starts at 400/519 of the area height, e.g. 1751 gives 1349; the layout listener replaces
        // this height once the picture has loaded.
        val imageView = PicImageView(activity)
        imageView.id = ID_CONTENT
        val imageViewLayoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT, (mScreenAreaHeight * 400f / 519f).toInt())
        imageViewLayoutParams.addRule(ALIGN_PARENT_TOP)
        imageView.layoutParams = imageViewLayoutParams
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        // Loads asynchronously into a SimpleTarget that only overrides onResourceReady, so
        // onLoadResult is only ever called with true, here.
        Glide.with(activity.applicationContext).load(url)
            .into(object : SimpleTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    ComboLog.d("onResourceReady:" + resource.intrinsicWidth + "|" + resource.intrinsicHeight)
                    if (resource is GifDrawable) {
                        // A loop count of -1 makes an animated GIF repeat without end.
                        resource.setLoopCount(-1)
                        resource.start()
                    }
                    imageView.setImageDrawable(resource)
                    // Waits for a layout pass so the parent's height is known, then removes itself
                    // so the resize runs once per load.
                    val globalListener = object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            val params = imageView.layoutParams as LayoutParams
                            var imageHeight = params.width
                            val parentHeight = (imageView.getParent() as ViewGroup).height
                            //重新调整高宽 界面比较小的可能会显示不全
                            if (resource.intrinsicWidth != 0) {
                                // Scales the picture to the screen width while keeping its aspect
                                // ratio, e.g. width 1080 and a 750x1334 picture give 1920.
                                imageHeight = (ScreenUtils.getScreenWidth(
                                    context) * resource.intrinsicHeight / resource.intrinsicWidth)
                                // Keeps at least getPx(80) free above and below; with a parent of
                                // 1751 and getPx(80) of 80 the cap is 1591.
                                if (imageHeight > parentHeight - getPx(80) * 2) {
                                    imageHeight = parentHeight - getPx(80) * 2
                                    imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                                }
                            }
                            // Subtraction binds tighter than the infix shr, so this is half the
                            // leftover height: parent 1751 and image 1591 give 80.
                            var imageTopMargin = parentHeight - imageHeight shr 1
                            //整体上移5%
                            imageTopMargin -= (parentHeight * 0.05).toInt()
                            // After moving up 5% of the parent height the margin can go under
                            // getPx(80), so it is clamped back to that minimum.
                            imageTopMargin = if (imageTopMargin < getPx(80))
                                getPx(
                                    80) else imageTopMargin
                            params.topMargin = imageTopMargin
                            params.height = imageHeight
                            imageView.layoutParams = params
                            imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                            imageView.requestLayout()
                        }
                    }
                    imageView.getViewTreeObserver().addOnGlobalLayoutListener(globalListener)
                    // The download report is sent only when a load callback was passed to init.
                    onLoadResult?.let {
                        it.invoke(true)
                        val map: MutableMap<String, String?> = HashMap()
                        map["pic_dialog_id"] = id.toString()
                        map["pic_dialog_mode"] = mode.toString()
                        map["pic_dialog_image_url"] = url
                        map["pic_dialog_uni"] = uniwebview
                        NoticeH5Log.h5Report("notice_pic_download_finished", map)
                    }
                }
            })
        // Picture clicks are blocked while countdownLeft is above zero and are otherwise forwarded
        // as a uniwebview notify.
        imageView.setOnClickListener { v ->
            m__m?.takeIf { it.isRedirect(16) }?.let {
                it.invocationDispatch(16, null, arrayOf<Any?>(this, v))
                return@setOnClickListener
            }
            //倒计时未结束时提示剩余时间
            if (previewCountdown > 0 && countDownLeft > 0) {

                // Shows the same wording as the countdown text, e.g. 570 seconds gives "10 minute"
                // inside the start-time template.
                ToastUtils.show(getCountDownText(countDownLeft))
                return@setOnClickListener
            }
            // Sent for every click past the countdown; only gamegoto links also close the dialog.
            InvokeNotify.notify("uniwebview", uniwebview)
            if (uniwebview.startsWith("uniwebview://gamegoto")) {
                // Passes false so closeListener can tell a jump from a plain close, then sends the
                // close notify and dismisses.
                callback(false)
                InvokeNotify.notify(
                    "uniwebview", "uniwebview://notice_pic_close")
                dialog.dismiss()
            }
            // The click is reported whether or not the dialog was closed.
            val map: MutableMap<String, String?> = HashMap()
            map["pic_dialog_id"] = id.toString()
            map["pic_dialog_mode"] = mode.toString()
            map["pic_dialog_image_url"] = url
            map["pic_dialog_uni"] = uniwebview
            NoticeH5Log.h5Report("notice_pic_click", map)
        }
        return imageView
    }

    private fun createCloseImage(): ImageView {
        m__m?.takeIf { it.isRedirect(8) }?.let {
            return it.invocationDispatch(8, this, arrayOf<Any?>()) as ImageView
        }

        val imageView = ImageView(activity)
        val imageLayoutParams = LayoutParams(
            getPx(58), getPx(58))
        imageView.layoutParams = imageLayoutParams
        imageLayoutParams.addRule(CENTER_HORIZONTAL)
        imageLayoutParams.addRule(ALIGN_PARENT_BOTTOM)
        imageLayoutParams.bottomMargin = getPx(139)
        imageView.layoutParams = imageLayoutParams
        imageView.setBackgroundDrawable(DrawableUtils.getDrawable(activity,
            Icon.getIconPath("popimage_close_default.png"),
            getPx(58),
            getPx(58)))
        imageView.setOnClickListener { v: View? ->
            m__m?.takeIf { it.isRedirect(19) }?.let {
                it.invocationDispatch(19, null, arrayOf<Any?>(this, v))
                return@setOnClickListener
            }
            dialog.dismiss()
            callback(true)
        }
        return imageView
    }


    private fun createPreNoticeCount(): View? {
        m__m?.takeIf { it.isRedirect(4) }?.let {
            return it.invocationDispatch(4, this, arrayOf<Any?>()) as View?
        }
        // Text sits below the picture, left aligned with the "not today" row, and is at most 85%
        // of the area width so it keeps 7.5% margins on both sides.
        val countDownTextView = TextView(activity)
        countDownTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
            ScreenUtils.getDesignPx(context, 30f).toFloat())
        countDownTextView.setTextColor(-0x1)
        val layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        layoutParams.addRule(ALIGN_PARENT_LEFT)
        layoutParams.addRule(BELOW, ID_CONTENT)
        layoutParams.topMargin = (mScreenAreaHeight * 20f / 519f).toInt()
        layoutParams.leftMargin = (mScreenAreaWidth * 0.075).toInt()
        countDownTextView.gravity = Gravity.START
        countDownTextView.layoutParams = layoutParams
        countDownTextView.maxWidth = (mScreenAreaWidth * 0.85).toInt()
        // Time already spent since init is removed, e.g. previewCountdown 600 and startTimer 30
        // seconds after init leave 570.
        val leftSeconds = previewCountdown - (System.currentTimeMillis() / 1000 - timestampWhenCreate)
        // Returns null when the time is already over, so startTimer adds nothing and clicks are
        // not blocked.
        if (leftSeconds <= 0) {
            return null
        }
        countDownTextView.text = getCountDownText(leftSeconds)
        countDownLeft = leftSeconds
        // An earlier timer is cancelled first so only one timer updates countDownLeft.
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
        // Ticks every second; countDownLeft is stored as whole seconds, so the check on clicks
        // sees zero only in onFinish or at the last tick.
        countDownTimer = object : CountDownTimer(countDownLeft * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                countDownLeft = millisUntilFinished / 1000
                countDownTextView.text = getCountDownText(countDownLeft)
            }

            // Hides the text and clears countDownLeft so picture clicks act again.
            override fun onFinish() {
                countDownTextView.visibility = GONE
                countDownLeft = 0
            }
        }
        countDownTimer!!.start()
        countDownTextView.setOnClickListener { v: View? ->
            m__m?.takeIf { it.isRedirect(17) }?.let {
                it.invocationDispatch(17, null, arrayOf<Any?>(v))
                return@setOnClickListener
            }
        }
        return countDownTextView
    }

    private fun getCountDownText(left: Long): String {
        m__m?.takeIf { it.isRedirect(5) }?.let {
            return it.invocationDispatch(5, this, arrayOf<Any?>(left)) as String
        }
        var countDownTimeStr: String
        // Up to 3540 seconds shows minutes rounded up, so 61 gives 2 minute and 3540 gives 59
        // minute.
        countDownTimeStr = if (left <= 59 * 60) {
            Math.ceil((left / 60f).toDouble()).toInt().toString() + MultiLangManager.getString("minute")
        } else if (left <= 72 * 60 * 60) {
            Math.ceil((left / 3600f).toDouble()).toInt().toString() + MultiLangManager.getString("hour")
        } else {
            // Beyond 72 hours whole days plus the rest as hours rounded up; 3 days and 23.5 hours
            // round to 24, which becomes 4 day.
            val day = left / (24 * 60 * 60)
            val hour = Math.ceil(
                ((left - day * 24 * 60 * 60) / 3600f).toDouble())
            if (hour == 24.0) {
                (day + 1).toInt().toString() + MultiLangManager.getString("day")
            } else {
                day.toInt().toString() + MultiLangManager.getString("day") + hour.toInt()
                    .toString() + MultiLangManager.getString("hour")
            }
        }
        // The amount string is placed into the "activity_start_when" template before being shown.
        countDownTimeStr = StringUtils.safeFormat(
            MultiLangManager.getString("activity_start_when"), countDownTimeStr)
        return countDownTimeStr
    }

    private fun createScreenContentArea(): RelativeLayout {
        m__m?.takeIf { it.isRedirect(2) }?.let {
            return it.invocationDispatch(2, this, arrayOf<Any?>()) as RelativeLayout
        }
        // The area takes the full screen width and a height fixed by the width-to-height ratio
        // constant.
        val screenWidth = ScreenUtils.getScreenWidth(activity)
        val screenHeight = ScreenUtils.getScreenHeight(activity)
        mScreenAreaWidth = screenWidth
        mScreenAreaHeight = (screenWidth / 0.61657035f).toInt()
        // When that height is taller than the screen, height becomes 90% of the screen height and
        // the width is taken back from it with the same ratio.
        if (mScreenAreaHeight > screenHeight) {
            mScreenAreaHeight = (screenHeight * 0.9).toInt()
            mScreenAreaWidth = (mScreenAreaHeight * 0.61657035f).toInt()
        }
        val area = RelativeLayout(activity.applicationContext)
        val areaLayoutParams = LayoutParams(mScreenAreaWidth, mScreenAreaHeight)
        areaLayoutParams.addRule(CENTER_IN_PARENT)
        area.layoutParams = areaLayoutParams
        area.setBackgroundColor(Color.TRANSPARENT)
        return area
    }

    internal fun getPx(pixel: Int): Int {
        m__m?.takeIf { it.isRedirect(15) }?.let {
            return it.invocationDispatch(15, this, arrayOf<Any?>(pixel)) as Int
        }
        // Converts a design-pixel size to screen pixels through ScreenUtils for this activity.
        return ScreenUtils.getDesignPx(activity, pixel)
    }

    /**
     * Called from the picture click with false and from outside taps and the close button with
     * true.
     */
    private fun callback(isCallback:Boolean){
        m__m?.takeIf { it.isRedirect(13) }?.let {
            it.invocationDispatch(13, this, arrayOf<Any?>(isCallback))
            return
        }
        // The flag makes repeat calls do nothing, so the timer is cancelled, the choice saved and
        // closeListener fired only once.
        if (!this.isCallback){
            this.isCallback = true
            countDownTimer?.cancel()
            // Saving runs before the listener so the choice is recorded by the time closeListener
            // fires.
            updateNoToday()
            this.closeListener?.invoke(isCallback)
        }
    }

    private fun updateNoToday() {
        m__m?.takeIf { it.isRedirect(14) }?.let {
            it.invocationDispatch(14, this, arrayOf<Any?>())
            return
        }
        // Only a selected checkbox and a non-null id lead to saving; the id's value is added to
        // the handler's set for today and written back through NoticeUtils.
        if (noInterruptedImageView != null && noInterruptedImageView!!.isSelected) {
            if (id != null) {
                //如果勾选了今日不再显示，则记录该id
                val setTodayShown = NoticePicHandler.instance.todayPicShow
                setTodayShown.add(NoticeUtils.getPicShowValue(id!!))
                NoticeUtils.updateTodaySet(context, setTodayShown)
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        m__m?.takeIf { it.isRedirect(9) }?.let {
            return it.invocationDispatch(9, this, arrayOf<Any?>(event)) as Boolean
        }
        // On ACTION_UP, a tap left, right or above the picture, or below it plus the "not today"
        // row height when that row exists, dismisses the dialog and calls callback(true).
        if (event.action == MotionEvent.ACTION_UP) {
            if (noticeImageView != null) {
                val isbesidePic =
                    if (noInterruptedImageView != null) event.rawY > noticeImageView!!.y + noticeImageView!!.height + noInterruptedImageView!!.height else event.rawY > noticeImageView!!.y + noticeImageView!!.height
                if (event.rawX < noticeImageView!!.x || event.rawX > noticeImageView!!.x + noticeImageView!!.width || event.rawY < noticeImageView!!.y || isbesidePic) {
                    //退出弹窗
                    dialog.dismiss()
                    callback(true)
                }
            } else {
                dialog.dismiss()
                callback(true)
            }
        }
        // Returns false for every event whether or not the dialog was dismissed.
        return false
    }
}

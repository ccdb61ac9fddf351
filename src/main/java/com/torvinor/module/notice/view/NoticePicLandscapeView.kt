/*
 * Builds a landscape notice popup: a full-screen backdrop that closes on tap, a centered picture
 * loaded with Glide, and a close button pinned to the picture's top-end corner. init must run
 * before createContentView, because building the picture reads url and its click handler reads
 * uniwebview. Once the picture arrives, the view may shrink to fit the screen and rescale the
 * close button. It then reports success through onLoadResult and a download-finished event.
 * Picture clicks forward the link through InvokeNotify, and every close path dismisses the shared
 * dialog.
 */
package com.torvinor.module.notice.view

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.torvinor.framework.utils.ComboLog
import com.torvinor.module.notice.h5log.NoticeH5Log
import com.landaRen.support.utils.DrawableUtils
import com.landaRen.support.utils.ScreenUtils
import com.landaren.combo.framework.InvokeNotify

class NoticePicLandscapeView(private val activity: Activity, private val dialog: Dialog) : RelativeLayout(activity),
    INoticePicView {
    /* ktlint-disable */
    companion object {
        /**
         * This id is given to the picture view, and the close button's ALIGN_END and ALIGN_TOP
         * rules reference it, so both views must sit in the same RelativeLayout.
         */
        const val ID_CONTENT = 1
    }
    /* ktlint-enable */

    private lateinit var url: String
    private lateinit var uniwebview: String
    private var id: Int? = null
    private var mode: Int? = null
    private var onLoadResult: ((Boolean)->Unit)? = null
    private var closeListener: ((Boolean)->Unit)? = null
    /**
     * image view 贴图
     */
    private var noticeImageView: ImageView? = null

    /**
     * 关闭按钮
     */
    private var closeImage: ImageView? = null

    override fun createContentView(): View {
        val containerView = RelativeLayout(activity.applicationContext)
        containerView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        containerView.setBackgroundColor(-0x4e000000)
        // Tapping the backdrop reports a user close (true) and dismisses the dialog. Taps on the
        // picture go to the picture's own click listener instead.
        containerView.setOnClickListener {
            closeListener?.invoke(true)
            dialog.dismiss()
        }
        // The picture is added before the close button, so the button is drawn on top of it.
        noticeImageView = createImageView()
        containerView.addView(noticeImageView)

        containerView.addView(createCloseView())

        return containerView
    }

    override fun imageView(): ImageView {
        // This throws if createContentView has not run yet, because noticeImageView is only set
        // there.
        return noticeImageView!!
    }

    override fun init(
        url: String,
        uniwebview: String,
        id: Int,
        mode: Int,
        safeInset: Int,
        onLoadResult: (Boolean) -> Unit,
        closeListener: (Boolean) -> Unit
    ) {
        this.url = url
        this.uniwebview = uniwebview
        this.id = id
        this.mode = mode
        this.onLoadResult = onLoadResult
        this.closeListener = closeListener
    }

    /**
     * @return true:由dialog控制 必须dismiss, false:view自己控制dismiss
     */
    override fun onBackPressed(): Boolean {
        // The back press never calls closeListener here; only the backdrop, the close button and
        // gamegoto links do.
        return true
    }

    /**
     * safe inset
     */
    override fun showSafeInsetHeight(safeInsetHeight: Int) {
    }

    private fun createCloseView(): ImageView {
        closeImage = ImageView(activity)
        val closeParams = LayoutParams(getPx(60), getPx(60)) // 确定好大小
        closeParams.addRule(ALIGN_END, ID_CONTENT)
        closeParams.addRule(ALIGN_TOP, ID_CONTENT)
        closeParams.setMargins(0,getPx(5),getPx(5),0)
        closeImage!!.layoutParams = closeParams
        closeImage!!.scaleType = ImageView.ScaleType.FIT_XY
        closeImage!!.setImageDrawable(
            DrawableUtils.getDrawable(
                closeImage!!.context,
                "sdk/img/popimage_close_default.png",
                getPx(60),
                getPx(60)
            )
        )
        closeImage!!.setOnClickListener {
            closeListener?.invoke(true)
            dialog.dismiss()
        }
        return closeImage!!
    }

    private fun createImageView(): ImageView {
        val imageView = ImageView(activity)
        imageView.id = ID_CONTENT
        // The design size is 1200 by 562 units, and it is kept unless the screen-fit check below
        // shrinks it.
        val params = LayoutParams(getPx(1200), getPx(562))
        params.addRule(CENTER_IN_PARENT)
        imageView.layoutParams = params
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        // Only success is handled, so on a load failure no callback fires and this class never
        // calls onLoadResult with false.
        Glide.with(activity.applicationContext).load(url).into(object : SimpleTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                ComboLog.d("onResourceReady:" + resource.intrinsicWidth + "|" + resource.intrinsicHeight)
                if (resource is GifDrawable) {
                    // A loop count of -1 is GifDrawable's loop-forever value, so animated pictures
                    // keep repeating.
                    resource.setLoopCount(-1)
                    resource.start()
                }

                // The size check is posted, so it runs later from the view's message queue rather
                // than inside the Glide callback.
                imageView.post {
                    val viewParams = imageView.layoutParams
                    val width = ScreenUtils.getScreenWidth(activity.applicationContext)
                    // The picture shrinks only when its width exceeds 89.84% of the screen width.
                    // For example, a 1000-pixel screen gives a cap of 898, so a 1200-pixel width
                    // becomes 898. Narrower widths keep the design size, and the close button is
                    // left unchanged.
                    if (viewParams.width > width * 0.8984f) {
                        viewParams.width = (ScreenUtils.getScreenWidth(activity.applicationContext) * 0.8984f).toInt()
                        viewParams.height = (params.width * (0.47f)).toInt()
                        val height = ScreenUtils.getScreenHeight(activity.applicationContext)
                        // Second cap: on an 800-pixel-tall screen the limit is 600, so a height of
                        // 700 becomes 600 and the width becomes 600 × 2.13 = 1278.
                        if (viewParams.height > height * 0.75f) {
                            viewParams.height = (height * 0.75f).toInt()
                            viewParams.width = (viewParams.height * (2.13f)).toInt()
                        }

                        imageView.layoutParams = viewParams
                        imageView.requestLayout()

                        val closeImageView = closeImage
                        if (closeImageView != null && closeImageView.layoutParams != null) {
                            // The close button becomes a square 5% of the picture width, with top
                            // and end margins of 0.42%. For a width of 898 that gives a 44-pixel
                            // button with 3-pixel margins.
                            closeImage?.layoutParams?.width = (viewParams.width * 0.05f).toInt()
                            closeImage?.layoutParams?.width?.let { closeImage?.layoutParams?.height = it }

                            val closeParams = closeImage?.layoutParams as LayoutParams
                            closeParams.setMargins(
                                0,
                                (viewParams.width * 0.0042f).toInt(),
                                (viewParams.width * 0.0042f).toInt(),
                                0
                            )
                            closeImage?.requestLayout()
                        }
                    }
                }
                imageView.setImageDrawable(resource)
                // Success is reported after the drawable is set, and the event carries the same
                // four fields as the click report.
                if (onLoadResult != null) {

                    onLoadResult?.invoke(true)
                    val event: MutableMap<String, String> = mutableMapOf()
                    event["pic_dialog_id"] = this@NoticePicLandscapeView.id.toString()
                    event["pic_dialog_mode"] = this@NoticePicLandscapeView.mode.toString()
                    event["pic_dialog_image_url"] = this@NoticePicLandscapeView.url
                    event["pic_dialog_uni"] = this@NoticePicLandscapeView.uniwebview
                    NoticeH5Log.h5Report("notice_pic_download_finished", event)
                }
            }
        })
        imageView.setOnClickListener {
            InvokeNotify.notify("uniwebview", uniwebview)
            if (uniwebview.startsWith("uniwebview://gamegoto")) {
                closeListener?.invoke(false)
                InvokeNotify.notify("uniwebview", "uniwebview://notice_pic_close")
                dialog.dismiss()
            }
            // The click is reported whether or not the popup closed.
            val event: MutableMap<String, String> = mutableMapOf()
            event["pic_dialog_id"] = id.toString()
            event["pic_dialog_mode"] = mode.toString()
            event["pic_dialog_image_url"] = url
            event["pic_dialog_uni"] = uniwebview
            NoticeH5Log.h5Report("notice_pic_click", event)
        }
        return imageView
    }

    private fun getPx(size: Int): Int {
        return ScreenUtils.getDesignPx(activity, size)
    }
}

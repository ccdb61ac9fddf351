/*
 * Builds a full-screen web page screen inside a FrameLayout. It has a background layout with a
 * static loading image, a navigation bar with close, refresh, forward and back image buttons, and
 * a container that stacks the WebView under a white cover holding an error tip with a refresh
 * button. createWebParentView must run first: it fills the lateinit fields that the other methods
 * read, and it gets the WebView from the subclass through initWebView. After that the host calls
 * webLoadingStart, webLoadingFinish and webLoadingError to switch WebView visibility, the cover
 * and the loading animation, and calls updateNavigationView to match the back and forward buttons
 * to the WebView history. Almost every method first asks the companion m__m whether its index is
 * redirected; if so, it returns what invocationDispatch gives instead of running its own body.
 */
package com.torvinor.support.basewebview.common.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.torvinor.support.base.Text
import com.torvinor.support.basewebview.R
import com.torvinor.support.basewebview.Tools
import com.torvinor.support.basewebview.WebViewAnimOptions
import com.torvinor.support.basewebview.WebViewVolume
import com.torvinor.support.basewebview.common.utils.DrawableUtils
import com.torvinor.support.basewebview.common.utils.MediaPlayerUtils
import com.torvinor.support.basewebview.common.utils.ScreenUtils
import com.torvinor.support.basewebview.common.view.animation.WebviewFadeInOutAnimationView
import com.torvinor.support.basewebview.common.view.animation.WebviewLoadingAnimationView
import com.torvinor.support.basewebview.joypad.GamepadButtonMapping
import com.torvinor.support.basewebview.joypad.JoyPadConfig
import com.torvinor.support.basewebview.track.FPSTimer
import com.torvinor.support.basewebview.track.WebViewTracker
import com.landaRen.support.utils.LogUtils
import com.landaren.combo.font.ComboFontManager
import com.landaren.combo.framework.ComboInternal
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.trace.getApplicationContext
import com.landaren.hotfix.runtime.patch.RuntimeDirector

import util.EmptyArgs

/** 该类是为了 初始化WebView类的
 *  主要提供 配和WebView生星周期方法相对应的方法
 *
 * */
abstract class BaseContentWebView(context: Context) : FrameLayout(context), WebviewEventListener {

    /**
     * Chooses what showCoverView shows on the white cover. ERROR_TIP makes the error tip column
     * visible; any other value hides the tip, so only the cover background shows.
     */
    enum class CoverViewType {
        ERROR_TIP,
        //只显示白色背景
        EMPTY,
        ;

        /**
         * The enum has its own m__m slot, separate from the one in the outer class's companion
         * object.
         */
        companion object {
            @JvmField
            var m__m: RuntimeDirector? = null
        }
    }

    /**
     * Generated once per instance. The same id goes to both WebViewTracker calls and to the
     * FPSTimer in createWebParentView, so every tracking event for this screen shares it.
     */
    @JvmField
    val launchWebViewID: String = WebViewTracker.generateWebViewId()

    /**
     * Read in createWebParentView and passed with launchWebViewID to the tracker and the FPSTimer,
     * so a change must happen before that call.
     */
    @JvmField
    var webViewTrackType: Int = 2

    /**
     * createErrorTipView compares this string with the view's tag. The gamepad icon appears on the
     * refresh button only if the tag already equals it when the cover is built.
     */
    @JvmField
    val UA_UGC_MODE: String = "ua_ugc_mode"

    /**
     * Builds the full-size white cover that sits over the WebView. As a side effect it stores the
     * error tip in errTipsView, so showCoverView and closeCoverView can switch both views later.
     */
    private fun createCoverView(): RelativeLayout {
        if (m__m?.isRedirect(37) == true) return m__m?.invocationDispatch(
            37,
            this,
            EmptyArgs.args
        ) as RelativeLayout

        val coverView = RelativeLayout(context.applicationContext)
        coverView.setBackgroundColor(Color.WHITE)
        coverView.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        errTipsView = createErrorTipView()
        coverView.addView(errTipsView)
        // The cover starts hidden; only showCoverView makes it visible.
        coverView.visibility = View.GONE
        return coverView
    }

    /**
     * Builds a vertical column centred in the cover: a failure image, a timeout line, a
     * check-network hint, and a refresh button. All sizes go through getPx.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun createErrorTipView(): LinearLayout {

        if (m__m?.isRedirect(38) == true) return m__m?.invocationDispatch(
            38,
            this,
            EmptyArgs.args
        ) as LinearLayout

        val errTipsView = LinearLayout(context.applicationContext)
        errTipsView.orientation = LinearLayout.VERTICAL
        val errTipsParams = RelativeLayout.LayoutParams(
            android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT,
            android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // CENTER_IN_PARENT works because the column is added to the RelativeLayout cover, which is
        // why RelativeLayout params are used here and not LinearLayout ones.
        errTipsParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        errTipsView.layoutParams = errTipsParams

        val imgV = ImageView(context.applicationContext)
        imgV.setImageDrawable(
            com.landaRen.support.utils.DrawableUtils.getDrawable(
                context,
                "sdk/img/states_failure_default.png",
                getPx(92),
                getPx(92)
            )
        )
        val imgParams = LinearLayout.LayoutParams(getPx(92), getPx(92))
        imgParams.gravity = Gravity.CENTER_HORIZONTAL
        imgV.layoutParams = imgParams
        errTipsView.addView(imgV)

        val errTextView = TextView(context.applicationContext)
        // Both text lines come from Tools.getString with fixed keys, so their content follows
        // whatever strings that helper returns.
        errTextView.text = Tools.getString("network_time_out")
        errTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(Text.SIZE_30).toFloat())
        errTextView.setTextColor(-0xdddddc)
        errTextView.gravity = Gravity.CENTER
        val errTextParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // Equal side margins of getPx(209) narrow the width the wrap_content text can use inside
        // the column. The top margin spaces the text from the image.
        errTextParams.setMargins(getPx(209), getPx(30), getPx(209), 0)
        errTextParams.gravity = Gravity.CENTER_HORIZONTAL
        errTextView.layoutParams = errTextParams
        errTipsView.addView(errTextView)

        val tipsTextView = TextView(context.applicationContext)
        tipsTextView.text = Tools.getString("check_network")
        tipsTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(Text.SIZE_26).toFloat())
        tipsTextView.setTextColor(-0x676662)
        tipsTextView.gravity = Gravity.CENTER
        val tipsTextParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        tipsTextParams.setMargins(getPx(209), getPx(8), getPx(209), 0)
        tipsTextParams.gravity = Gravity.CENTER_HORIZONTAL
        tipsTextView.layoutParams = tipsTextParams
        errTipsView.addView(tipsTextView)

        val refreshButton = LeftIconMainStyleButton(context.applicationContext)
        // Fixed size of getPx(660) by getPx(75), with a getPx(105) gap above it, separating the
        // button from the two text lines.
        val refreshButtonParams = LinearLayout.LayoutParams(getPx(660), getPx(75))
        refreshButtonParams.topMargin = getPx(105)
        refreshButtonParams.gravity = Gravity.CENTER_HORIZONTAL
        refreshButton.setPadding(0, 0, 0, 0)
        refreshButton.text = Tools.getString("refresh")
        refreshButton.gravity = Gravity.CENTER
        refreshButton.layoutParams = refreshButtonParams
        refreshButton.setTextSize(getPx(Text.SIZE_30).toFloat())
        refreshButton.setTextStyle(Typeface.BOLD)

        // All three conditions must hold: joyPadEnable equals 1, joyPadComboEnable is true, and
        // the tag equals UA_UGC_MODE. If confirmIcon is an empty string, the button keeps no icon
        // even when the conditions pass.
        if (JoyPadConfig.joyPadEnable == 1 && JoyPadConfig.joyPadComboEnable == true && UA_UGC_MODE == tag) {
            val padIconRes = GamepadButtonMapping.confirmIcon
            if (padIconRes.isNotEmpty()) {
                val drawable = com.landaRen.support.utils.DrawableUtils.getDrawable(
                    context,
                    padIconRes,
                    getPx(40),
                    getPx(40)
                )
                refreshButton.setPadding(0, 0, 0, 0)
                // The icon is drawn left of the text with getPx(16) of padding. Padding is reset
                // to zero again so the icon does not change the button's inner spacing.
                refreshButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                refreshButton.compoundDrawablePadding = getPx(16)
            }
        }
        errTipsView.addView(refreshButton)

        // A tap only reloads the WebView. Unlike the navigation refresh, it plays no sound and
        // does not set isWebRefreshing. webView is read at tap time, and by then
        // createWebParentView has already assigned it, because the cover is built after
        // initWebView.
        refreshButton.setOnClickListener {
            if (m__m?.isRedirect(56) == true) {
                m__m?.invocationDispatch(
                    56,
                    null,
                    arrayOf(this, it)
                )
                return@setOnClickListener
            }

            webView.reload()
        }

        // Nap 环境下按压时切换按钮文字颜色
        if (SDKInfo.isNap()) {
            // Every branch returns false, so the touch is never consumed and the click listener
            // above still fires. Only the text colour changes: darker on press, white again on
            // release or cancel.
            refreshButton.setOnTouchListener(OnTouchListener { v, event ->
                if (m__m?.isRedirect(57) == true) return@OnTouchListener m__m?.invocationDispatch(
                    57,
                    null,
                    arrayOf(refreshButton, v, event)
                )
                        as Boolean
                when (event.action) {
                    //手指按下
                    MotionEvent.ACTION_DOWN -> {
                        refreshButton.setTextColor(-0xcccccd)
                        return@OnTouchListener false
                    }
                    //手指离开
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        refreshButton.setTextColor(Color.WHITE)
                        return@OnTouchListener false
                    }
                }
                false
            })
        }

        // The tip starts hidden; showCoverView(ERROR_TIP) reveals it.
        errTipsView.visibility = View.GONE

        return errTipsView
    }

    /**
     * Builds the back button cell. It is placed left of the forward cell when hasNextBtn() is
     * true, otherwise left of the refresh cell, and is bottom-aligned with a getPx(12) margin like
     * its neighbours.
     */
    private fun createNavBackView(): RelativeLayout {

        if (m__m?.isRedirect(44) == true) return m__m?.invocationDispatch(
            44,
            this,
            EmptyArgs.args
        ) as RelativeLayout

        val navBack = RelativeLayout(context.applicationContext)
        val backLayoutParams = RelativeLayout.LayoutParams(
            ScreenUtils.getPx(context, 80),
            ScreenUtils.getPx(context, 56)
        )
        backLayoutParams.rightMargin = ScreenUtils.getPx(context, 18)
        backLayoutParams.addRule(
            RelativeLayout.LEFT_OF,
            if (hasNextBtn()) ID_NEXT else ID_REFRESH
        )
        backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        backLayoutParams.bottomMargin = ScreenUtils.getPx(context, 12)
        navBack.layoutParams = backLayoutParams
        navBack.id = ID_BACK

        // The ImageView is stored in the ivBack property. createNavigationBar and
        // updateNavigationView later change its clickable, selected and enabled flags.
        ivBack = ImageView(context.applicationContext).apply {
            isClickable = true
        }
        ivBack?.apply {
            // Three images named default, pressed and disable are combined by
            // DrawableUtils.newClickedDrawable into one drawable for the button.
            val btnBackDe = DrawableUtils.getDrawable(
                this@BaseContentWebView.context,
                "sdk/img/webview_nav_left_default.png",
                ScreenUtils.getPx(this@BaseContentWebView.context, 80),
                ScreenUtils.getPx(this@BaseContentWebView.context, 56)
            )
            val btnBackPr = DrawableUtils.getDrawable(
                this@BaseContentWebView.context,
                "sdk/img/webview_nav_left_pressed.png",
                ScreenUtils.getPx(this@BaseContentWebView.context, 80),
                ScreenUtils.getPx(this@BaseContentWebView.context, 56)
            )
            val btnBackNa = DrawableUtils.getDrawable(
                this@BaseContentWebView.context,
                "sdk/img/webview_nav_left_disable.png",
                ScreenUtils.getPx(this@BaseContentWebView.context, 80),
                ScreenUtils.getPx(this@BaseContentWebView.context, 56)
            )
            setImageDrawable(
                DrawableUtils.newClickedDrawable(
                    btnBackDe,
                    btnBackPr,
                    btnBackNa
                )
            )
        }

        val backBtnLayoutParams = RelativeLayout.LayoutParams(
            ScreenUtils.getPx(context, 80),
            ScreenUtils.getPx(context, 56)
        )
        backBtnLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        ivBack?.layoutParams = backBtnLayoutParams
        ivBack?.scaleType = ImageView.ScaleType.FIT_CENTER
        // A tap plays the click sound and pauses the bar buttons. It then hands the tap to
        // backListener if one was set. Only when no listener exists does it step back in WebView
        // history, and only if canGoBack() allows it.
        ivBack?.setOnClickListener {
            if (m__m?.isRedirect(61) == true) {
                m__m?.invocationDispatch(
                    61,
                    null,
                    arrayOf(this, it)
                )
                return@setOnClickListener
            }
            MediaPlayerUtils.playSound(
                context,
                "sdk/audio/webview_common_btn_click.mp3",
                WebViewVolume.webViewAudioEffectsVolume
            )
            pauseNavigationBarClick()
            backListener?.let { listener ->
                listener.onClick(it)
            } ?: let {
                if (webView.canGoBack()) {
                    webView.goBack()
                }
            }
        }

        navBack.addView(ivBack)

        return navBack
    }

    /**
     * Builds the close cell, aligned to the bottom with no horizontal rule, so it sits at the left
     * of the bar. The inner ImageView gets the fixed id R.id.button_oversea_web_close.
     */
    private fun createNavCloseView(): RelativeLayout {
        if (m__m?.isRedirect(39) == true) return m__m?.invocationDispatch(
            39,
            this,
            EmptyArgs.args
        ) as RelativeLayout

        val navClose = RelativeLayout(context.applicationContext)
        val closeLayoutParams = RelativeLayout.LayoutParams(
            ScreenUtils.getPx(context, 110),
            ScreenUtils.getPx(context, 52)
        )
        closeLayoutParams.bottomMargin = ScreenUtils.getPx(context, 15)
        closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        navClose.layoutParams = closeLayoutParams

        ivClose = ImageView(context.applicationContext)
            .apply {
                id = R.id.button_oversea_web_close
            }
        ivClose?.apply {
            isClickable = true
        }
        ivClose?.apply {
            val btnCloseDe = DrawableUtils.getDrawable(
                this@BaseContentWebView.context,
                "sdk/img/webview_nav_close_default.png",
                ScreenUtils.getPx(this@BaseContentWebView.context, 110),
                ScreenUtils.getPx(this@BaseContentWebView.context, 52)
            )
            val btnClosePr = DrawableUtils.getDrawable(
                this@BaseContentWebView.context,
                "sdk/img/webview_nav_close_pressed.png",
                ScreenUtils.getPx(this@BaseContentWebView.context, 110),
                ScreenUtils.getPx(this@BaseContentWebView.context, 52)
            )
            // Only default and pressed images are given here, unlike back and forward, which also
            // pass a disable image.
            setImageDrawable(DrawableUtils.newClickedDrawable(btnCloseDe, btnClosePr))
        }

        val closeBtnLayoutParams = RelativeLayout.LayoutParams(
            ScreenUtils.getPx(context, 110),
            ScreenUtils.getPx(context, 52)
        )
        closeBtnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        ivClose?.layoutParams = closeBtnLayoutParams
        ivClose?.scaleType = ImageView.ScaleType.FIT_CENTER
        // A tap plays the close sound and calls closeListener if it was set. Unlike the other bar
        // buttons, it does not call pauseNavigationBarClick.
        ivClose?.setOnClickListener {
            if (m__m?.isRedirect(58) == true) {
                m__m?.invocationDispatch(
                    58,
                    null,
                    arrayOf(this, it)
                )
                return@setOnClickListener
            }
            MediaPlayerUtils.playSound(
                context,
                "sdk/audio/webview_close_btn_click.mp3",
                WebViewVolume.webViewAudioEffectsVolume
            )
            closeListener?.onClick(it)
        }

        navClose.addView(ivClose)

        return navClose
    }

    /**
     * Builds the forward cell, placed left of the refresh cell. The back cell may in turn anchor
     * to this one through ID_NEXT.
     */
    private fun createNavNextView(): RelativeLayout {

        if (m__m?.isRedirect(41) == true) return m__m?.invocationDispatch(
            41,
            this, EmptyArgs.args
        ) as RelativeLayout

        val navNext = RelativeLayout(context.applicationContext)
        val nextLayoutParams = RelativeLayout.LayoutParams(
            ScreenUtils.getPx(context, 80),
            ScreenUtils.getPx(context, 56)
        )
        nextLayoutParams.rightMargin = ScreenUtils.getPx(context, 18)
        nextLayoutParams.addRule(RelativeLayout.LEFT_OF, ID_REFRESH)
        nextLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        nextLayoutParams.bottomMargin = ScreenUtils.getPx(context, 12)
        navNext.layoutParams = nextLayoutParams
        navNext.id = ID_NEXT

        ivNext = ImageView(context.applicationContext).apply {
            isClickable = true
        }
        ivNext?.apply {
            val btnNextDe = DrawableUtils.getDrawable(
                this@BaseContentWebView.context,
                "sdk/img/webview_nav_right_default.png",
                ScreenUtils.getPx(this@BaseContentWebView.context, 80),
                ScreenUtils.getPx(this@BaseContentWebView.context, 56)
            )
            val btnNextPr = DrawableUtils.getDrawable(
                this@BaseContentWebView.context,
                "sdk/img/webview_nav_right_pressed.png",
                ScreenUtils.getPx(this@BaseContentWebView.context, 80),
                ScreenUtils.getPx(this@BaseContentWebView.context, 56)
            )
            val btnNextNa = DrawableUtils.getDrawable(
                this@BaseContentWebView.context,
                "sdk/img/webview_nav_right_disable.png",
                ScreenUtils.getPx(this@BaseContentWebView.context, 80),
                ScreenUtils.getPx(this@BaseContentWebView.context, 56)
            )
            setImageDrawable(
                DrawableUtils.newClickedDrawable(
                    btnNextDe,
                    btnNextPr,
                    btnNextNa
                )
            )
        }

        val nextBtnLayoutParams = RelativeLayout.LayoutParams(
            ScreenUtils.getPx(context, 80),
            ScreenUtils.getPx(context, 56)
        )
        nextBtnLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        ivNext?.layoutParams = nextBtnLayoutParams
        ivNext?.scaleType = ImageView.ScaleType.FIT_CENTER
        // A tap plays the click sound, pauses the bar buttons, and moves forward in WebView
        // history only when canGoForward() is true.
        ivNext?.setOnClickListener {
            if (m__m?.isRedirect(60) == true) {
                m__m?.invocationDispatch(
                    60,
                    null,
                    arrayOf(this, it)
                )
                return@setOnClickListener
            }
            MediaPlayerUtils.playSound(
                context,
                "sdk/audio/webview_common_btn_click.mp3",
                WebViewVolume.webViewAudioEffectsVolume
            )
            pauseNavigationBarClick()
            if (webView.canGoForward()) {
                webView.goForward()
            }
        }

        navNext.addView(ivNext)

        // isOsPassportV2URL is read only here, once, while the bar is built. Setting it after
        // createWebParentView does not hide the forward button.
        if (isOsPassportV2URL) {
            ivNext?.visibility = View.GONE
        }

        return navNext
    }

    /**
     * Builds the refresh cell, pinned to the right and bottom of the bar. It is the anchor the
     * forward and back cells line up against.
     */
    private fun createNavRefreshView(): RelativeLayout {

        if (m__m?.isRedirect(40) == true) return m__m?.invocationDispatch(
            40,
            this,
            EmptyArgs.args
        ) as RelativeLayout

        val navRefresh = RelativeLayout(context.applicationContext)
        val refreshLayoutParams = RelativeLayout.LayoutParams(
            ScreenUtils.getPx(context, 80),
            ScreenUtils.getPx(context, 56)
        )
        refreshLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        refreshLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        refreshLayoutParams.bottomMargin = ScreenUtils.getPx(context, 12)
        navRefresh.layoutParams = refreshLayoutParams
        navRefresh.id = ID_REFRESH

        ivRefresh = ImageView(context.applicationContext).apply {
            isEnabled = true
        }
        ivRefresh?.apply {
            isClickable = true
        }
        ivRefresh?.apply {
            val btnRefreshDe = DrawableUtils.getDrawable(
                this@BaseContentWebView.context,
                "sdk/img/webview_nav_refresh_default.png",
                ScreenUtils.getPx(this@BaseContentWebView.context, 80),
                ScreenUtils.getPx(this@BaseContentWebView.context, 56)
            )
            val btnRefreshPr = DrawableUtils.getDrawable(
                this@BaseContentWebView.context,
                "sdk/img/webview_nav_refresh_pressed.png",
                ScreenUtils.getPx(this@BaseContentWebView.context, 80),
                ScreenUtils.getPx(this@BaseContentWebView.context, 56)
            )
            setImageDrawable(DrawableUtils.newClickedDrawable(btnRefreshDe, btnRefreshPr))
        }

        val refreshBtnLayoutParams = RelativeLayout.LayoutParams(
            ScreenUtils.getPx(context, 80),
            ScreenUtils.getPx(context, 56)
        )
        refreshBtnLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        ivRefresh?.layoutParams = refreshBtnLayoutParams
        ivRefresh?.scaleType = ImageView.ScaleType.FIT_CENTER
        // A tap plays the sound, pauses the bar, reloads, and sets isWebRefreshing.
        // webLoadingStart reads that flag to start the loading animation and keep the WebView
        // visible; webLoadingFinish or webLoadingError clears it.
        ivRefresh?.setOnClickListener {
            if (m__m?.isRedirect(59) == true) {
                m__m?.invocationDispatch(
                    59,
                    null,
                    arrayOf(this, it)
                )
                return@setOnClickListener
            }
            MediaPlayerUtils.playSound(
                context,
                "sdk/audio/webview_common_btn_click.mp3",
                WebViewVolume.webViewAudioEffectsVolume
            )
            pauseNavigationBarClick()
            webView.reload()
            isWebRefreshing = true
        }

        navRefresh.addView(ivRefresh)

        return navRefresh
    }

    //创建导航栏
    private fun createNavigationBar(): ViewGroup {

        if (m__m?.isRedirect(36) == true) return m__m?.invocationDispatch(
            36,
            this,
            EmptyArgs.args
        ) as ViewGroup

        val navigationBar = RelativeLayout(context.applicationContext)
        navigationBar.setPadding(
            0,
            ScreenUtils.getPx(context, 4),
            ScreenUtils.getPx(context, 30),
            ScreenUtils.getPx(context, 4)
        )
        navigationBar.setBackgroundDrawable(
            DrawableUtils.getDrawable(
                context,
                "sdk/img/webview_nav_default.png"
            )
        )
        val navLayoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            ScreenUtils.getPx(context, 88)
        )
        navigationBar.layoutParams = navLayoutParams

        // Each create call also assigns its ImageView property, so the flag changes below act on
        // the views just built.
        navigationBar.addView(createNavCloseView())
        navigationBar.addView(createNavRefreshView())
        navigationBar.addView(createNavNextView())
        navigationBar.addView(createNavBackView())

        // Starting state before any history exists: back and forward are not clickable, refresh is
        // clickable. updateNavigationView later sets back and forward from canGoBack and
        // canGoForward.
        ivClose?.setSelected(true)
        ivNext?.setSelected(true)
        ivRefresh?.setSelected(false)

        ivBack?.setClickable(false)
        ivNext?.setClickable(false)
        ivRefresh?.setClickable(true)
        // createWebParentView places the WebView container BELOW this id, so the id must be set
        // before the container is laid out.
        navigationBar.id = ID_NAVIGATION_BAR

        return navigationBar
    }

    /**
     * Converts a size through ScreenUtils.getPx with this view's context; it is used by the cover
     * and error tip builders.
     */
    private fun getPx(dp: Int): Int {
        if (m__m?.isRedirect(45) == true) return m__m?.invocationDispatch(
            45,
            this,
            arrayOf(dp)
        ) as Int
        return ScreenUtils.getPx(context, dp)
    }

    /**
     * Does nothing when animations are off. Otherwise it disables back, forward and refresh for
     * 590 ms, and a disabled view does not fire its click listener, so repeated taps during a page
     * transition are dropped. Close is never disabled here.
     */
    private fun pauseNavigationBarClick() {
        if (m__m?.isRedirect(55) == true) {
            m__m?.invocationDispatch(
                55,
                this,
                EmptyArgs.args
            )
            return
        }

        if (!webviewAnimationEnable()) {
            return
        }
        ivBack?.isEnabled = false
        ivNext?.isEnabled = false
        ivRefresh?.isEnabled = false
        postDelayed(
            {
                if (m__m?.isRedirect(62) == true) {
                    m__m?.invocationDispatch(
                        62,
                        null,
                        arrayOf(this)
                    )
                    return@postDelayed
                }

                // Re-enabling sets isEnabled only. The clickable and selected flags set by
                // updateNavigationView are left as they are.
                ivBack?.isEnabled = true
                ivNext?.isEnabled = true
                ivRefresh?.isEnabled = true
            }, 590
        )
    }


    /**
     * Runs action after the fade-out when a fade view exists, animations are on, and animOption
     * includes a fade. In that case action is invoked from the hide animation's callback. In every
     * other case action runs at once.
     */
    fun closeAfterAnimation(action: () -> Unit) {

        if (m__m?.isRedirect(42) == true) {
            m__m?.invocationDispatch(
                42,
                this,
                arrayOf(action)
            )
            return
        }

        if (webViewFadeInOutAnimationView != null
            && webviewAnimationEnable()
            && WebViewAnimOptions.INSTANCE.hasFadeInOutAnim(animOption)
        ) {
            webViewFadeInOutAnimationView?.startHideAnimation {
                action.invoke()
            }
        } else {
            action.invoke()
        }
    }

    /**
     * Hides the tip and the cover together. Before createWebParentView both fields are null, so
     * the call has no effect.
     */
    fun closeCoverView() {

        if (m__m?.isRedirect(27) == true) {
            m__m?.invocationDispatch(
                27,
                this,
                EmptyArgs.args
            )
            return
        }

        errTipsView?.visibility = View.GONE
        coverView?.visibility = View.GONE
    }

    /**
     * Shortcut for createWebParentView(false, 3): animations are not forced off, and the option
     * equals the field default of animOption.
     */
    fun createWebParentView() {

        if (m__m?.isRedirect(33) == true) {
            m__m?.invocationDispatch(
                33,
                this,
                EmptyArgs.args
            )
            return
        }

        createWebParentView(false, 3)
    }

    /**
     * These lateinit fields are assigned inside createWebParentView (ivLoading inside setBg).
     * Reading them earlier throws UninitializedPropertyAccessException, so every lifecycle and
     * loading method depends on that call having run.
     */
    lateinit var webParentLayout: RelativeLayout
    lateinit var navigationBar: ViewGroup
    /**
     * The button properties stay null until createNavigationBar runs. Their getters and setters
     * consult m__m with their own index pair before using the backing field.
     */
    var ivClose: ImageView? = null
        get() {
            if (m__m?.isRedirect(4) == true) return m__m?.invocationDispatch(
                4,
                this,
                EmptyArgs.args
            ) as ImageView?
            return field
        }
        set(value) {
            if (m__m?.isRedirect(5) == true) {
                m__m?.invocationDispatch(
                    5,
                    this,
                    arrayOf(value)
                )
                return
            }
            field = value
        }

    var ivNext: ImageView? = null
        get() {
            if (m__m?.isRedirect(6) == true) return m__m?.invocationDispatch(
                6,
                this,
                EmptyArgs.args
            ) as ImageView?
            return field
        }
        set(value) {
            if (m__m?.isRedirect(7) == true) {
                m__m?.invocationDispatch(
                    7,
                    this,
                    arrayOf(value)
                )
                return
            }
            field = value
        }

    var ivBack: ImageView? = null
        get() {
            if (m__m?.isRedirect(8) == true) return m__m?.invocationDispatch(
                8,
                this,
                EmptyArgs.args
            ) as ImageView?
            return field
        }
        set(value) {
            if (m__m?.isRedirect(9) == true) {
                m__m?.invocationDispatch(
                    9,
                    this,
                    arrayOf(value)
                )
                return
            }
            field = value
        }

    var ivRefresh: ImageView? = null
        get() {
            if (m__m?.isRedirect(10) == true) return m__m?.invocationDispatch(
                10,
                this,
                EmptyArgs.args
            ) as ImageView?
            return field
        }
        set(value) {
            if (m__m?.isRedirect(11) == true) {
                m__m?.invocationDispatch(
                    11,
                    this,
                    arrayOf(value)
                )
                return
            }
            field = value
        }
    lateinit var ivLoading: ImageView
    lateinit var webView: WebView
    /**
     * coverView and errTipsView are null until createWebParentView builds them; all their uses go
     * through safe calls.
     */
    private var coverView: RelativeLayout? = null
    private var errTipsView: LinearLayout? = null
    /**
     * True from a navigation refresh tap until the next finish or error. It changes whether
     * webLoadingStart shows the WebView during loading.
     */
    private var isWebRefreshing = false

    /**
     * Must be set before createWebParentView, because createNavNextView reads it once to hide the
     * forward button.
     */
    var isOsPassportV2URL: Boolean = false
        get() {
            if (m__m?.isRedirect(20) == true) return m__m?.invocationDispatch(
                20,
                this,
                EmptyArgs.args
            ) as Boolean
            return field
        }
        set(value) {
            if (m__m?.isRedirect(21) == true) {
                m__m?.invocationDispatch(
                    21,
                    this,
                    arrayOf(value)
                )
                return
            }
            field = value
        }

    /**
     * 设置返回监听
     */
    fun setBackOnClickListener(listener: OnClickListener) {
        // Once set, a back tap goes to this listener instead of WebView history navigation.
        if (m__m?.isRedirect(23) == true) {
            m__m?.invocationDispatch(
                23,
                this,
                arrayOf(listener)
            )
            return
        }
        backListener = listener
    }

    /**
     * 设置关闭监听
     */
    fun setCloseOnClickListener(listener: OnClickListener) {
        // The close button only plays its sound unless this listener is set; closing itself is
        // left to the listener.
        if (m__m?.isRedirect(22) == true) {
            m__m?.invocationDispatch(
                22,
                this,
                arrayOf(listener)
            )
            return
        }
        closeListener = listener
    }

    private var backListener: OnClickListener? = null
    private var closeListener: OnClickListener? = null

    /**
     * Resource ids used as RelativeLayout anchors between bar cells and for placing the WebView
     * container below the bar.
     */
    val ID_REFRESH = R.id.button_oversea_web_refresh

    val ID_NEXT = R.id.button_oversea_web_forward

    val ID_BACK = R.id.button_oversea_web_back

    val ID_NAVIGATION_BAR = R.id.layout_oversea_web


    /**
     * True once close, forward and back have been built. ivRefresh is not part of the check.
     * updateNavigationView uses this to skip its work before the bar exists.
     */
    fun isNavigationExist(): Boolean {
        if (m__m?.isRedirect(25) == true) return m__m?.invocationDispatch(
            25,
            this,
            EmptyArgs.args
        ) as Boolean
        return !(ivClose == null || ivNext == null || ivBack == null)
    }

    /**
     * Sets tip visibility from type and always makes the cover visible. For example, EMPTY hides
     * the tip but still shows the white cover.
     */
    fun showCoverView(type: CoverViewType) {
        if (m__m?.isRedirect(26) == true) {
            m__m?.invocationDispatch(
                26,
                this,
                arrayOf(type)
            )
            return
        }

        when (type) {
            CoverViewType.ERROR_TIP -> {
                errTipsView?.visibility = View.VISIBLE
            }

            else -> {
                errTipsView?.visibility = View.GONE
            }
        }
        coverView?.visibility = View.VISIBLE
    }

    /**
     * Hides the error tip only when asked and the cover is currently visible. The cover itself
     * stays up, leaving a white screen. With needRemoveError true and the cover GONE, nothing
     * changes.
     */
    fun refreshCoverView(needRemoveError: Boolean) {

        if (m__m?.isRedirect(28) == true) {
            m__m?.invocationDispatch(
                28,
                this,
                arrayOf(needRemoveError)
            )
            return
        }

        // This local shadows the parameter so the check reads as one condition.
        val needRemoveError = needRemoveError && coverView?.visibility == View.VISIBLE
        if (needRemoveError) {
            errTipsView?.visibility = View.GONE
        }
    }

    /**
     * Set by createWebParentView or setForceNoAnimation. When true, webviewAnimationEnable returns
     * false no matter what the global setting is.
     */
    private var forceNoAnimation: Boolean = false

    /**
     * Besides storing the flag, it removes the loading animation view from its parent right away,
     * so an animation already on screen disappears.
     */
    fun setForceNoAnimation(forceNoAnimation: Boolean) {
        if (m__m?.isRedirect(24) == true) {
            m__m?.invocationDispatch(
                24,
                this,
                arrayOf(forceNoAnimation)
            )
            return
        }

        this.forceNoAnimation = forceNoAnimation
        webViewLoadingAnimationView?.forceRemoveFromParent()
    }

    /**
     * Starts the loading animation for a refresh tap or when animOption has a loading animation,
     * and hides the cover. The WebView stays visible only when the global animation flag is on and
     * a refresh is running. A first load leaves it INVISIBLE until webLoadingFinish. This check
     * reads ComboInternal directly, so forceNoAnimation does not affect it.
     */
    fun webLoadingStart() {

        if (m__m?.isRedirect(29) == true) {
            m__m?.invocationDispatch(
                29,
                this,
                EmptyArgs.args
            )
            return
        }

        if (isWebRefreshing || WebViewAnimOptions.INSTANCE.hasLoadingAnim(animOption)) {
            startLoadingAnimation()
        }
        closeCoverView()
        if (ComboInternal.info().webviewAnimationEnable && isWebRefreshing) {
            webView.visibility = View.VISIBLE
        } else {
            webView.visibility = View.INVISIBLE
        }
    }

    /**
     * Clears the refresh flag, stops any loading animation, shows the WebView and hides the cover,
     * in that order.
     */
    fun webLoadingFinish() {

        if (m__m?.isRedirect(30) == true) {
            m__m?.invocationDispatch(
                30,
                this,
                EmptyArgs.args
            )
            return
        }

        isWebRefreshing = false
        loadingSuccessAnimation()
        webView.visibility = View.VISIBLE
        closeCoverView()
    }

    /**
     * Clears the refresh flag, shows the cover in the given mode, and removes the WebView from
     * layout with GONE.
     */
    fun webLoadingError(type: CoverViewType) {
        if (m__m?.isRedirect(31) == true) {
            m__m?.invocationDispatch(
                31,
                this,
                arrayOf(type)
            )
            return
        }

        isWebRefreshing = false
        showCoverView(type)
        webView.visibility = View.GONE
    }


    /**
     * Makes back and forward clickable exactly when WebView history allows that step, and sets
     * selected to the opposite. For example, on the first page with no history, both become
     * unclickable and selected.
     */
    fun updateNavigationView() {
        if (m__m?.isRedirect(32) == true) {
            m__m?.invocationDispatch(
                32,
                this,
                EmptyArgs.args
            )
            return
        }

        if (isNavigationExist()) {
            if (webView.canGoBack()) {
                ivBack?.isClickable = true
                ivBack?.isSelected = false
            } else {
                ivBack?.isClickable = false
                ivBack?.isSelected = true
            }

            if (webView.canGoForward()) {
                ivNext?.isClickable = true
                ivNext?.isSelected = false
            } else {
                ivNext?.isClickable = false
                ivNext?.isSelected = true
            }
        }
    }

    /**
     * Animation option passed to WebViewAnimOptions checks. createWebParentView overwrites it, and
     * the default matches the no-argument overload.
     */
    protected var animOption = 3

    private var webViewLoadingAnimationView: com.torvinor.support.basewebview.common.view.animation.WebviewLoadingAnimationView? =
        null
    /**
     * Both animation views are created only when animations are enabled at build time; otherwise
     * they stay null and every use goes through a safe call.
     */
    private var webViewFadeInOutAnimationView: WebviewFadeInOutAnimationView? = null

    /**
     * The default true makes the back cell anchor to the forward cell. A subclass returning false
     * anchors back to refresh instead.
     */
    open fun hasNextBtn(): Boolean {
        if (m__m?.isRedirect(43) == true) return m__m?.invocationDispatch(
            43,
            this,
            EmptyArgs.args
        ) as Boolean
        return true
    }

    /**
     * Called once, from createWebParentView, between the two tracker calls. The returned view is
     * stored in webView and placed under the cover.
     */
    abstract fun initWebView(context: Context): WebView

    /**
     * Builds the whole screen in a fixed order. It stores the options, creates the background and
     * loading image, adds the bar, and creates the WebView between tracker calls. It then stacks
     * the cover over the WebView, sets up the animation views, attaches and fades in the parent
     * layout, hides the WebView until loading finishes, and applies a custom font if one is
     * configured.
     */
    fun createWebParentView(forceNoAnimation: Boolean, option: Int) {
        if (m__m?.isRedirect(34) == true) {
            m__m?.invocationDispatch(
                34,
                this,
                arrayOf(forceNoAnimation, option)
            )
            return
        }
        this.animOption = option
        this.forceNoAnimation = forceNoAnimation
        this.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        webParentLayout = RelativeLayout(context)
        webParentLayout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // setBg must run before any use of ivLoading, because it is where ivLoading is created and
        // added.
        setBg(webParentLayout)

        navigationBar = createNavigationBar()
        webParentLayout.addView(navigationBar)

        val webViewContainer = FrameLayout(context)
        val webViewParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        webViewParams.addRule(RelativeLayout.BELOW, ID_NAVIGATION_BAR)
        webViewContainer.layoutParams = webViewParams

        // The tracker calls bracket initWebView, so tracking covers the time spent creating the
        // WebView.
        WebViewTracker.beforeWebViewClick(
            launchWebViewID,
            webViewTrackType
        )

        webView = initWebView(context)

        val appContext = getApplicationContext()
        val applicationInfo = appContext?.applicationInfo
        //如果是 开发模式
        if (appContext != null && applicationInfo != null && (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            // setWebContentsDebuggingEnabled is static, so a debuggable app turns on contents
            // debugging for every WebView in the process, not just this one.
            WebView.setWebContentsDebuggingEnabled(true)
        }

        WebViewTracker.webViewCreated(
            launchWebViewID,
            webViewTrackType
        )

        // The timer is started in onAttachedToWindow and closed in onDetachedFromWindow.
        fpsTimer = FPSTimer(
            webView,
            launchWebViewID,
            webViewTrackType
        )

        webView.layoutParams =
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
        webViewContainer.addView(webView)

        // Added after the WebView, so the cover is drawn above it in the FrameLayout.
        coverView = createCoverView()
        webViewContainer.addView(coverView)

        webParentLayout.addView(webViewContainer)

        // With animations on, both animation views are built. The loading animation starts at
        // once, with a 250 ms offset when a fade is also configured and 0 otherwise, and the
        // static loading image is hidden. If the option has no loading animation, or animations
        // are off, the static image is shown instead.
        if (webviewAnimationEnable()) {
            webViewLoadingAnimationView = WebviewLoadingAnimationView(
                webViewContainer.context,
                webViewContainer
            )
            webViewFadeInOutAnimationView = WebviewFadeInOutAnimationView(
                webViewContainer.context,
                this,
                webParentLayout
            )
            if (WebViewAnimOptions.INSTANCE.hasLoadingAnim(option)) {
                val startOffsetTime = if (WebViewAnimOptions.INSTANCE.hasFadeInOutAnim(option)) 250L else 0L
                webViewLoadingAnimationView?.startLoadingAnimation(startOffsetTime)
                ivLoading.visibility = View.GONE
            } else {
                ivLoading.visibility = View.VISIBLE
            }
        } else {
            ivLoading.visibility = View.VISIBLE
        }
        webView.setFitsSystemWindows(true)

        addView(webParentLayout)
        val view: View = this.webParentLayout

        // Fades the parent layout from transparent to opaque over the platform's short animation
        // time. setListener(null) clears any listener left on the view's animator.
        view.alpha = 0f
        view.visibility = View.VISIBLE
        view.animate()
            .alpha(1f)
            .setDuration(view.getResources().getInteger(android.R.integer.config_shortAnimTime).toLong())
            .setListener(null)


        closeCoverView()
        // The WebView stays INVISIBLE until webLoadingFinish shows it, while the cover is hidden.
        webView.visibility = View.INVISIBLE

        val customFontPath = ComboFontManager.getFontEntirePath(context)
        // The font is applied only when ComboFontManager returns a non-empty path. Any exception
        // is logged at debug level and the screen keeps its default typeface.
        if (!TextUtils.isEmpty(customFontPath)) {
            try {
                ComboFontManager.applyFont(
                    this,
                    customFontPath,
                    ComboFontManager.createTypeface(context)
                )
            } catch (e: Exception) {
                LogUtils.d(e.message)
            }
        }
    }


    /**
     * Picks the portrait or landscape background once, based on orientation when the screen is
     * built. It also creates ivLoading as a getPx(338) by getPx(40) image in the bottom-right
     * corner, hidden at first.
     */
    private fun setBg(bgLayout: RelativeLayout?) {
        if (m__m?.isRedirect(35) == true) {
            m__m?.invocationDispatch(
                35,
                this,
                arrayOf(bgLayout)
            )
            return
        }

        bgLayout?.background = DrawableUtils.getDrawable(
            context,
            if (ScreenUtils.isPortrait(context))
                "sdk/img/webview_bg_v_default.png"
            else
                "sdk/img/webview_bg_default.png"
        )

        ivLoading = ImageView(context)
        val loadingLayoutParam = RelativeLayout.LayoutParams(
            ScreenUtils.getPx(context, 338),
            ScreenUtils.getPx(context, 40)
        )
        loadingLayoutParam.bottomMargin =
            ScreenUtils.getPx(context, 36)
        loadingLayoutParam.rightMargin =
            ScreenUtils.getPx(context, 32)
        ivLoading.setLayoutParams(loadingLayoutParam)
        // These rules are added after setLayoutParams, but they still apply because they change
        // the same params object the view already holds.
        loadingLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        loadingLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        ivLoading.setImageDrawable(DrawableUtils.getDrawable(context, "sdk/img/webview_loading_default.png"))

        ivLoading.visibility = View.GONE
        bgLayout?.addView(ivLoading)
    }

    /**
     * On attach it starts the fade-in and records its start time, then starts the FPS timer.
     */
    override fun onAttachedToWindow() {
        if (m__m?.isRedirect(46) == true) {
            m__m?.invocationDispatch(
                46,
                this,
                EmptyArgs.args
            )
            return
        }

        super.onAttachedToWindow()
        startShowWebviewAnimation()
        fpsTimer?.startTimer()
    }

    override fun onDetachedFromWindow() {
        if (m__m?.isRedirect(47) == true) {
            m__m?.invocationDispatch(
                47,
                this,
                EmptyArgs.args
            )
            return
        }

        super.onDetachedFromWindow()
        // fpsTimer is null if createWebParentView never ran, so the safe call skips closing.
        fpsTimer?.closeTimer()
    }
    @JvmField
    var fpsTimer: FPSTimer? = null

    /**
     * Before Android R, it keeps only the bottom system-window inset and zeroes the other three.
     * From R on, it builds fresh insets whose system-bar bottom equals the keyboard height,
     * dropping all other insets. For example, an 800 px keyboard gives system-bar insets of (0, 0,
     * 0, 800).
     */
    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        if (m__m?.isRedirect(48) == true) return m__m?.invocationDispatch(
            48,
            this,
            arrayOf(insets)
        ) as WindowInsets

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return super.onApplyWindowInsets(
                insets.replaceSystemWindowInsets(
                    0,
                    0,
                    0,
                    insets.systemWindowInsetBottom
                )
            )
        } else {
            val bottomImeInset = insets.getInsets(WindowInsets.Type.ime()).bottom
            val windowInsets = WindowInsets.Builder()
                .setInsets(
                    WindowInsets.Type.systemBars(),
                    android.graphics.Insets.of(0, 0, 0, bottomImeInset)
                )
                .build()
            return super.onApplyWindowInsets(windowInsets)
        }
    }

    // 监听 loading 动画开始
    override fun startLoadingAnimation() {
        if (m__m?.isRedirect(49) == true) {
            m__m?.invocationDispatch(
                49,
                this,
                EmptyArgs.args
            )
            return
        }

        if (webviewAnimationEnable()) {
            // The start offset comes from WebViewAnimOptions.fadeInOffsetTime, given the time the
            // fade-in began, so the loading animation lines up with an ongoing fade.
            webViewLoadingAnimationView?.startLoadingAnimation(WebViewAnimOptions.INSTANCE.fadeInOffsetTime(fadeInAnimStartTime))
        } else {
            // With animations off, only the static loading image is shown.
            ivLoading.visibility = View.VISIBLE
        }
    }

    /**
     * Wall-clock milliseconds set when the fade-in starts; it stays 0 if no fade-in has run.
     */
    private var fadeInAnimStartTime = 0L

    /**
     * Stops the animated loading view if one exists and hides the static image, so whichever
     * loading indicator was shown goes away.
     */
    override fun loadingSuccessAnimation() {
        if (m__m?.isRedirect(50) == true) {
            m__m?.invocationDispatch(
                50,
                this,
                EmptyArgs.args
            )
            return
        }

        webViewLoadingAnimationView?.stopLoadingAnimationView()
        ivLoading.visibility = View.GONE
    }

    /**
     * Does the same as loadingSuccessAnimation: stops the animation and hides the static image.
     */
    override fun loadingErrorAnimation() {
        if (m__m?.isRedirect(51) == true) {
            m__m?.invocationDispatch(
                51,
                this,
                EmptyArgs.args
            )
            return
        }

        webViewLoadingAnimationView?.stopLoadingAnimationView()
        ivLoading.visibility = View.GONE
    }

    override fun startShowWebviewAnimation() {
        if (m__m?.isRedirect(52) == true) {
            m__m?.invocationDispatch(
                52,
                this,
                EmptyArgs.args
            )
            return
        }

        // Runs only when animations are on and animOption includes a fade; only then is
        // fadeInAnimStartTime updated.
        if (webviewAnimationEnable() && WebViewAnimOptions.INSTANCE.hasFadeInOutAnim(animOption)) {
            fadeInAnimStartTime = System.currentTimeMillis()
            webViewFadeInOutAnimationView?.startShowWebviewAnimation()
        }
    }

    /**
     * True only when the global animation flag is on and forceNoAnimation is false. For example, a
     * global true with a forced true gives false.
     */
    fun webviewAnimationEnable(): Boolean {
        if (m__m?.isRedirect(53) == true) return m__m?.invocationDispatch(
            53,
            this,
            EmptyArgs.args
        ) as Boolean

        return ComboInternal.info().webviewAnimationEnable && !this.forceNoAnimation
    }

    /**
     * Combines the animation switch with the fade check on the current animOption. It is the same
     * test closeAfterAnimation and startShowWebviewAnimation use inline.
     */
    fun webviewFadeInOutEnable(): Boolean {
        if (m__m?.isRedirect(54) == true) return m__m?.invocationDispatch(
            54,
            this,
            EmptyArgs.args
        ) as Boolean

        return webviewAnimationEnable() && WebViewAnimOptions.INSTANCE.hasFadeInOutAnim(animOption)
    }

    /**
     * Shared by all instances. While it is null, every `m__m?.isRedirect(n) == true` check
     * evaluates to false, so each method runs its own body.
     */
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}

/*
 * Runs a floating queue window: startEnqueue installs a helper on SdkManager, hooks LiveData
 * observers and event-bus subscriptions that rebind the window, and registers a foreground
 * listener. While the user is queued, bindQueueView fills the title and content text from
 * DispatchQueueInfo. Once enterQueue hands in a DispatchResp, SuccessViewBinder shows an
 * enter-game button and startCountdown ticks once a second until onDispatchSuccess reports through
 * enqueueCallback. The countdown fields are shared across the object: onBackground stops the
 * countdown, and onForeground works out the remaining seconds from wall-clock time and then
 * restarts or ends it. showTip draws a popup bubble beside the floating view, with an arrow
 * pointing at the view.
 */
package app.enqueue

import floating.FxFloatingView
import account.LogoutEvent
import app.combo.CloudDefaultConfig
import app.customize.CustomizeLoader
import app.dialog.QueueEvent
import app.language2.MultiLanguageManager
import app.util.EventBus
import app.util.ViewTracker
import app.util.getMainHandler
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import floating.FxViewHolder
import res.R
import io.reactivex.android.schedulers.AndroidSchedulers
import sdk.core.SdkManager
import com.landaren.zennorio.commonlib.bean.QueuedProgressDisplayType
import com.landaren.zennorio.commonlib.config.CloudConfig
import com.landaren.zennorio.commonlib.utils.AppForegroundTracker
import com.landaren.zennorio.commonlib.utils.applySchedulers
import com.landaren.zennorio.commonlib.utils.dpToPx
import com.landaren.zennorio.commonlib.utils.getApplication
import com.landaren.zennorio.commonlib.utils.setFirstSpans
import com.landaren.zennorio.commonlib.utils.setGone
import com.landaren.zennorio.commonlib.utils.setVisible
import com.landaren.zennorio.commonlib.utils.spToPx
import com.landaren.telsalia.playcenter.bean.DispatchQueueInfo
import com.landaren.telsalia.playcenter.bean.DispatchResp
import com.landaren.telsalia.playcenter.bean.LaunchInfo
import android.annotation.SuppressLint
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import java.util.concurrent.TimeUnit

/**
 * All state lives in this singleton, so a second startEnqueue replaces the first call's callback,
 * launch info and observers rather than running beside them.
 */
object FloatingEnqueueManager {
    /**
     * Seconds. Seeds both durations until startCountdown or setFallbackDuration replaces them.
     */
    const val DEFAULT_DURATION = 15L
    /**
     * Subscription of the running countdown. startCountdown does not store what it returns, so
     * each caller assigns it here.
     */
    private var countdownDisposable: Disposable? = null
    /**
     * Length in seconds of the last started countdown; onForeground subtracts elapsed time from
     * it.
     */
    private var activeTotalDuration = DEFAULT_DURATION
    /**
     * Seconds the success countdown starts from, also stored as the enter-game button's tag, and
     * the base of onForeground's cut-off.
     */
    private var activeFallbackDuration = DEFAULT_DURATION
    /**
     * True from startCountdown until completion, the button tap or onForeground ends it; both
     * foreground-listener callbacks return at once while false.
     */
    private var active = false
    /**
     * Zero until onBackground copies countdownStartTime into it; onForeground needs a non-zero
     * value to resume.
     */
    private var startTime = 0L
    /**
     * Wall-clock millis at the most recent startCountdown call.
     */
    private var countdownStartTime = 0L
    /**
     * Both observers are kept so a later startEnqueue can remove them before adding new ones.
     */
    private var queueInfoObserver: Observer<DispatchQueueInfo?>? = null
    private var queueingObserver: Observer<Boolean>? = null
    /**
     * Set by enterQueue and passed on when onForeground ends or restarts the countdown.
     */
    private var dispatchResp: DispatchResp? = null
    private var statusDisposable: Disposable? = null
    private var launchDisposable: Disposable? = null
    /**
     * Receives (true, 2, resp) on completion or tap, and (false, 3, null) when onForeground drops
     * the result.
     */
    private var enqueueCallback: ((Boolean, Int, DispatchResp?) -> Unit)? = null
    private var launchInfo: LaunchInfo? = null
    /**
     * Set by showQueue and consumed once by showQuitQueueDialog.
     */
    private var quitCallback: (() -> Unit) = {}
    private var tipPopup: PopupWindow? = null
    private var tipDisposable: Disposable? = null

    /**
     * Added on every startEnqueue call and removed only by updateQueueState with release = true.
     */
    private val foregroundListener = object : AppForegroundTracker.ForegroundListener {
        override fun onForeground() {
            if (!active) return
            // A countdown is only resumed while the floating window is actually showing.
            if (!isQueueShowing()) return
            val start = startTime
            if (start == 0L) return
            // Whole seconds since startTime, truncated. onBackground sets startTime to when the
            // running countdown began, so foreground and background time both count. For example,
            // 47 s since then with activeTotalDuration 60 gives remaining 13.
            val elapsed = (System.currentTimeMillis() - start) / 1000
            val remaining = activeTotalDuration - elapsed
            // Remaining time fell below the fallback window: the queue result is dropped
            if (remaining < activeFallbackDuration - 45) {
                active = false
                // releaseCountdown set this to true when the app went to the background; it is
                // cleared again because no dispatch follows.
                CloudDefaultConfig.isDispatched = false
                EnqueueTaskHelper.isQueueActive = false
                updateQueueState(false, release = false)
                enqueueCallback?.invoke(false, 3, null)
                return
            }
            // Reached with a non-positive remaining value only when the cut-off is zero or below,
            // that is, fallback 45 or less. The game is then entered with the stored dispatchResp.
            if (remaining <= 0L) {
                active = false
                EnqueueTaskHelper.isQueueActive = false
                updateQueueState(false, release = false)
                enqueueCallback?.invoke(true, 2, dispatchResp)
                return
            }
            // Resumes with only the remaining seconds. startCountdown resets countdownStartTime
            // and activeTotalDuration, so the next background and foreground cycle measures from
            // this restart.
            countdownDisposable = startCountdown(remaining, SdkManager.requireCache()?.fxHolder, dispatchResp)
        }

        override fun onBackground() {
            if (!active) return
            // Only a showing window's countdown is stopped. Its start time is kept so that
            // onForeground counts the background time as elapsed.
            if (SdkManager.requireCache()?.isShowing() == true) {
                startTime = countdownStartTime
                // Stops the ticks without running onDispatchSuccess, since disposing prevents
                // completion.
                releaseCountdown()
            }
        }
    }

    /**
     * A single anti-aliased Paint, created on first use by createTipBackground, which resets its
     * colour and style before each draw.
     */
    private val paintHolder = lazy {
        Paint().apply {
            isAntiAlias = true
        }
    }

    /**
     * Entry point that has to run before the window can be shown or refreshed, because the
     * hasHelper checks elsewhere depend on the helper configured here.
     */
    @SuppressLint("CheckResult")
    fun startEnqueue(
        context: Context,
        launchInfo: LaunchInfo,
        initQueueInfo: DispatchQueueInfo,
        enqueueCallback: (Boolean, Int, DispatchResp?) -> Unit
    ) {
        // When the cloud config shields the queue feature, the window is cancelled and nothing is
        // stored or registered, so this call's enqueueCallback is never invoked.
        if (CloudConfig.isFeatureShielded(context, "cg.key_function_queue_news")) {
            updateQueueState(false)
            return
        }
        FloatingEnqueueManager.launchInfo = launchInfo
        FloatingEnqueueManager.enqueueCallback = enqueueCallback
        // The helper is built from the first queue info, before any LiveData update has arrived.
        SdkManager.configureHelper(
            FloatingInitializer(
                queueInfo = initQueueInfo,
                launchInfo = launchInfo,
                context = context
            )
        )
        // observeForever is not tied to a lifecycle, so the pair from an earlier startEnqueue
        // call is removed first.
        queueInfoObserver?.let { EnqueueTaskHelper.queueInfoLiveData.removeObserver(it) }
        queueingObserver?.let { EnqueueTaskHelper.queueingLiveData.removeObserver(it) }
        // Rebinds on every queue-info change, pairing it with the current queueing flag. Skipped
        // while the helper has no holder.
        queueInfoObserver = Observer<DispatchQueueInfo?> {
            bindQueueView(
                context = context,
                fxViewHolder = SdkManager.requireCache()?.fxHolder ?: return@Observer,
                isQueueing = EnqueueTaskHelper.queueingLiveData.value ?: false,
                queueInfo = it
            )
        }.also { EnqueueTaskHelper.queueInfoLiveData.observeForever(it) }
        // When queueing turns false while the window shows, the latest info is rebound with
        // isQueueing false. This lets a display containing TIME, hidden during queueing, show its
        // content.
        queueingObserver = Observer<Boolean> { queueing ->
            val cache = SdkManager.requireCache() ?: return@Observer
            if (cache.isShowing() && !queueing) {
                EnqueueTaskHelper.queueInfoLiveData.value?.let {
                    bindQueueView(
                        context = context,
                        fxViewHolder = cache.fxHolder ?: return@Observer,
                        isQueueing = false,
                        queueInfo = it
                    )
                }
            }
        }.also { EnqueueTaskHelper.queueingLiveData.observeForever(it) }
        // The previous subscription is disposed so that repeated startEnqueue calls do not refresh
        // the window twice per event.
        statusDisposable?.takeIf { !it.isDisposed }?.dispose()
        // Each QueueEvent goes through refreshQueueView, which does nothing unless the window is
        // showing.
        statusDisposable = EventBus.getEventsOfType(QueueEvent::class.java).subscribe {
            refreshQueueView(context)
        }
        launchDisposable?.takeIf { !it.isDisposed }?.dispose()
        // Logout stops the countdown without ever invoking enqueueCallback.
        launchDisposable = EventBus.getEventsOfType(LogoutEvent::class.java).subscribe {
            releaseCountdown()
        }
        // Registered last, after the observers, so a foreground change can only act on an already
        // configured helper.
        AppForegroundTracker.getInstance().addListener(foregroundListener)
    }

    /**
     * Takes effect at the next SuccessViewBinder run and the next onForeground check; a running
     * countdown keeps its length.
     */
    fun setFallbackDuration(duration: Long) {
        this.activeFallbackDuration = duration
    }

    /**
     * Both branches cancel the helper's window: isFailed true only when it is showing, false
     * whenever a helper exists. Without release the foreground listener stays registered but
     * returns early once active is false.
     */
    fun updateQueueState(isFailed: Boolean, release: Boolean = false) {
        if (isFailed) {
            if (SdkManager.hasHelper() && SdkManager.requireCache()?.isShowing() == true) {
                SdkManager.requireCache()?.cancel()
            }
        } else {
            if (SdkManager.hasHelper()) {
                SdkManager.requireCache()?.cancel()
            }
        }
        if (release) {
            AppForegroundTracker.getInstance().removeListener(foregroundListener)
        }
    }

    /**
     * Sets the shared countdown state, then ticks every second on the main thread;
     * take(totalDuration) ends the stream after totalDuration ticks, and completion calls
     * onDispatchSuccess. With 15 the text shows 15 on subscribe, ticks 0..14 show 14..0, then
     * completion fires. With 0 it completes at once.
     */
    fun startCountdown(
        totalDuration: Long,
        fxHolder: FxViewHolder?,
        dispatchResp: DispatchResp?,
    ): Disposable {
        activeTotalDuration = totalDuration
        countdownStartTime = System.currentTimeMillis()
        active = true
        return Observable.interval(1L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .take(totalDuration)
            .doOnSubscribe {
                fxHolder?.itemView()?.findViewById<TextView>(R.id.tvFloatingEnqueueContent)?.text =
                    totalDuration.toString()
            }
            .doOnError { }
            .doOnComplete { onDispatchSuccess(dispatchResp) }
            .doOnNext { tick ->
                fxHolder?.itemView()?.findViewById<TextView>(R.id.tvFloatingEnqueueContent)?.text =
                    (totalDuration - 1 - tick).toString()
            }
            .subscribe()
    }

    /**
     * The callback is stored for a later showQuitQueueDialog. The window is then bound with
     * DispatchRetryAction, which prefers live LiveData info over dispatchQueueInfo.
     */
    fun showQueue(context: Context, dispatchQueueInfo: DispatchQueueInfo?, quitCallback: () -> Unit) {
        this.quitCallback = quitCallback
        SdkManager.requireCache()?.show()
        SdkManager.requireCache()?.setHolderCallback(DispatchRetryAction(context, dispatchQueueInfo))
    }

    /**
     * The stored callback goes to the dialog once and is swapped for a no-op, so a second call
     * without a new showQueue passes an empty callback. The window is then hidden.
     */
    fun showQuitQueueDialog(context: Context, launchInfo: LaunchInfo, dispatchQueueInfo: DispatchQueueInfo?) {
        EnqueueTaskHelper.showQueueDialog(context, launchInfo, dispatchQueueInfo, quitCallback)
        quitCallback = {}
        SdkManager.requireCache()?.hide()
    }

    /**
     * Switches the window to its success state: window-level clicks are replaced by an empty
     * listener, and SuccessViewBinder starts the countdown from activeFallbackDuration.
     */
    fun enterQueue(context: Context, dispatchResp: DispatchResp) {
        this.dispatchResp = dispatchResp
        SdkManager.requireCache()?.setClickListener { }
        SdkManager.requireCache()?.setHolderCallback(SuccessViewBinder(context, dispatchResp))
    }

    /**
     * Does nothing unless the window is showing; QueueViewUpdater then chooses between the queuing
     * view and the success view.
     */
    fun refreshQueueView(context: Context) {
        if (SdkManager.hasHelper() && SdkManager.requireCache()?.isShowing() == true) {
            SdkManager.requireCache()?.setHolderCallback(QueueViewUpdater(context))
        }
    }

    /**
     * Visibility is checked only at call time; the delayed action reads the cache again when it
     * runs. A delay of zero or less clicks synchronously.
     */
    fun postEnterGameClick(delay: Long) {
        if (!isQueueShowing()) return
        val clickAction = Runnable {
            clickEnterGameButton()
        }
        if (delay > 0) {
            getMainHandler().postDelayed(clickAction, delay)
        } else {
            clickAction.run()
        }
    }

    /**
     * showTipView runs from the floating view's message queue, after this call has returned.
     */
    fun showTip(tip: String) {
        if (SdkManager.requireCache()?.isShowing() != true) return
        SdkManager.requireCache()?.floatingView?.let { floatingView ->
            floatingView.post {
                showTipView(tip, floatingView)
            }
        }
    }

    fun isQueueShowing(): Boolean {
        return SdkManager.hasHelper() && SdkManager.requireCache()?.isShowing() == true
    }

    /**
     * Title and content TextViews are cached in the holder's viewCache, so later binds skip
     * findViewById. The title always shows the queuing message. Content is then chosen by
     * queued_progress_display: rank, estimated time or nothing.
     */
    fun bindQueueView(
        context: Context,
        fxViewHolder: FxViewHolder,
        isQueueing: Boolean,
        queueInfo: DispatchQueueInfo? = null
    ) {
        val viewCache = fxViewHolder.viewCache()
        val root = fxViewHolder.itemView()
        var titleCandidate: View? = viewCache[R.id.tvFloatingEnqueueTitle]
        if (titleCandidate == null) {
            titleCandidate = root.findViewById(R.id.tvFloatingEnqueueTitle)
            if (titleCandidate != null) {
                viewCache.put(R.id.tvFloatingEnqueueTitle, titleCandidate)
            }
        }
        val titleView = titleCandidate as? TextView
        titleView?.text = MultiLanguageManager.getMessage("queue_queuing")
        var contentCandidate: View? = viewCache[R.id.tvFloatingEnqueueContent]
        if (contentCandidate == null) {
            contentCandidate = root.findViewById(R.id.tvFloatingEnqueueContent)
            if (contentCandidate != null) {
                viewCache.put(R.id.tvFloatingEnqueueContent, contentCandidate)
            }
        }
        val contentView = contentCandidate as? TextView
        // This test runs before the type branches, so while queueing, any display string
        // containing TIME hides the content whichever branch it would otherwise match.
        if (queueInfo?.queued_progress_display?.contains("TIME") == true && isQueueing) {
            contentView?.setGone()
            return
        }
        // first true prefixes the time with ">": second "5" gives ">5" followed by the
        // estimated-minutes message. An empty or missing second falls back to rank or hides the
        // content, depending on the branch.
        val waitingTimeStr = queueInfo?.getWaitingTimeStr()
        val queuedProgressDisplay = queueInfo?.queued_progress_display
        // Position only: always visible, always the rank.
        if (queuedProgressDisplay == QueuedProgressDisplayType.POSITION_LENGTH.value) {
            contentView?.setVisible()
            val rankStr = queueInfo?.queue_rank.toString()
            contentView?.text = buildRankText(context, rankStr)
        } else if (queuedProgressDisplay == QueuedProgressDisplayType.POSITION_TIME.value) {
            contentView?.setVisible()
            if (!waitingTimeStr?.second.isNullOrEmpty()) {
                if (waitingTimeStr?.first == true) {
                    contentView?.text = buildTimeText(
                        context,
                        ">${waitingTimeStr?.second}"
                    )
                } else {
                    contentView?.text = buildTimeText(
                        context,
                        waitingTimeStr?.second.orEmpty()
                    )
                }
            } else {
                val rankStr = queueInfo?.queue_rank.toString()
                contentView?.text = buildRankText(context, rankStr)
            }
        } else if (queuedProgressDisplay == QueuedProgressDisplayType.LENGTH_TIME.value) {
            if (!waitingTimeStr?.second.isNullOrEmpty()) {
                if (waitingTimeStr?.first == true) {
                    contentView?.text = buildTimeText(
                        context,
                        ">${waitingTimeStr?.second}"
                    )
                } else {
                    contentView?.setVisible()
                    contentView?.text = buildTimeText(
                        context,
                        waitingTimeStr?.second.orEmpty()
                    )
                }
            } else {
                contentView?.setGone()
            }
        } else if (queuedProgressDisplay == QueuedProgressDisplayType.TIME.value) {
            if (!waitingTimeStr?.second.isNullOrEmpty()) {
                if (waitingTimeStr?.first == true) {
                    contentView?.text = buildTimeText(
                        context,
                        ">${waitingTimeStr?.second}"
                    )
                } else {
                    contentView?.setVisible()
                    contentView?.text = buildTimeText(
                        context,
                        waitingTimeStr?.second.orEmpty()
                    )
                }
            } else {
                contentView?.setGone()
            }
        } else if (queuedProgressDisplay == QueuedProgressDisplayType.POSITION_LENGTH_TIME.value) {
            contentView?.setVisible()
            if (!waitingTimeStr?.second.isNullOrEmpty()) {
                if (waitingTimeStr?.first == true) {
                    contentView?.text = buildTimeText(
                        context,
                        ">${waitingTimeStr?.second}"
                    )
                } else {
                    contentView?.text = buildTimeText(
                        context,
                        waitingTimeStr?.second.orEmpty()
                    )
                }
            } else {
                val rankStr = queueInfo?.queue_rank.toString()
                contentView?.text = buildRankText(context, rankStr)
            }
        } else {
            if (queueInfo != null) {
                contentView?.setVisible()
                val rankStr = queueInfo.queue_rank.toString()
                contentView?.text = buildRankText(context, rankStr)
            } else {
                contentView?.setGone()
            }
        }
    }

    /**
     * Formats the translated rank template with rankStr as its argument, then gives setFirstSpans
     * the brand colour and bold spans keyed on rankStr.
     */
    fun buildRankText(
        context: Context,
        rankStr: String
    ): SpannableStringBuilder {
        val spannable = SpannableStringBuilder(
            MultiLanguageManager.translate(
                "span_current_rank_in_queue",
                arrayOf<Any>(rankStr)
            )
        )
        spannable.setFirstSpans(
            rankStr,
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_brand_2)),
            StyleSpan(Typeface.BOLD)
        )
        return spannable
    }

    /**
     * Colours exactly the time text, for example indices 0 to 2 for ">5", then appends a space and
     * the minutes message without colour. With SPAN_INCLUSIVE_EXCLUSIVE the appended text does not
     * take the colour.
     */
    fun buildTimeText(
        context: Context,
        timeStr: String
    ): SpannableStringBuilder {
        val spannable = SpannableStringBuilder(timeStr)
        spannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_brand_2)),
            0,
            timeStr.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannable.append(" ${MultiLanguageManager.getMessage("enqueue_estimated_time_min")}")
        return spannable
    }

    /**
     * Leaves active and enqueueCallback untouched; the onForeground drop branch sets isDispatched
     * back to false.
     */
    fun releaseCountdown() {
        countdownDisposable?.dispose()
        countdownDisposable = null
        CloudDefaultConfig.isDispatched = true
    }

    private fun getPaint(): Paint {
        return paintHolder.value
    }

    /**
     * Clicks the enter-game button only when it is visible, which happens after SuccessViewBinder
     * has run; otherwise shows the floating queue tip.
     */
    private fun clickEnterGameButton() {
        val cache = SdkManager.requireCache() ?: return
        val floatingView = cache.getView() ?: return
        val tvEnterGame: View = floatingView.findViewById(R.id.tvFloatingEnqueueEnterGame) ?: return
        if (tvEnterGame.visibility == View.VISIBLE) {
            tvEnterGame.performClick()
        } else {
            showTip(MultiLanguageManager.getMessage("queue_tip_floating"))
        }
    }

    /**
     * Common end of the success path, reached from countdown completion or the button tap. Clears
     * both active flags and cancels the window; the foreground listener stays registered because
     * release defaults to false.
     */
    private fun onDispatchSuccess(dispatchResp: DispatchResp?) {
        active = false
        EnqueueTaskHelper.isQueueActive = false
        updateQueueState(false)
        enqueueCallback?.invoke(true, 2, dispatchResp)
    }

    /**
     * Replaces any showing tip and its timer. Builds a white 12sp TextView padded more on the
     * arrow side, measures it at most 280dp wide, places it, draws its bubble and dismisses it
     * after 5 seconds.
     */
    private fun showTipView(msg: String, view: FxFloatingView) {
        tipPopup?.takeIf { it.isShowing }?.dismiss()
        if (tipDisposable?.isDisposed == false) tipDisposable?.dispose()

        val textView = TextView(view.getContext()).apply {
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.spToPx().toFloat())
            ViewTracker.track(this)
            text = msg
        }
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        // rootLocation[0] serves as the right-hand limit when the tip is centred under or over the
        // view.
        val rootLocation = view.getRootPosition()
        val direction = view.direction

        // Direction 0 puts the tip to the right of the view, 1 below, 2 to the left, 3 above. The
        // extra padding makes room for the arrow on the facing side.
        when (direction) {
            0 -> textView.setPadding(
                18.dpToPx(),
                10.dpToPx(),
                15.dpToPx(),
                10.dpToPx(),
            )

            1 -> textView.setPadding(15.dpToPx(), 14.dpToPx(), 15.dpToPx(), 10.dpToPx())
            2 -> textView.setPadding(
                15.dpToPx(),
                10.dpToPx(),
                18.dpToPx(),
                10.dpToPx(),
            )

            3 -> textView.setPadding(15.dpToPx(), 10.dpToPx(), 15.dpToPx(), 13.dpToPx())
        }

        // Measured before it is shown, so the measured size can drive both the placement and the
        // bitmap.
        textView.measure(
            View.MeasureSpec.makeMeasureSpec(280.dpToPx(), View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )

        // Places the tip beside the floating view, on the side given by the direction
        fun caculatePos(): IntArray {
            return when (direction) {
                0 -> intArrayOf(
                    location[0] + view.getWidth() + 10.dpToPx(),
                    location[1] + view.getHeight() / 2 - textView.measuredHeight / 2,
                )

                // Centred on the view and clamped. For example, view x 20, width 60 and tip width
                // 200 give expectedX -50, which becomes 0; a tip that would pass rootLocation[0]
                // is pulled back to end there.
                1, 3 -> {
                    val expectedX =
                        location[0] + view.getWidth() / 2 - textView.measuredWidth / 2
                    intArrayOf(
                        when {
                            expectedX < 0 -> 0
                            (expectedX + textView.measuredWidth) > rootLocation[0] -> {
                                rootLocation[0] - textView.measuredWidth
                            }

                            else -> expectedX
                        },
                        if (direction == 1) {
                            location[1] + view.getHeight() + 10.dpToPx()
                        } else {
                            location[1] - 10.dpToPx() - textView.measuredHeight
                        }
                    )
                }

                2 -> intArrayOf(
                    location[0] - 10.dpToPx() - textView.measuredWidth,
                    location[1] + view.getHeight() / 2 - textView.measuredHeight / 2,
                )

                else -> intArrayOf(
                    location[0] + view.getWidth() + 10.dpToPx(),
                    location[1] + view.getHeight() / 2 - textView.measuredHeight / 2
                )
            }
        }

        val pos = caculatePos()
        // offset is the view's horizontal centre measured from the tip's left edge, where the
        // arrow apex for directions 1 and 3 is drawn. For example, view x 20, width 60 and tip x 0
        // give 50.
        textView.background = createTipBackground(
            context = view.getContext(),
            width = textView.measuredWidth,
            height = textView.measuredHeight,
            position = direction,
            offset = (view.getWidth() / 2 + location[0] - pos[0]).toFloat()
        )
        // Focusable popup; with clipping disabled it may extend past the screen edges.
        tipPopup = PopupWindow(textView, textView.measuredWidth, textView.measuredHeight, true)
            .apply {
                isClippingEnabled = false
            }
        tipPopup?.showAtLocation(view, Gravity.NO_GRAVITY, pos[0], pos[1])
        // The disposable is kept so the next showTipView can cancel this pending dismiss.
        val action = Observable.timer(5L, TimeUnit.SECONDS).applySchedulers().subscribe({
            dismissTip()
        }, {

        })
        tipDisposable = action
    }

    /**
     * Does nothing when no popup exists or it is already hidden; it leaves tipDisposable running.
     */
    fun dismissTip() {
        tipPopup ?: return
        if (tipPopup?.isShowing == false) return
        tipPopup?.dismiss()
    }

    /**
     * These accessors read and write the countdown fields directly. The setters skip
     * startCountdown, so countdownStartTime and the subscription are not touched.
     */
    fun getCountdownDisposable(): Disposable? = countdownDisposable

    fun getTotalDuration(): Long = activeTotalDuration

    fun getFallbackDuration(): Long = activeFallbackDuration

    fun isActive(): Boolean = active

    fun getStartTime(): Long = startTime

    fun setCountdownDisposable(disposable: Disposable?) {
        this.countdownDisposable = disposable
    }

    fun setTotalDuration(duration: Long) {
        this.activeTotalDuration = duration
    }

    fun setActive(isActive: Boolean) {
        this.active = isActive
    }

    /**
     * onForeground returns early while this is 0L.
     */
    fun setStartTime(time: Long) {
        this.startTime = time
    }

    /**
     * Draws the bubble into a width × height bitmap. The rounded box is inset by the 1dp stroke
     * and shrunk by 4dp on the arrow side, and an arrow with an 8dp base and 4dp depth is added
     * there. The shape is filled with the configured colour, then outlined in the brand colour.
     */
    private fun createTipBackground(
        context: Context,
        width: Int,
        height: Int,
        position: Int,
        offset: Float
    ): Drawable {
        val path = Path()
        val diff = 8.dpToPx().toFloat()
        val halfDiff = 4.dpToPx().toFloat()
        val stroke = 1.dpToPx().toFloat()
        // Uses the first configured radius in dp and falls back to 10dp.
        val radius = CustomizeLoader.getConfig()?.tip?.background?.radius?.firstOrNull() ?: 10
        val cornerRadius = radius.dpToPx().toFloat()

        // Rounded box with a small arrow on the side facing the floating view
        when (position) {
            // Arrow below the box; its apex sits at offset, 4dp under the box bottom.
            3 -> {
                path.addRoundRect(
                    RectF(
                        stroke,
                        stroke,
                        width - stroke,
                        height - stroke - halfDiff
                    ),
                    cornerRadius,
                    cornerRadius,
                    Path.Direction.CW
                )
                val triangle = Path().apply {
                    moveTo(offset + diff / 2, height - stroke - halfDiff)
                    rLineTo(-diff / 2, halfDiff)
                    rLineTo(-diff / 2, -halfDiff)
                    close()
                }
                // The triangle only meets the box along its base, so XOR here joins the two
                // shapes.
                path.op(triangle, Path.Op.XOR)
            }

            // Arrow above the box, apex at offset on the top edge of the bitmap area.
            1 -> {
                path.addRoundRect(
                    RectF(stroke, (stroke + halfDiff), width - stroke, (height - stroke)),
                    cornerRadius,
                    cornerRadius,
                    Path.Direction.CW
                )
                val triangle = Path().apply {
                    moveTo(offset - diff / 2, stroke + halfDiff)
                    rLineTo(diff / 2, -halfDiff)
                    rLineTo(diff / 2, halfDiff)
                    close()
                }
                path.op(triangle, Path.Op.XOR)
            }

            // Arrow on the right, vertically centred: it spans height/2 ± 4dp with its apex 4dp to
            // the right.
            2 -> {
                path.addRoundRect(
                    RectF(stroke, stroke, width - stroke - halfDiff, height - stroke),
                    cornerRadius,
                    cornerRadius,
                    Path.Direction.CW
                )
                val triangle = Path().apply {
                    moveTo(width - stroke - halfDiff, (height / 2).toFloat() - diff / 2.0f)
                    rLineTo(halfDiff, diff / 2.0f)
                    rLineTo(-halfDiff, diff / 2.0f)
                    close()
                }
                path.op(triangle, Path.Op.XOR)
            }

            // Arrow on the left, vertically centred, apex 4dp left of the box.
            0 -> {
                path.addRoundRect(
                    RectF(stroke + halfDiff, stroke, width - stroke, height - stroke),
                    cornerRadius,
                    cornerRadius,
                    Path.Direction.CW
                )
                val triangle = Path().apply {
                    moveTo(stroke + halfDiff, (height / 2).toFloat() + diff / 2.0f)
                    rLineTo(-halfDiff, -diff / 2.0f)
                    rLineTo(halfDiff, -diff / 2.0f)
                    close()
                }
                path.op(triangle, Path.Op.XOR)
            }
        }

        path.close()

        val bitmap = Bitmap.createBitmap(
            getApplication().resources.displayMetrics,
            width,
            height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)

        val solid = CustomizeLoader.getConfig()?.tip?.background?.solid
        // A missing or unparsable colour string throws inside parseColor and is caught, falling
        // back to black_alpha_60.
        getPaint().color = try {
            Color.parseColor(solid)
        } catch (exception: Exception) {
            ContextCompat.getColor(context, R.color.black_alpha_60)
        }
        getPaint().style = Paint.Style.FILL

        canvas.drawPath(path, getPaint())

        // The second pass reuses the same Paint, so colour, style and width all have to be reset.
        getPaint().color = ContextCompat.getColor(context, R.color.text_brand_2)
        getPaint().style = Paint.Style.STROKE
        getPaint().strokeWidth = 1.dpToPx().toFloat()
        canvas.drawPath(path, getPaint())

        return BitmapDrawable(context.resources, bitmap)
    }

    /**
     * 使用最新的排队数据重新绑定视图
     */
    private class DispatchRetryAction(
        private val context: Context,
        private val fallbackInfo: DispatchQueueInfo?
    ) : (FxViewHolder) -> Unit {

        /**
         * When runtimeDirector is non-null and reports a redirect for this method's key, the call
         * is handed to it and the normal binding is skipped.
         */
        companion object {
            var runtimeDirector: RuntimeDirector? = null
        }

        override fun invoke(holder: FxViewHolder) {
            var runtimeDirector = runtimeDirector
            if (runtimeDirector != null && runtimeDirector.isRedirect("-7b4a2bb1", 0)) {
                runtimeDirector.invocationDispatch("-7b4a2bb1", 0, this, holder)
                return
            }

            val queueStateManager = EnqueueTaskHelper
            val isQueueing = queueStateManager.queueingLiveData.value ?: false
            val queueInfo = queueStateManager.queueInfoLiveData.value
            // Live LiveData info takes priority; fallbackInfo from showQueue is used only while
            // the LiveData holds none.
            bindQueueView(context, holder, isQueueing, queueInfo ?: fallbackInfo)
        }
    }

    /**
     * 刷新视图持有者的匿名内部类
     */
    private class QueueViewUpdater(private val context: Context) : (FxViewHolder) -> Unit {

        /**
         * Redirect hook that works like DispatchRetryAction's, keyed separately.
         */
        companion object {
            var runtimeDirector: RuntimeDirector? = null
        }

        override fun invoke(viewHolder: FxViewHolder) {
            var runtimeDirector = runtimeDirector
            if (runtimeDirector != null && runtimeDirector.isRedirect("-9272d7d", 0)) {
                runtimeDirector.invocationDispatch("-9272d7d", 0, this, viewHolder)
                return
            }

            val queueStateManager = EnqueueTaskHelper
            val queueInfo = queueStateManager.queueInfoLiveData.value
            val countdownView = (viewHolder.viewCache().get(R.id.tvFloatingEnqueueEnterGame)
                ?: viewHolder.itemView().findViewById<View>(R.id.tvFloatingEnqueueEnterGame)?.also {
                    viewHolder.viewCache().put(R.id.tvFloatingEnqueueEnterGame, it)
                }) as? TextView

            // Rebinds the queuing view only while the queue is active, info exists and the
            // enter-game button is hidden. Otherwise it shows the success title and the button
            // text with the tag's seconds, for example "(15s)" for tag 15.
            if (queueStateManager.isQueueActive && queueInfo != null && (countdownView == null || countdownView.visibility != View.VISIBLE)) {
                val isQueueing = queueStateManager.queueingLiveData.value ?: false
                bindQueueView(context, viewHolder, isQueueing, queueInfo)
            } else {
                val titleView = (viewHolder.viewCache().get(R.id.tvFloatingEnqueueTitle)
                    ?: viewHolder.itemView().findViewById<View>(R.id.tvFloatingEnqueueTitle)?.also {
                        viewHolder.viewCache().put(R.id.tvFloatingEnqueueTitle, it)
                    }) as? TextView
                titleView?.text = MultiLanguageManager.formatToBuilder("queue_success")

                countdownView?.apply {
                    // The tag holds the seconds the success view started counting from, so a
                    // refresh does not restart the countdown.
                    text = MultiLanguageManager.formatToBuilder("zennorio_enter_game").append("(${tag}s)")
                }
            }
        }
    }

    /**
     * The floating window once the queue is through: "queue success", the enter-game button
     * counting down the seconds left (the count's end enters the game with [dispatchResp]), and a
     * tap on the button entering at once.
     */
    private class SuccessViewBinder(
        private val context: Context,
        private val dispatchResp: DispatchResp
    ) : (FxViewHolder) -> Unit {
        /**
         * Looks views up directly each time and does not use the holder's viewCache.
         */
        override fun invoke(holder: FxViewHolder) {
            val root = holder.itemView()
            root.findViewById<TextView>(R.id.tvFloatingEnqueueTitle)?.text =
                MultiLanguageManager.formatToBuilder("queue_success")
            root.findViewById<TextView>(R.id.tvFloatingEnqueueEnterGame)?.apply {
                setVisible()
                text = MultiLanguageManager.formatToBuilder("zennorio_enter_game")
                // Reads activeFallbackDuration at bind time, so QueueViewUpdater shows the
                // starting seconds even after a refresh.
                tag = activeFallbackDuration
                setOnClickListener {
                    // Disposing first stops the countdown from completing, so success is reported
                    // once after the tap.
                    releaseCountdown()
                    onDispatchSuccess(dispatchResp)
                }
            }
            // Any earlier countdown is disposed before the new one starts, so only one
            // subscription can reach onDispatchSuccess.
            countdownDisposable?.dispose()
            countdownDisposable = startCountdown(activeFallbackDuration, holder, dispatchResp)
        }
    }
}

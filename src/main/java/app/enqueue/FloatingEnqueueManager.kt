package app.enqueue

import account.LogoutEvent
import android.content.Context
import android.graphics.Paint
import android.view.View
import android.widget.TextView
import app.dialog.QueueEvent
import app.language2.MultiLanguageManager
import com.landaren.telsalia.playcenter.bean.DispatchQueueInfo
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import floating.FxHolder
import res.R
import rx.Disposable
import sdk.core.SdkManager
import util.EmptyArgs

object FloatingEnqueueManager {
    var countdownDisposable: Disposable? = null
    /**
     * Decremented once per countdown tick and never reset in this object.
     */
    var totalDuration = 0L
    /**
     * Created lazily by StrokePaintFactory on first access.
     */
    private val strokePaint: Paint by lazy(StrokePaintFactory)

    /**
     * 处理队列变化事件的匿名内部类
     */
    private object QueueChangeRefresher : Function1<QueueEvent, Unit> {
        var runtimeDirector: RuntimeDirector? = null

        override fun invoke(event: QueueEvent) {
            var runtimeDirector = runtimeDirector
            // When a director is set and reports a redirect for this id, the event goes to it with
            // this receiver and the normal body is skipped. The other callbacks in this object
            // follow the same rule with their own ids.
            if (runtimeDirector != null && runtimeDirector.isRedirect("73f725a6", 0)) {
                runtimeDirector.invocationDispatch("73f725a6", 0, this, event)
                return
            }

            // Any queue change only re-runs the floating view refresh. The event's contents are
            // not read here.
            dismissTip()
        }
    }

    /**
     * 处理登出事件的匿名内部类
     */
    private object ResetCountDownOnEnd : Function1<LogoutEvent, Unit> {
        var runtimeDirector: RuntimeDirector? = null

        override fun invoke(event: LogoutEvent) {
            var runtimeDirector = runtimeDirector
            if (runtimeDirector != null && runtimeDirector.isRedirect("73f725a8", 0)) {
                runtimeDirector.invocationDispatch("73f725a8", 0, this, event)
                return
            }

            // The countdown is disposed only when it is still live. The queue is then marked
            // inactive before the refresh, so RefreshViewHolder takes its non-rebind branch.
            countdownDisposable?.takeUnless { it.isDisposed }?.dispose()
            QueueStateManager.setQueueActive(false)
            updateQueueState(false)
        }
    }

    /**
     * 处理计时器触发事件的匿名内部类
     */
    private object RefreshOnTick : Function1<Long, Unit> {
        var runtimeDirector: RuntimeDirector? = null

        override fun invoke(tick: Long) {
            var runtimeDirector = runtimeDirector
            if (runtimeDirector != null && runtimeDirector.isRedirect("86639e6", 0)) {
                runtimeDirector.invocationDispatch("86639e6", 0, this, tick)
                return
            }

            dismissTip()
        }
    }

    /**
     * 错误处理器的匿名内部类
     */
    private object IgnoreError : Function1<Throwable, Unit> {
        var runtimeDirector: RuntimeDirector? = null

        override fun invoke(error: Throwable) {
            var runtimeDirector = runtimeDirector
            if (runtimeDirector != null && runtimeDirector.isRedirect("86639e7", 0)) {
                runtimeDirector.invocationDispatch("86639e7", 0, this, error)
                return
            }

            // Ignore error
        }
    }

    /**
     * 错误处理器的匿名内部类
     */
    private object IgnoreErrorTwo : Function1<Throwable, Unit> {
        var runtimeDirector: RuntimeDirector? = null

        override fun invoke(error: Throwable) {
            var runtimeDirector = runtimeDirector
            if (runtimeDirector != null && runtimeDirector.isRedirect("3320a982", 0)) {
                runtimeDirector.invocationDispatch("3320a982", 0, this, error)
                return
            }

            // Ignore error
        }
    }

    /**
     * 空操作回调
     */
    private object NoOpStartAction : Function0<Unit> {
        var runtimeDirector: RuntimeDirector? = null

        override fun invoke() {
            var runtimeDirector = runtimeDirector
            if (runtimeDirector != null && runtimeDirector.isRedirect("-5c03b157", 0)) {
                // No arguments are passed, so the empty array is spread.
                runtimeDirector.invocationDispatch("-5c03b157", 0, this, *EmptyArgs.EMPTY)
                return
            }

            // No operation
        }
    }

    /**
     * 空操作回调
     */
    private object NoOpStopAction : Function0<Unit> {
        var runtimeDirector: RuntimeDirector? = null

        override fun invoke() {
            var runtimeDirector = runtimeDirector
            if (runtimeDirector != null && runtimeDirector.isRedirect("-c4eb2a5", 0)) {
                runtimeDirector.invocationDispatch("-c4eb2a5", 0, this, *EmptyArgs.EMPTY)
                return
            }

            // No operation
        }
    }

    /**
     * 刷新视图持有者的匿名内部类
     */
    private class RefreshViewHolder(private val context: Context) : Function1<FxHolder, Unit> {

        companion object {
            var runtimeDirector: RuntimeDirector? = null
        }

        override fun invoke(viewHolder: FxHolder) {
            var runtimeDirector = runtimeDirector
            if (runtimeDirector != null && runtimeDirector.isRedirect("-9272d7d", 0)) {
                runtimeDirector.invocationDispatch("-9272d7d", 0, this, viewHolder)
                return
            }

            val queueStateManager = QueueStateManager
            val queueInfo = queueStateManager.getQueueInfoLiveData().value
            // View lookups are cached in f() by id. The first miss falls back to e().findViewById
            // and stores any non-null result.
            val countdownView = (viewHolder.f().get(R.id.tvFloatingEnqueueEnterGame)
                ?: viewHolder.e().findViewById<View>(R.id.tvFloatingEnqueueEnterGame)?.also {
                    viewHolder.f().put(R.id.tvFloatingEnqueueEnterGame, it)
                }) as? TextView

            // A rebind happens only while the queue is active, info exists, and the enter-game
            // view is missing or not visible. Because bindQueueView hides that view, each later
            // refresh during an active queue rebinds again.
            if (queueStateManager.isQueueActive() && queueInfo != null && (countdownView == null || countdownView.visibility != View.VISIBLE)) {
                val isQueueing = queueStateManager.getQueueingLiveData().value ?: false
                bindQueueView(context, viewHolder, isQueueing, queueInfo)
            } else {
                val titleView = (viewHolder.f().get(R.id.tvFloatingEnqueueTitle)
                    ?: viewHolder.e().findViewById<View>(R.id.tvFloatingEnqueueTitle)?.also {
                        viewHolder.f().put(R.id.tvFloatingEnqueueTitle, it)
                    }) as? TextView
                titleView?.text = MultiLanguageManager.formatToBuilder("queue_success")

                countdownView?.apply {
                    // The tag holds the remaining seconds written by CountDownStart or
                    // CountDownTick, so a refresh redraws the current countdown value rather than
                    // restarting it.
                    text = MultiLanguageManager.formatToBuilder("zennorio_enter_game") + "(${tag}s)"
                }
            }
        }
    }

    /**
     * 使用最新的排队数据重新绑定视图
     */
    private class RebindQueueView(
        private val context: Context,
        private val fallbackInfo: DispatchQueueInfo
    ) : Function1<FxHolder, Unit> {

        companion object {
            var runtimeDirector: RuntimeDirector? = null
        }

        override fun invoke(holder: FxHolder) {
            var runtimeDirector = runtimeDirector
            if (runtimeDirector != null && runtimeDirector.isRedirect("-7b4a2bb1", 0)) {
                runtimeDirector.invocationDispatch("-7b4a2bb1", 0, this, holder)
                return
            }

            val queueStateManager = QueueStateManager
            val isQueueing = queueStateManager.getQueueingLiveData().value ?: false
            val queueInfo = queueStateManager.getQueueInfoLiveData().value
            // Live queue info wins. The info captured at construction is used only when the live
            // value is null.
            bindQueueView(context, holder, isQueueing, queueInfo ?: fallbackInfo)
        }
    }

    /**
     * 更新队列状态
     * @param active 队列是否激活
     * @param refresh 是否先刷新悬浮视图
     */
    fun updateQueueState(active: Boolean, refresh: Boolean = true) {
        // The refresh runs before the checks below, but it repeats the same registration and
        // showing checks itself.
        if (refresh) {
            dismissTip()
        }
        val hasHelper = SdkManager.hasRegister()
        if (!hasHelper) return
        val cloudSession = SdkManager.getStoreValue() ?: return
        if (!cloudSession.isShowing()) {
            return
        }
        cloudSession.invoke(object : Function1<FxHolder, Unit> {
            override fun invoke(holder: FxHolder) {
                // With no queue info nothing is bound, even after the refresh above.
                val queueInfo = QueueStateManager.getQueueInfoLiveData().value ?: return
                bindQueueView(cloudSession.context, holder, active, queueInfo)
            }
        })
    }

    /**
     * 刷新悬浮排队视图
     */
    fun dismissTip() {
        val hasHelper = SdkManager.hasRegister()
        if (!hasHelper) return
        val cloudSession = SdkManager.getStoreValue() ?: return
        if (!cloudSession.isShowing()) {
            return
        }
        cloudSession.invoke(RefreshViewHolder(cloudSession.context))
    }

    /**
     * 显示排队中的悬浮视图
     */
    fun bindQueueView(context: Context, holder: FxHolder, isInFallbackStrategy: Boolean, queueInfo: DispatchQueueInfo) {
        // Only the enter-game view is hidden here. A null view is skipped.
        val enterGameView = holder.e().findViewById<View>(R.id.tvFloatingEnqueueEnterGame)
        enterGameView?.visibility = View.GONE
    }

    /**
     * 排队回调处理的匿名内部类
     */
    private class FallbackStateListener(private val context: Context) : Function1<Boolean, Unit> {
        companion object {
            var runtimeDirector: RuntimeDirector? = null
        }

        override fun invoke(isInFallbackStrategy: Boolean) {
            var runtimeDirector = runtimeDirector
            if (runtimeDirector != null && runtimeDirector.isRedirect("73f725a4", 0)) {
                runtimeDirector.invocationDispatch("73f725a4", 0, this, isInFallbackStrategy)
                return
            }

            // Without queue info the listener does nothing, whatever the fallback flag.
            val queueInfo: DispatchQueueInfo = QueueStateManager
                .getQueueInfoLiveData().value ?: return
            val hasHelper = SdkManager.hasRegister()
            if (hasHelper) {
                val cloudSession = SdkManager.getStoreValue()
                if (cloudSession != null && cloudSession.isShowing()) {
                    // The store value is fetched a second time. Binding uses this listener's
                    // context, not the session's.
                    SdkManager.getStoreValue()?.invoke(object : Function1<FxHolder, Unit> {
                        var runtimeDirector: RuntimeDirector? = null

                        override fun invoke(holder: FxHolder) {
                            val runtimeDirector2 = runtimeDirector
                            if (runtimeDirector2 != null && runtimeDirector2.isRedirect("52c45131", 0)) {
                                runtimeDirector2.invocationDispatch("52c45131", 0, this, holder)
                                return
                            }

                            FloatingEnqueueManager.bindQueueView(context, holder, isInFallbackStrategy, queueInfo)
                        }
                    })
                }
            }
        }
    }

    private class CountDownStart(private val holder: FxHolder?, private val duration: Long) : Function1<Disposable, Unit> {
        companion object {
            var runtimeDirector: RuntimeDirector? = null
        }

        override fun invoke(disposable: Disposable) {
            var runtimeDirector = runtimeDirector
            if (runtimeDirector != null && runtimeDirector.isRedirect("3320a981", 0)) {
                runtimeDirector.invocationDispatch("3320a981", 0, this, disposable)
                return
            }

            val countdownView = holder?.let { viewHolder ->
                (viewHolder.f().get(R.id.tvFloatingEnqueueEnterGame)
                    ?: viewHolder.e().findViewById<View>(R.id.tvFloatingEnqueueEnterGame)?.also {
                        viewHolder.f().put(R.id.tvFloatingEnqueueEnterGame, it)
                    }) as? TextView
            }

            countdownView?.apply {
                // Before the first tick, the full duration is shown and stored in the tag so a
                // refresh can redraw it.
                text = MultiLanguageManager.formatToBuilder("zennorio_enter_game") + "(${duration}s)"
            }

            val taggedView = holder?.let { viewHolder ->
                (viewHolder.f().get(R.id.tvFloatingEnqueueEnterGame)
                    ?: viewHolder.e().findViewById<View>(R.id.tvFloatingEnqueueEnterGame)?.also {
                        viewHolder.f().put(R.id.tvFloatingEnqueueEnterGame, it)
                    }) as? TextView
            }
            taggedView?.tag = duration
        }
    }

    private class CountDownTick(private val holder: FxHolder?, private val duration: Long) : Function1<Long, Unit> {
        companion object {
            var runtimeDirector: RuntimeDirector? = null
        }

        override fun invoke(elapsed: Long) {
            var runtimeDirector = runtimeDirector
            if (runtimeDirector != null && runtimeDirector.isRedirect("3320a984", 0)) {
                runtimeDirector.invocationDispatch("3320a984", 0, this, elapsed)
                return
            }

            // totalDuration drops by one per tick, separately from the shown value, which comes
            // from duration and elapsed.
            totalDuration += -1

            val countdownView = holder?.let { viewHolder ->
                (viewHolder.f().get(R.id.tvFloatingEnqueueEnterGame)
                    ?: viewHolder.e().findViewById<View>(R.id.tvFloatingEnqueueEnterGame)?.also {
                        viewHolder.f().put(R.id.tvFloatingEnqueueEnterGame, it)
                    }) as? TextView
            }

            countdownView?.apply {
                // Remaining seconds are duration - elapsed - 1. With duration 10, elapsed 0 shows
                // 9s and elapsed 9 shows 0s.
                text = MultiLanguageManager.formatToBuilder("zennorio_enter_game") + "(${duration - elapsed - 1}s)"
            }

            val taggedView = holder?.let { viewHolder ->
                (viewHolder.f().get(R.id.tvFloatingEnqueueEnterGame)
                    ?: viewHolder.e().findViewById<View>(R.id.tvFloatingEnqueueEnterGame)?.also {
                        viewHolder.f().put(R.id.tvFloatingEnqueueEnterGame, it)
                    }) as? TextView
            }
            // The tag is kept equal to the text's number so RefreshViewHolder shows the same
            // value.
            taggedView?.tag = duration - elapsed - 1
        }
    }

    private object StrokePaintFactory : Function0<Paint> {
        var runtimeDirector: RuntimeDirector? = null

        override fun invoke(): Paint {
            var runtimeDirector = runtimeDirector
            if (runtimeDirector != null && runtimeDirector.isRedirect("-5cf5b3b8", 0)) {
                // The dispatched result is cast to Paint, so a non-Paint return throws.
                return runtimeDirector.invocationDispatch("-5cf5b3b8", 0, this, *EmptyArgs.EMPTY) as Paint
            }

            // Round caps and joins with anti-aliasing, built once on first use of strokePaint.
            return Paint(Paint.ANTI_ALIAS_FLAG).also {
                it.strokeCap = Paint.Cap.ROUND
                it.strokeJoin = Paint.Join.ROUND
            }
        }
    }
}

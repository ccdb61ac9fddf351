/*
 * Shows one of two floating overlays on an activity so the screen can be captured: the draggable
 * enqueue float with a tip or a queue rank, or the float ball with a tip or mark. openPage resets
 * state and picks a path by substring of the l10nKey parameter. Each show method posts its work to
 * the window's decor view. closePage cancels those posts and tears down whichever overlay
 * isQueueFloating says was used. snapshotScanRoots returns a view only after the queue-rank path's
 * posted work has run, and captureDelayMs allows time for those posts to land.
 */
package com.landaren.zennorio.provider.snapshot

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.enqueue.FloatingEnqueueManager
import app.language2.MultiLanguageManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.landaren.zennorio.commonlib.bean.QueuedProgressDisplayType
import com.landaren.zennorio.interfaces.arouter.IPageProvider
import com.landaren.telsalia.playcenter.bean.DispatchQueueInfo
import com.petterp.floatingx.assist.Direction
import res.R
import sdk.core.SdkManager

@Route(path = "/bubbleView/bubbleView", name = "BubbleViewPageProvider")
class BubbleViewPageProvider : IPageProvider {
    /**
     * Root of the enqueue float; only the queue-rank path sets it, and snapshotScanRoots exposes
     * it.
     */
    private var snapshotRoot: View? = null
    /**
     * Pending decor-view posts, kept so closePage can remove them if the page closes before they
     * run.
     */
    private var openRunnable: Runnable? = null
    private var queueTipRunnable: Runnable? = null
    private var hostView: View? = null
    /**
     * True once the enqueue-float path starts; closePage uses it to choose which manager to tear
     * down.
     */
    private var isQueueFloating = false

    override fun openPage(activity: Activity, params: Map<String, Any>) {
        val act = activity as? AppCompatActivity ?: return
        val l10nKey = params["l10nKey"] as? String ?: ""
        isQueueFloating = false
        snapshotRoot = null
        hostView = act.window.decorView
        // Order matters: a key containing queue_tip_floating_success also contains
        // queue_tip_floating, so the success check must come first. A key that matches none of
        // these, such as an empty one, goes to the float-ball path.
        when {
            l10nKey.contains("queue_tip_floating_success") -> showQueueTip(act, MultiLanguageManager.getText("queue_tip_floating_success"))
            l10nKey.contains("queue_tip_floating") -> showQueueTip(act, MultiLanguageManager.getText("queue_tip_floating"))
            l10nKey.contains("span_current_rank_in_queue") -> showQueueRank(act, l10nKey)
            else -> showFloatBallBubble(act, l10nKey)
        }
    }

    override fun closePage() {
        // Callbacks are removed from hostView, the same decor view they were posted to.
        openRunnable?.let { rect -> hostView?.removeCallbacks(rect) }
        queueTipRunnable?.let { rect -> hostView?.removeCallbacks(rect) }
        openRunnable = null
        queueTipRunnable = null
        if (isQueueFloating) {
            FloatingEnqueueManager.dismissTip()
            FloatingEnqueueManager.updateQueueState(false)
        } else {
            com.landaren.telsalia.playcenter.view.FloatViewManager.manager().hide()
        }
        isQueueFloating = false
        snapshotRoot = null
        hostView = null
    }
    /**
     * Empty until showQueueRank's posted work sets snapshotRoot, so the other paths scan nothing.
     */
    override fun snapshotScanRoots(): List<View> = listOfNotNull(snapshotRoot)

    /**
     * Longer than the queue tip's path, which is one post followed by a further 500 ms delay.
     */
    override fun captureDelayMs(): Long = 2500L

    private fun prepareQueueFloating(act: AppCompatActivity, onReady: () -> Unit) {
        // Set before posting, so closePage tears down the enqueue float even if the post has not
        // run yet.
        isQueueFloating = true
        FloatingEnqueueManager.updateQueueState(false)
        // On the next decor-view pass this configures, attaches and shows the float, then runs
        // onReady, so callers act on a float that already exists.
        val runnable = Runnable {
            SdkManager.configureHelper {
                layout(R.layout.layout_floating_enqueue)
                direction(Direction.LEFT_OR_CENTER)
                enableDrag()
                attachToEdge(true)
                build()
            }
            SdkManager.getCache()?.apply { attachTo(act); show() }
            onReady()
        }
        openRunnable = runnable
        act.window.decorView.post(runnable)
    }

    private fun showQueueTip(act: AppCompatActivity, text: String) {
        prepareQueueFloating(act) {
            val runnable = Runnable {
                FloatingEnqueueManager.showTip(text)
            }
            queueTipRunnable = runnable
            // The tip appears 500 ms after the float is shown; queueTipRunnable tracks only this
            // second post.
            act.window.decorView.postDelayed(runnable, 500L)
        }
    }

    private fun showQueueRank(act: AppCompatActivity, l10nKey: String) {
        prepareQueueFloating(act) {
            // Read inside onReady, after the float has been built and shown.
            snapshotRoot = SdkManager.getCache()?.rootView
            SdkManager.getCache()?.fxHolder?.let {
                FloatingEnqueueManager.bindQueueView(act, it, false, snapshotQueueInfo())
                // Take the view from the holder's cache, else look it up and cache it
                val viewId = R.id.tvFloatingEnqueueContent
                val cached = it.viewCache()[viewId]
                val content = if (cached == null) {
                    val found = it.itemView().findViewById<View>(viewId)
                    if (found != null) {
                        it.viewCache().put(viewId, found)
                    }
                    found as? TextView
                } else {
                    cached as? TextView
                }
                // Tags the content view with the raw key, prefixed by l10n:. Nothing is set if the
                // view was not found or is not a TextView.
                content?.contentDescription = "l10n:${l10nKey}"
            }
        }
    }

    /**
     * Fixed queue info whose rank is SNAPSHOT_QUEUE_RANK, so the rank view shows the same value on
     * every open.
     */
    private fun snapshotQueueInfo(): DispatchQueueInfo = DispatchQueueInfo(
        "", 100L, SNAPSHOT_QUEUE_RANK, "", "", "10", 0L, "normal", false, false, null, 0f,
        null, null, null, QueuedProgressDisplayType.POSITION_LENGTH.value, false, null
    )

    private fun showFloatBallBubble(act: AppCompatActivity, l10nKey: String) {
        // Hides any ball first; the attach below runs later, on the next decor-view post.
        com.landaren.telsalia.playcenter.view.FloatViewManager.manager().hide()
        val viewModel = androidx.lifecycle.ViewModelProvider(act).get(com.landaren.telsalia.playcenter.main.MainViewModel::class.java)
        viewModel.bindActivity(act)
        val runnable = Runnable {
            com.landaren.telsalia.playcenter.view.FloatViewManager.manager().attach(viewModel, null)
            // Checked in this order because default_tip_fresher_wizard contains
            // tip_fresher_wizard. A key with neither of these and no vibration_guide_tooltip
            // attaches the ball with no tip or mark.
            if (l10nKey.contains("default_tip_fresher_wizard")) {
                com.landaren.telsalia.playcenter.view.FloatViewManager.manager().showTip(MultiLanguageManager.getText("default_tip_fresher_wizard"), 10000, 1000)
            } else if (l10nKey.contains("tip_fresher_wizard")) {
                com.landaren.telsalia.playcenter.view.FloatViewManager.manager().showTip(MultiLanguageManager.getTextOrDefault("tip_fresher_wizard", MultiLanguageManager.getText("default_tip_fresher_wizard")), 10000, 1000)
            } else if (l10nKey.contains("vibration_guide_tooltip")) {
                com.landaren.telsalia.playcenter.view.FloatViewManager.manager().setMark(true, com.landaren.telsalia.playcenter.view.FloatViewManager.FloatBallMarkEnum.FloatBallMarkVibration)
            }
        }
        openRunnable = runnable
        act.window.decorView.post(runnable)
    }

    companion object {
        private const val SNAPSHOT_QUEUE_RANK = 21L
    }
}

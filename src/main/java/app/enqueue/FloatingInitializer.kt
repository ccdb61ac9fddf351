package app.enqueue

import android.app.Activity
import android.content.Context
import app.R
import com.landaren.telsalia.playcenter.bean.DispatchQueueInfo
import com.landaren.telsalia.playcenter.bean.LaunchInfo
import com.petterp.floatingx.assist.Direction
import imageloader.ImageHelper
import sdk.core.SdkManager

/**
 * Sets up the floating queue window of a launch: its layout, at the left edge and draggable, a
 * tap asks whether to leave the queue (the queue dialog comes back), and its content shows the
 * queue as it stands. It first appears over [context]'s screen.
 */
class FloatingInitializer(
    private val queueInfo: DispatchQueueInfo,
    private val launchInfo: LaunchInfo,
    private val context: Context
) : (ImageHelper.Builder) -> Unit {
    override fun invoke(builder: ImageHelper.Builder) {
        SdkManager.initialize(context.applicationContext)
        builder.layout(R.layout.layout_floating_enqueue)
            .direction(Direction.LEFT_OR_CENTER)
            .enableDrag()
            .attachToEdge(true)
            .onClick { FloatingEnqueueManager.showQuitQueueDialog(context, launchInfo, queueInfo) }
            .onBind { holder ->
                FloatingEnqueueManager.bindQueueView(
                    context,
                    holder,
                    EnqueueTaskHelper.queueingLiveData.value ?: false,
                    EnqueueTaskHelper.queueInfoLiveData.value ?: queueInfo
                )
            }
        (context as? Activity)?.let { builder.startOn(it) }
    }
}

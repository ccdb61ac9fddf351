package app.debugtrack

import android.content.Context
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.debugtools.DebugTools
import exception.ui.BaseLogPage

/**
 * Debug page: the track points this device recorded, newest first, one line each (time, event
 * name and id).
 */
class TrackPointListPage(context: Context) : BaseLogPage(context) {
    private val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    init {
        setTitle("Track points")
        addView(ScrollView(context).apply {
            layoutParams = FrameLayout.LayoutParams(-1, -1).apply { topMargin = ACTION_BAR_HEIGHT }
            addView(list)
        })
        DebugTools.queryAllTrackInfos { entries ->
            list.removeAllViews()
            entries.forEach { entry ->
                val point = entry.trackPointInfo
                list.addView(TextView(context).apply {
                    text = "${entry.time ?: 0}  ${point?.eventName ?: ""} (${point?.eventId ?: ""})"
                })
            }
        }
    }

    override fun getLayoutResId(): Int = INVALID_RES_ID
}

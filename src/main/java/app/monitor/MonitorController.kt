/*
 * Describes a monitor that can be opened, closed and set to auto-open, and names two built-in
 * features whose display names come from string resources.
 */
package app.monitor

import android.content.Context
import app.devtools.R
import com.landaren.zennorio.commonlib.utils.getApplication

interface MonitorController {

    class Feature(
        val name: String,
        val znName: String,
        val enabled: Boolean = true,
        val visible: Boolean = true,
    )

    fun setAutoOpen(autoOpen: Boolean)

    fun open(context: Context)

    fun close()

    fun isOpen() : Boolean

    fun getFeature() : Feature

    companion object{
        /**
         * Built when the companion is first used, so the application must be reachable by then.
         */
        val exceptionFeature = Feature("exception", getApplication().resources.getString(R.string.wolf_feat_exception))
        val netFeature = Feature("net", getApplication().resources.getString(R.string.wolf_feat_net))
    }
}

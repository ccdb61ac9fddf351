package launch

import android.net.Uri
import com.landaren.sdk.rennotro.const_.LaunchType

/**
 * Told of every launch of the app by a link: how the entry was reached and the link (null when the
 * entry carried none).
 */
interface AppLaunchCallback {
    fun onAppLaunch(launchType: LaunchType, uri: Uri?)
}

package util

import app.util.isDebugBuild
import com.landaren.zennorio.commonlib.utils.SPUtils

/**
 * Whether requests carry the cover-session header. Like the preview switch it is a debug switch:
 * honoured only in a debuggable build, and off until the stored switch is set.
 */
fun isCoverSessionEnabled(): Boolean =
    isDebugBuild() && SPUtils.getSP().getBoolean("key_switch_cover_session", false)

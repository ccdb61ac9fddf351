/*
 * Supplies the fallback background for the hkrpg calendar widget: a drawable id, a cover colour
 * and a LocalBgInfo built from a name. getCacheOrDefault prefers avatar info cached through
 * WidgetSPUtils and falls back to getDefault when none is stored. Each method first asks the
 * runtime in m__m whether its index is redirected; if so, it packs its arguments into an array,
 * calls invocationDispatch and casts the result, and otherwise runs its own body.
 */
package com.landaren.combo.widget.hkrpg.bg

import android.content.Context
import androidx.annotation.DrawableRes
import com.landaren.combo.widget.R
import com.landaren.combo.widget.base.WidgetSPUtils
import com.landaren.combo.widget.hkrpg.data.IBgInfo
import com.landaren.combo.widget.hkrpg.data.LocalBgInfo
import com.landaren.combo.widget.hkrpg.data.StarRailCalendarWidgetAvatarList
import com.landaren.hotfix.runtime.patch.RuntimeDirector

object SRCBgLocal {
    // Set by the hotfix runtime to redirect calls to patched code.
    @JvmField
    var m__m: RuntimeDirector? = null

    @JvmField
    @DrawableRes
    val defaultBgResId: Int = R.drawable.combo_widget_hkrpg_calendar_bg

    @JvmField
    val defaultCoverColor: String = "#2A1845"

    fun getDefaultBgResId(): Int {
        // The casts that follow dispatch expect the patched code to return the declared type, and
        // a mismatch fails at runtime.
        m__m?.let { re ->
            if (re.isRedirect(0)) {
                val __args__ = arrayOfNulls<Any>(0)
                return re.invocationDispatch(0, this, __args__) as Int
            }
        }
        return defaultBgResId
    }

    fun getDefaultCoverColor(): String {
        m__m?.let { re ->
            if (re.isRedirect(1)) {
                val __args__ = arrayOfNulls<Any>(0)
                return re.invocationDispatch(1, this, __args__) as String
            }
        }
        return defaultCoverColor
    }

    fun getDefault(defaultName: String): IBgInfo {
        m__m?.let { re ->
            if (re.isRedirect(2)) {
                // Arguments go into __args__ in parameter order, and the dispatched code reads
                // them by position.
                val __args__ = arrayOfNulls<Any>(1)
                __args__[0] = defaultName
                return (re.invocationDispatch(2, this, __args__) as IBgInfo)
            }
        }
        return LocalBgInfo(itemName = defaultName)
    }

    fun getRemoteCache(context: Context): StarRailCalendarWidgetAvatarList.AvatarInfo? {
        m__m?.let { re ->
            if (re.isRedirect(4)) {
                val __args__ = arrayOfNulls<Any>(1)
                __args__[0] = context
                return (re.invocationDispatch(4, this, __args__) as StarRailCalendarWidgetAvatarList.AvatarInfo?)
            }
        }
        return WidgetSPUtils.getAvatarInfo(context)
    }

    fun getCacheOrDefault(context: Context, defaultName: String): IBgInfo {
        m__m?.let { re ->
            if (re.isRedirect(3)) {
                val __args__ = arrayOfNulls<Any>(2)
                __args__[0] = context
                __args__[1] = defaultName
                return (re.invocationDispatch(3, this, __args__) as IBgInfo)
            }
        }
        // This reads WidgetSPUtils directly, so redirecting index 4 does not change this path, but
        // the fallback through getDefault can still be redirected at index 2.
        return WidgetSPUtils.getAvatarInfo(context) ?: run {
            getDefault(defaultName)
        }
    }
}

/*
 * Maps an avatar index to a layout and view ids. getVisibleId falls back to id, and id falls back
 * to getId.
 */
package com.landaren.combo.widget.hkrpg

import android.widget.RemoteViews
import com.landaren.combo.widget.hkrpg.StarRailAvatarsHelperKt.getId

interface IAvatarLayoutProvider {
    fun layoutId(index: Int): Int?
    fun id(index: Int): Int? = getId(index)
    fun getVisibleId(index: Int): Int? = id(index)

    fun onRemoteViewCreated(
        remoteViews: RemoteViews, count: Int
    ) {
    }
}

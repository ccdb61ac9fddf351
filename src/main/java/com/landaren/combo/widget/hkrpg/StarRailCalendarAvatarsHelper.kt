/*
 * Supplies the calendar widget's avatar layout providers as two lists, one named single and one
 * named multip. In the single list, the first provider covers indices 1 to 5 and the second covers
 * 6 and above. Their onRemoteViewCreated hooks add bottom padding and toggle a "+N" overflow badge
 * once count exceeds the visible slots.
 */
package com.landaren.combo.widget.hkrpg

import android.view.View
import android.widget.RemoteViews
import com.landaren.combo.widget.R
import com.landaren.platform.utilities.ui.ScreenTools

class StarRailCalendarAvatarsHelper : StarRailAvatarsHelper() {

    override val singleAvatarLayoutMap: List<IAvatarLayoutProvider> = listOf(
            object : IAvatarLayoutProvider {
                override fun layoutId(index: Int): Int? {
                    // Index 0 and negative indices fall to else, so this provider returns no
                    // layout for them.
                    return when (index) {
                        in 1..5 -> R.layout.combo_widget_hkrpg_layout_src_container_avatar_in_5

                        else -> null
                    }
                }

                override fun onRemoteViewCreated(remoteViews: RemoteViews, count: Int) {
                    super.onRemoteViewCreated(remoteViews, count)
                    // setViewPadding takes left, top, right, bottom, so this adds only 4dp of
                    // bottom padding to the avatar_in_5 root.
                    remoteViews.setViewPadding(
                        R.id.avatar_in_5_root, 0, 0, 0, ScreenTools.getDp2px(
                            4
                        )
                    )
                }
            }, object : IAvatarLayoutProvider {
                override fun layoutId(index: Int): Int? {
                    return when {
                        index >= 6 -> R.layout.combo_widget_hkrpg_layout_src_left_container_avatar_6
                        else -> null
                    }
                }

                override fun onRemoteViewCreated(remoteViews: RemoteViews, count: Int) {
                    remoteViews.setViewPadding(
                        R.id.avatar_6, 0, 0, 0, ScreenTools.getDp2px(8)
                    )

                    // Six avatars fit, so count 9 shows the cover with "+3", while a count of 6 or
                    // less hides the cover and the badge.
                    if (count > 6) {
                        remoteViews.setViewVisibility(R.id.cover, View.VISIBLE)
                        remoteViews.setViewVisibility(R.id.tv_over_count, View.VISIBLE)
                        remoteViews.setTextViewText(R.id.tv_over_count, "+${count - 6}")
                    } else {
                        remoteViews.setViewVisibility(R.id.cover, View.GONE)
                        remoteViews.setViewVisibility(R.id.tv_over_count, View.GONE)
                    }
                }

        }
    )

    override val multipAvatarLayoutMap: List<IAvatarLayoutProvider> =
        listOf(object : IAvatarLayoutProvider {
            // Returns the same layout for every index, so this provider never yields null.
            override fun layoutId(index: Int): Int =
                R.layout.combo_widget_hkrpg_layout_left_container_avatar_multip

            override fun getVisibleId(index: Int): Int? {
                // Every index from 2 upward maps to the third icon group, so later avatars share
                // that one slot instead of getting their own.
                return if (index >= 2) R.id.icon_3_group else super.getVisibleId(index)
            }

            override fun onRemoteViewCreated(remoteViews: RemoteViews, count: Int) {
                // Three avatars fit, so count 5 shows "+2", while a count of 3 or less hides the
                // cover and the badge.
                if (count > 3) {
                    remoteViews.setViewVisibility(R.id.cover, View.VISIBLE)
                    remoteViews.setViewVisibility(R.id.tv_over_count, View.VISIBLE)
                    remoteViews.setTextViewText(R.id.tv_over_count, "+${count - 3}")
                } else {
                    remoteViews.setViewVisibility(R.id.cover, View.GONE)
                    remoteViews.setViewVisibility(R.id.tv_over_count, View.GONE)
                }
            }
        })
}

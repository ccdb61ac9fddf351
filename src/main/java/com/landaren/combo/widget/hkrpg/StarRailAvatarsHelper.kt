/*
 * Builds a RemoteViews showing a row of avatar icons for a Star Rail card-pool widget.
 * getAvatarView picks either the single list or the multiple list of IAvatarLayoutProvider
 * objects. It takes the first provider whose layoutId accepts the avatar count, inflates that
 * layout, and asks the provider for each avatar's icon view id and visibility id. setIcon shows
 * each slot, sets a rarity-based background, and loads a circle-cropped bitmap through
 * WidgetImageManager. The provider's onRemoteViewCreated then toggles the overflow cover and its
 * "+N" text.
 */
package com.landaren.combo.widget.hkrpg

import android.content.Context
import android.util.Size
import android.view.View
import android.widget.RemoteViews
import com.landaren.combo.widget.R
import com.landaren.combo.widget.base.WidgetImageManager
import com.landaren.combo.widget.base.setBackgroundResource
import com.landaren.combo.widget.hkrpg.data.StarRailCardPool
import com.landaren.platform.utilities.ui.ScreenTools

open class StarRailAvatarsHelper {

    /**
     * 获取单个头像的视图控制
     * 按头像数量匹配第一个可用的布局，最后一个视图在超过 6 个头像时显示剩余个数
     */
    open val singleAvatarLayoutMap: List<IAvatarLayoutProvider> = listOf(
        // 1 ～ 3 个头像
        object : IAvatarLayoutProvider {
            override fun layoutId(count: Int): Int? {
                // Providers return null for counts they do not handle, so getAvatarView can scan
                // the list in order and stop at the first non-null layout.
                return if (count in 1..3) {
                    R.layout.combo_widget_hkrpg_layout_left_container_avatar_in_3
                } else {
                    null
                }
            }
        },
        // 4 个头像
        object : IAvatarLayoutProvider {
            override fun layoutId(count: Int): Int? {
                return if (count == 4) {
                    R.layout.combo_widget_hkrpg_layout_left_container_avatar_4
                } else {
                    null
                }
            }
        },
        // 5 个头像
        object : IAvatarLayoutProvider {
            override fun layoutId(count: Int): Int? {
                return if (count == 5) {
                    R.layout.combo_widget_hkrpg_layout_left_container_avatar_5
                } else {
                    null
                }
            }
        },
        // 6 个及以上头像
        object : IAvatarLayoutProvider {
            override fun layoutId(count: Int): Int? {
                // This is the only single-mode provider for counts of 6 or more, so a count of 0
                // matches no single-mode provider and yields null.
                return if (count >= 6) {
                    R.layout.combo_widget_hkrpg_layout_left_container_avatar_6
                } else {
                    null
                }
            }

            override fun onRemoteViewCreated(remoteViews: RemoteViews, count: Int) {
                // Only six slots exist, so the badge shows the remainder, for example 9 avatars
                // gives "+3".
                if (count > 6) {
                    remoteViews.setViewVisibility(R.id.cover, View.VISIBLE)
                    remoteViews.setViewVisibility(R.id.tv_over_count, View.VISIBLE)
                    remoteViews.setTextViewText(R.id.tv_over_count, "+${count - 6}")
                } else {
                    remoteViews.setViewVisibility(R.id.cover, View.GONE)
                    remoteViews.setViewVisibility(R.id.tv_over_count, View.GONE)
                }
            }
        },
    )

    /**
     * 获取组队头像的视图控制
     * 超过 3 个头像时显示剩余个数
     */
    open val multipAvatarLayoutMap: List<IAvatarLayoutProvider> = listOf(
        object : IAvatarLayoutProvider {
            override fun layoutId(count: Int): Int {
                return R.layout.combo_widget_hkrpg_layout_left_container_avatar_multip
            }

            override fun onRemoteViewCreated(remoteViews: RemoteViews, count: Int) {
                // With 5 avatars this shows "+2", since the multiple layout displays three before
                // the cover.
                if (count > 3) {
                    remoteViews.setViewVisibility(R.id.cover, View.VISIBLE)
                    remoteViews.setViewVisibility(R.id.tv_over_count, View.VISIBLE)
                    remoteViews.setTextViewText(R.id.tv_over_count, "+${count - 3}")
                } else {
                    remoteViews.setViewVisibility(R.id.cover, View.GONE)
                    remoteViews.setViewVisibility(R.id.tv_over_count, View.GONE)
                }
            }

            override fun getVisibleId(index: Int): Int? {
                // Every index from 2 upward shares the third slot's visibility group.
                return if (index >= 2) {
                    R.id.icon_3_group
                } else {
                    super.getVisibleId(index)
                }
            }
        },
    )

    /**
     * 获取所有头像的布局
     */
    suspend fun getAvatarView(
        context: Context,
        list: List<StarRailCardPool.AvatarInfo>,
        isMultiple: Boolean,
    ): RemoteViews? {
        val count = list.size

        val layoutMap = if (isMultiple) {
            multipAvatarLayoutMap
        } else {
            singleAvatarLayoutMap
        }

        // The first match wins, so the list order decides between providers whose count ranges
        // overlap. The multiple provider accepts any count, including 0.
        val layoutProvider = layoutMap.firstOrNull {
            it.layoutId(count) != null
        } ?: return null
        // layoutId is called a second time to get a non-null value, and it returns the same result
        // for the same count.
        val layoutId = layoutProvider.layoutId(count) ?: return null

        val views = RemoteViews(context.packageName, layoutId)

        list.forEachIndexed { index, avatarInfo ->
            val avatarId = layoutProvider.id(index) ?: return@forEachIndexed
            val avatarVisibleId = layoutProvider.getVisibleId(index) ?: return@forEachIndexed

            setIcon(
                views,
                context,
                avatarId,
                avatarVisibleId,
                avatarInfo,
                if (isMultiple) {
                    // Group icons are decoded at 20dp and single icons at 24dp, both converted to
                    // pixels by ScreenTools.
                    with(ScreenTools) { Size(20.dp2px, 20.dp2px) }
                } else {
                    with(ScreenTools) { Size(24.dp2px, 24.dp2px) }
                },
            )
            // This runs once per avatar inside the loop. With an empty list it never runs, and the
            // overflow views keep their layout defaults.
            layoutProvider.onRemoteViewCreated(views, count)
        }

        return views

    }

    /**
     * 加载头像的视图资源
     */
    private suspend fun setIcon(
        views: RemoteViews,
        context: Context,
        viewId: Int,
        visibleId: Int,
        avatarInfo: StarRailCardPool.AvatarInfo,
        size: Size,
    ) {
        // The slot is shown and given its background before the bitmap loads. An empty URL or a
        // failed load therefore still leaves a coloured circle.
        views.setViewVisibility(visibleId, View.VISIBLE)
        views.setBackgroundResource(viewId, getBgDrawableId(avatarInfo))
        if (avatarInfo.iconUrl.isNotEmpty()) {
            // The first element of the returned pair is the bitmap, and it can be null.
            val bitmapData = WidgetImageManager.loadBitmap(context, avatarInfo.iconUrl, overrideSize = size) {
                circleCrop()
            }
            bitmapData.first?.let {
                views.setImageViewBitmap(viewId, it)
            }
        }
    }

    /**
     * 获取头像背景图片，样式区分只是背景色不同
     */
    open fun getBgDrawableId(info: StarRailCardPool.AvatarInfo): Int {
        // Only rarity 4 gets the level-4 background. Any other value, 5 included, falls back to
        // the level-5 one.
        return if (info.rarity == 4) {
            R.drawable.combo_widget_hkrpg_bg_left_avatar_round_item_level_4
        } else {
            R.drawable.combo_widget_hkrpg_bg_left_avatar_round_item_level_5
        }
    }
}

/*
 * Describes one in-game banner event as two codes. The type says which banner was shown, and the
 * op says what the user did or how the banner closed. Both codes should come from the constants in
 * the companion object, but they are plain Ints, so the constructor accepts any value. The type
 * codes skip 7, 11, 16 to 18 and 23. The remaining fields come from TrackGameNodeWithProvider.
 */
package com.landaren.zennorio.track

import androidx.annotation.Keep

/**
 * 游戏内横幅，点击埋点
 */
@Keep
data class TrackInGameBanner(
    val type: Int,
    val op: Int,
) : TrackGameNodeWithProvider() {
    companion object{

        /**
         * 长时间无操作
         */
        const val TYPE_LONG_TIME_NO_OPERATION = 1

        /**
         * 钱包状态变化
         */
        const val TYPE_WALLET_STATUS_CHANGE = 2

        /**
         * 奖励通知
         */
        const val TYPE_REWARD_NOTIFICATION = 3

        /**
         * 网络异常后恢复
         */
        const val TYPE_RECONNECTED = 4

        /**
         * 网络信号不好（有按钮）
         */
        const val TYPE_BAD_NETWORK_TIP_WITH_BUTTON = 5

        /**
         * 照片下载
         */
        const val TYPE_PHOTO_DOWNLOAD = 6

        /**
         * 首次点击手柄icon
         */
        const val TYPE_FIRST_CLICK_GAMEPAD = 8

        /**
         * 网络信号不好（无按钮）
         */
        const val TYPE_BAD_NETWORK_TIP_WITHOUT_BUTTON = 9

        /**
         * 分辨率切换
         */
        const val TYPE_RESOLUTION_CHANGE = 10

        /**
         * 开启超分失败
         */
        const val TYPE_SUPER_RESOLUTION_OPEN_FAILED = 12

        /**
         * 弱网提示（无按钮）
         */
        const val TYPE_NETWORK_TIP_WITHOUT_BUTTON = 13

        /**
         * 性能较差
         */
        const val TYPE_BAD_PERFORMANCE = 14

        /**
         * 玩法卡片快速启动
         */
        const val TYPE_PLAY_CARD_FAST_LAUNCH = 15

        /**
         * 弱网提示(有按钮)
         */
        const val TYPE_NETWORK_TIP_WITH_BUTTON = 19

        /**
         * 蓝牙手柄连接提示
         */
        const val TYPE_GAMEPAD_BY_BLUETOOTH_TIPS = 20

        /**
         * 浮标反馈通知
         */
        const val TYPE_FLOATBALL_FEEDBACK_NOTICE = 21

        /**
         * UGC等级通知
         */
        const val TYPE_UGC_LEVEL_NOTICE = 22

        /**
         * 弱网提示v2(有按钮)
         */
        const val TYPE_BAD_NETWORK_TIP_V2_WITH_BUTTON = 24

        /**
         * 点击我知道了
         */
        const val OP_CLICK_I_KNOW = 1

        /**
         * 自动消失
         */
        const val OP_AUTO_DISMISS = 2


        /**
         * 点击画质调节
         */
        const val OP_CLICK_ADJUST_IMAGE_QUALITY = 3
    }
}

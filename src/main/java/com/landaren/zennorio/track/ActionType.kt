/*
 * Lists the tracked player actions, each pairing a numeric actionId with the actionName string
 * given in its constructor. Both values are read only through their getters, which first check the
 * companion's m__m. When m__m is non-null and isRedirect is true for index 0 (actionId) or 1
 * (actionName), the value comes from invocationDispatch cast to Int or String; otherwise the
 * stored field is returned. The ids fall into hundreds blocks (1xx, 3xx, 4xx, 5xx, 6xx), but the
 * declaration order mixes the blocks, so an entry's ordinal says nothing about its id.
 */
package com.landaren.zennorio.track

import com.landaren.hotfix.runtime.patch.RuntimeDirector

/**
 * The constructor parameters are plain parameters, not properties; they only seed the backing
 * fields of the two properties declared after the entries. No two entries share an actionId.
 */
enum class ActionType(actionId: Int, actionName: String) {

    /**
     * 注册
     */
    REGISTER(101, "playerRegister"),


    /**
     * app登录
     */
    LOGIN(102, "playerAppLogin"),

    /**
     * 退出登录
     */
    LOGOUT(103, "playerAppLogout"),

    /**
     * 前台(打开app)
     */
    FOREGROUND(104, "playerAppOpen"),

    /**
     * 后台(离开app)
     */
    BACKGROUND(105, "playerAppClose"),
    /**
     * 开始游戏
     */
    START_GAME(106, "playerStartGame"),

    /**
     * 进入游戏，cg加载完成进入游戏时触发
     */
    ENTER_GAME(107, "playerEnterGame"),

    /**
     * 退出游戏
     */
    QUIT_GAME(108, "playerQuitGame"),

    /**
     * 检测网络，网络链接打开、关闭的状态
     */
    NET_STATE(109, "playerNetState"),

    /**
     * 游戏启动失败
     */
    PLAYER_START_GAME_FAILED(110, "playerStartGameFailed"),

    /**
     * 开始排队
     */
    PLAYER_ON_LINE(111, "PlayerOnLine"),

    /**
     * 玩家参与abtest的信息
     */
    PLAYER_ABTEST_INFO(122, "playerABtestInfo"),

    /**
     * cg球设置位置
     */
    GAME_BALL_SETTING(301, "playerGameSetting"),

    /**
     * 玩家打开设置页
     */
    PLAYER_SETTING_START(304, "playerSettingStart"),

    /**
     * 玩家点击设置选项
     */
    PLAYER_SETTING_CLICK(308, "playerSettingClick"),

    /**
     * 玩家获取免费额度
     */
    PLAYER_GET_REWARD(302, "playerGetReward"),

    /**
     * 玩家开始测速
     */
    PLAYER_SPEED_TEST(401, "playerSpeedTest"),


    /**
     * 玩家成功进入排队队列
     */
    PLAYER_IN_LINE(402, "playerInLine"),

    /**
     * 玩家离开队列
     */
    PLAYER_LEFT_LINE(403, "playerLeftLine"),

    /**
     * 重新测速弹窗选择
     */
    RE_SPEED_TEST(404, "playerReSpeedTest"),

    /**
     * 是否响应继续游戏弹窗选择
     */
    IS_CONTINUE_GAME(405, "playerIsContinueGame"),

    /**
     * 超时未响应继续游戏
     */
    TIME_OUT_CHOICE(406, "playerTimeOutChoice"),

    /**
     * 断网处理弹窗选择
     */
    NET_OUT_CHOICE(407, "playerNetOutChoice"),

    /**
     * 更新弹窗展示
     */
    UPDATE_SHOW(408, "playerUpdateShow"),

    /**
     * 玩家更新失败
     */
    UPDATE_FAILED(409, "playerUpdateFailed"),

    /**
     * 玩家点击充值
     */
    PLAYER_RECHARGE(412, "playerRecharge"),

    /**
     * 开始下载
     */
    DOWNLOAD_START(112, "playerDownloadStart"),

    /**
     * 下载完成
     */
    DOWNLOAD_FINISH(113, "playerDownloadFinish"),

    /**
     * 安装完成开始游戏
     */
    INSTALL_FINISH(114, "playerInstallFinish"),

    /**
     * 移动网络下载设置弹窗发生变化
     */
    MOBILE_SETTING_INFO_CHANGE(116, "playerMobileSettingInfoChange"),

    /**
     * 节点选择开始
     */
    NODE_CHOICE_START(410, "playerNodeChoiceStart"),

    /**
     * 节点选择结束
     */
    NODE_CHOICE_END(411, "playerNodeChoiceEnd"),

    /**
     * 501 is declared among the 41x entries, while PLAYER_SPEED_RESULT, which takes 502, sits near
     * the end of the list.
     */
    IN_GAME_BANNER(501, "playerIngameBanner"),

    /**
     * 扣费提示弹窗开始展示
     */
    COST_NOTICE_START(413, "playerCostNoticeStart"),

    /**
     * 扣费提示弹窗开始结束
     */
    COST_NOTICE_END(414, "playerCostNoticeEnd"),

    /**
     * 切换网络谨慎操作提示开始展示
     */
    NETWORK_NOTICE_START(415, "playerNetworkNoticeStart"),

    /**
     * 切换网络谨慎操作提示结束展示
     */
    NETWORK_NOTICE_END(416, "playerNetworkNoticeEnd"),

    /**
     * 黑屏页面开始展示
     */
    BLACK_PAGE_START(418, "playerBlackPageStart"),

    /**
     * 黑屏页面结束展示
     */
    BLACK_PAGE_END(419, "playerBlackPageEnd"),

    /**
     * PICTURE_DOWNLOAD_END (305) is declared before PICTURE_DOWNLOAD_START (306), and both come
     * after the 41x entries, so declaration order follows neither id nor event order.
     */
    PICTURE_DOWNLOAD_END(305, "pictureDownloadEnd"),

    PICTURE_DOWNLOAD_START(306, "pictureDownloadStart"),
    /**
     * 玩家排队信息页面开始展示
     */
    PLAYER_IN_LINE_INFO_PAGE_START(420, "playerInLineInfoPageStart"),

    /**
     * 玩家排队信息页面结束展示
     */
    PLAYER_IN_LINE_INFO_PAGE_END(421, "playerInLineInfoPageEnd"),

    /**
     * 玩家排队浮窗页面开始展示
     */
    PLAYER_IN_LINE_FLOAT_VIEW_PAGE_START(422, "playerInLineFloatViewPageStart"),

    /**
     * 玩家排队浮窗页面结束展示
     */
    PLAYER_IN_LINE_FLOAT_VIEW_PAGE_END(423, "playerInLineFloatViewPageEnd"),

    /**
     * 424 continues the 420 to 423 run directly above; ids 425 and 426 are not used by any entry.
     */
    PLAYER_IN_LINE_INFO_CLICK(424, "playerInLineInfoClick"),

    PLAYER_PC_SCAN_LOGIN_CLICK(427, "playerPCScanLoginClick"),

    PLAYER_SETTING_INFO_SUMMARY(428, "playerSettingInfoSummary"),

    /**
     * PICTURE_SAVE_END (307) completes the 305 to 307 picture ids but is declared apart from the
     * other two, between 428 and 429.
     */
    PICTURE_SAVE_END(307, "pictureSaveEnd"),
    /**
     * 无操作弹窗开始展示
     */
    PLAYER_NO_ACTION_START(429, "playerNoActionStart"),

    /**
     * 无操作弹窗结束展示
     */
    PLAYER_NO_ACTION_END(430, "playerNoActionEnd"),

    /**
     * 无操作弹窗被淘汰
     */
    PLAYER_NO_ACTION_OUT_KNOCK_WINDOW(431, "playerNoActionOutKnockWindow"),

    /**
     * 米币排队选择
     */
    PLAYER_MI_COIN_LINE_CHOOSE(434, "playerMiCoinLineChoose"),

    /**
     * 玩家网络类型自定义
     */
    PLAYER_NET_TYPE_CUSTOMIZE(435, "playerNetTypeCustomize"),

    /**
     * 玩家画质增强首次弹给用户
     */
    PLAYER_PIC_QUALITY_STRENGTHEN_FIRST_SHOW(436, "playerPicQualityStrengthenFirstShow"),

    /**
     * 加速队列确认按钮点击
     */
    PLAYER_ACCELERATE_QUEUE_CONFIRM(439, "playerAccelerateQueueConfirm"),

    /**
     * 玩家游戏内无操作弹窗展示
     */
    PLAYER_NO_GAME_ACTION_START(440, "playerNoGameActionStart"),

    /**
     * 玩家游戏内无操作关闭弹窗
     */
    PLAYER_NO_GAME_ACTION_END(441, "playerNoGameActionEnd"),

    /**
     * 玩家充值中心页面充值点击
     */
    PLAYER_RECHARGE_CLICK(442, "playerRechargeClick"),

    /**
     * 玩家触发增量下载
     */
    PLAYER_PATCH_DOWNLOAD_START(118, "playerPatchDownloadStart"),

    /**
     * 玩家增量下载结束
     */
    PLAYER_PATCH_DOWNLOAD_END(119, "playerPatchDownloadEnd"),
    /**
     * 玩家触发安装增量包
     */
    PLAYER_PATCH_INSTALL_START(120, "playerPatchInstallStart"),
    /**
     * 玩家安装增量包结束
     */
    PLAYER_PATCH_INSTALL_END(121, "playerPatchInstallEnd"),

    /**
     * 437 is declared after the 118 to 121 patch entries, far from 436 and 439, so ids cannot be
     * read off position.
     */
    PLAYER_FRONT_PAGE_BUTTON_CLICK(437, "playerFrontPageButtonClick"),

    /**
     * 玩家批量操作日志上报
     */
    PLAYER_QUEUE_ACTION(444, "playerQueueAction"),

    /**
     * CA SDK错误日志
     */
    CA_SDK_ERROR_CODE(445, "CaSDKErrorCode"),

    /**
     * Region选择结束
     */
    PLAYER_REGION_CHOICE_END(446, "playerRegionChoiceEnd"),

    /**
     * Region模块初始化完毕
     */
    PLAYER_AREA_INIT(447, "playerAreaInit"),

    /**
     * 手柄连接状态
     */
    PLAYER_GAMEPAD_STATE(450, "PlayerGamepadState"),

    /**
     * 玩家游戏币兑换时长
     */
    PLAYER_COIN_REDEEM(452, "playerCoinRedeem"),

    /**
     * 玩家线路切换
     */
    PLAYER_LINE_CHANGE(453, "playerLineChange"),

    /**
     * 手柄提示
     */
    GAME_PAD_TIPS(456, "GamePadTips"),

    /**
     * 接口响应慢日志
     */
    API_SLOW_LOADING(648, "apiSlowLoading"),

    /**
     * Ids 648 to 655 run in declaration order, except that 651 is not used by any entry.
     */
    NETWORK_SELECTION_EXPOSURE(649, "networkSelectionExposure"),

    NETWORK_SELECTION_CLICK(650, "networkSelectionClick"),

    WINDOW_NEWS_EXPOSURE(652, "windowNewsExposure"),

    WINDOW_NEWS_CLICK(653, "windowNewsClick"),

    NETWORK_STATUS_SWITCH(654, "networkStatusSwitch"),

    IMAGE_QUALITY_SWITCH(655, "imageQualitySwitch"),

    /**
     * GIFT_WINDOW_EXPOSURE and GIFT_WINDOW_CLICK take 661 and 662; ids 656 to 660 are not used.
     */
    GIFT_WINDOW_EXPOSURE(661, "giftWindowExposure"),

    GIFT_WINDOW_CLICK(662, "giftWindowClick"),

    /**
     * PLAYER_SPEED_RESULT (502) is declared among the 66x entries, away from IN_GAME_BANNER (501)
     * and from PLAYER_SPEED_TEST (401).
     */
    PLAYER_SPEED_RESULT(502, "playerSpeedResult"),

    /**
     * RichTap 触感弹窗
     */
    RICH_TAP_ALERT_CLOSE(667, "richTapAlertClose"),

    /**
     * RichTap 按钮点击
     */
    RICH_TAP_SETTING_GAME_BUTTON(668, "richTapSettingGameButton"),

    /**
     * RichTap 按钮点击
     */
    RICH_TAP_SETTING_CLOSE(669, "richTapSettingClose"),

    /**
     * 云豆不足弹窗
     */
    CREDIT_NOT_ENOUGH_ALERT(670, "creditNotEnoughAlert");

    /**
     * Getter index 0: a redirected read returns the dispatch result cast to Int instead of the
     * stored id, so REGISTER would give the dispatched value rather than 101.
     */
    val actionId: Int = actionId
        get() {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect("-2f1a157e", 0)) {
                return runtimeDirector.invocationDispatch("-2f1a157e", 0, this) as Int
            }
            return field
        }

    /**
     * The name is stored exactly as passed, not derived from the constant. Most names start
     * lowercase, but PLAYER_ON_LINE gives "PlayerOnLine" and CA_SDK_ERROR_CODE gives
     * "CaSDKErrorCode", so matching by name must respect case.
     */
    val actionName: String = actionName
        get() {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect("-2f1a157e", 1)) {
                return runtimeDirector.invocationDispatch("-2f1a157e", 1, this) as String
            }
            return field
        }

    /**
     * One director slot for the enum class, shared by every constant; the getters pass the
     * constant itself as the receiver argument.
     */
    companion object {
        /**
         * 热修复重定向入口
         */
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}

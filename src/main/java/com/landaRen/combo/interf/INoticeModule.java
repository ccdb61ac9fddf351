package com.landaren.combo.interf;

import Yc.k_2;
import Yc.l_2;

import com.landaren.combo.base.IInvokeCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 公告模块
 */
public interface INoticeModule extends IComboModuleInterfaceRoot, IGameLifecycle {

    /**
     * The three SHOW_* constants share one description but are distinct routed strings.
     */
    final class InvokeName {
        @k_2
        public static final InvokeName INSTANCE = new InvokeName();

        /**
         * 启动服务
         */
        @k_2
        public static final String START_SERVICE = "start_service";

        /**
         * 公告url
         */
        @k_2
        public static final String SET_NOTICE_URL = "set_notice_url";

        /**
         * 进入游戏
         */
        @k_2
        public static final String ENTER_GAME = "enter_game";

        /**
         * 关闭公告
         */
        @k_2
        public static final String CLOSE_NOTICE = "close_notice";

        /**
         * 展示公告
         */
        @k_2
        public static final String SHOW_NOTICE = "show_notice";

        /**
         * 展示公告
         */
        @k_2
        public static final String SHOW_POP_IMAGE = "show_pop_image";

        /**
         * 展示公告
         */
        @k_2
        public static final String SHOW_POP_NOTICE = "show_pop_notice";

        private InvokeName() {
        }
    }

    /**
     * 公告事件回调接口
     */
    interface IAnnouncementHandler {
        /**
         * Events reach the handler as a single string.
         */
        void onEvent(@l_2 String event);
    }

    /**
     * 显示公告
     */
    void showAnnouncementWithSpecificParams(boolean needHideStatusBar, @k_2 HashMap<String, String> params, @k_2 IAnnouncementHandler iAnnouncementHandler);

    /**
     * 显示公告
     */
    void showNotice(boolean needHideStatusBar, @k_2 IInvokeCallback callback);

    /**
     * 显示公告
     */
    void showNotice(boolean needHideStatusBar, @k_2 Map<String, String> params, @k_2 IInvokeCallback callback);

    /**
     * 关闭公告
     */
    void closeNotice(@l_2 String noticeId);

    /**
     * 显示图片公告
     */
    void showPopImageWithoutReturn(@l_2 String params);

    /**
     * 显示图片公告
     */
    @k_2
    String showPopImage(@l_2 String params);

    /**
     * 显示弹出公告
     */
    @k_2
    String showPopNotice();

    /**
     * 设置公告url
     */
    void setNoticeUrl(@l_2 String url);

    /**
     * Show and close are reported to listeners registered below.
     */
    interface IOnAnnouncementEvent {
        void onShow();

        void onClose();
    }


    /**
     * To unregister, pass the same listener object that was registered.
     */
    void registerOnAnnouncementEvent(@k_2 IOnAnnouncementEvent listener);

    void unregisterOnAnnouncementEvent(@k_2 IOnAnnouncementEvent listener);
}

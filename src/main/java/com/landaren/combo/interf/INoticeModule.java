/*
 * Notice module contract that shows announcements with a status-bar flag and an optional parameter
 * map, reporting through an IInvokeCallback or an IAnnouncementHandler. It also closes notices by
 * ID, shows pop-up images and notices, and sets the notice URL. Listeners of type
 * IOnAnnouncementEvent are registered and unregistered separately to hear show and close events.
 */
package com.landaren.combo.interf;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.landaren.combo.base.IInvokeCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 公告模块
 */
public interface INoticeModule extends IComboModuleInterfaceRoot, IGameLifecycle {

    /**
     * Keys are compile-time string constants; the private constructor leaves INSTANCE as the only
     * instance.
     */
    final class InvokeName {
        @NotNull
        public static final InvokeName INSTANCE = new InvokeName();

        /**
         * 启动服务
         */
        @NotNull
        public static final String START_SERVICE = "start_service";

        /**
         * 公告url
         */
        @NotNull
        public static final String SET_NOTICE_URL = "set_notice_url";

        /**
         * 进入游戏
         */
        @NotNull
        public static final String ENTER_GAME = "enter_game";

        /**
         * 关闭公告
         */
        @NotNull
        public static final String CLOSE_NOTICE = "close_notice";

        /**
         * 展示公告
         */
        @NotNull
        public static final String SHOW_NOTICE = "show_notice";

        /**
         * 展示公告
         */
        @NotNull
        public static final String SHOW_POP_IMAGE = "show_pop_image";

        /**
         * 展示公告
         */
        @NotNull
        public static final String SHOW_POP_NOTICE = "show_pop_notice";

        private InvokeName() {
        }
    }

    /**
     * 公告事件回调接口
     */
    interface IAnnouncementHandler {
        /**
         * The event string may be null, so handlers must cope with a missing event name.
         */
        void onEvent(@Nullable String event);
    }

    /**
     * 显示公告
     */
    void showAnnouncementWithSpecificParams(boolean needHideStatusBar, @NotNull HashMap<String, String> params, @NotNull IAnnouncementHandler iAnnouncementHandler);

    /**
     * 显示公告
     */
    void showNotice(boolean needHideStatusBar, @NotNull IInvokeCallback callback);

    /**
     * 显示公告
     */
    void showNotice(boolean needHideStatusBar, @NotNull Map<String, String> params, @NotNull IInvokeCallback callback);

    /**
     * 关闭公告
     */
    void closeNotice(@Nullable String noticeId);

    /**
     * 显示图片公告
     */
    void showPopImageWithoutReturn(@Nullable String params);

    /**
     * 显示图片公告
     */
    @NotNull
    String showPopImage(@Nullable String params);

    /**
     * 显示弹出公告
     */
    @NotNull
    String showPopNotice();

    /**
     * 设置公告url
     */
    void setNoticeUrl(@Nullable String url);

    /**
     * Listener with two no-argument callbacks, one for an announcement being shown and one for it
     * being closed.
     */
    interface IOnAnnouncementEvent {
        void onShow();

        void onClose();
    }


    /**
     * Registration takes a non-null listener; unregisterOnAnnouncementEvent below takes the same
     * type for removal.
     */
    void registerOnAnnouncementEvent(@NotNull IOnAnnouncementEvent listener);

    void unregisterOnAnnouncementEvent(@NotNull IOnAnnouncementEvent listener);
}

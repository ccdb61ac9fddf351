/*
 * Download module contract in which most calls take a single nullable string of parameters,
 * leaving the argument format to implementations. It covers enabling downloads, cellular and
 * notification switches, a concurrency limit, notice texts, and creating, deleting, pausing and
 * restarting tasks. It also starts and stops live upload and shows progress and notices. Only
 * getUnfinishedTasks returns a value, a non-null string; every other call returns void.
 */
package com.landaren.combo.interf;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Extends the root module contract, so download modules also carry setup with the Application and
 * the environment and language setters.
 */
public interface IDownloadModule extends IComboModuleInterfaceRoot {

    /**
     * 初始化下载参数
     *
     * @param params 下载参数
     */
    void enable(@Nullable String params);

    /**
     * 是否允许使用流量下载
     *
     * @param params 参数
     */
    void allowCellularDownload(@Nullable String params);

    /**
     * 设置下载的最大并行数
     *
     * @param params 参数
     */
    void setMaxConcurrentCount(@Nullable String params);

    /**
     * 设置留存通知的文本内容
     *
     * @param params 参数
     */
    void setFinishNoticeContent(@Nullable String params);

    /**
     * 设置下载通知的文本内容
     *
     * @param params 参数
     */
    void setDownloadingNoticeContent(@Nullable String params);

    /**
     * 是否展示通知
     *
     * @param params 参数
     */
    void allowNotification(@Nullable String params);

    /**
     * 创建下载任务
     *
     * @param params 参数
     */
    void createDownloadTasks(@Nullable String params);

    /**
     * 删除下载任务
     *
     * @param params 参数
     */
    void deleteDownloadTasks(@Nullable String params);

    /**
     * 暂停下载任务
     *
     * @param params 参数
     */
    void pauseDownloadTasks(@Nullable String params);

    /**
     * 重启下载
     *
     * @param params 参数
     */
    void restartDownloadTasks(@Nullable String params);

    /**
     * 开始直播上传
     *
     * @param params 参数
     */
    void startLive(@Nullable String params);

    /**
     * 停止直播上传
     *
     */
    void stopLive();

    /**
     * 更新进度通知
     *
     * @param params 参数
     */
    void updateProgress(@Nullable String params);

    /**
     * 展示开始下载通知
     *
     * @param params 参数
     */
    void showDownloadStartNotice(@Nullable String params);

    /**
     * 展示下载完成通知
     *
     * @param params 参数
     */
    void showDownloadFinishNotice(@Nullable String params);

    /**
     * 暂停所有下载任务
     */
    void pauseAllDownloadTask();

    /**
     * 重启所有下载任务
     */
    void restartAllDownloadTask();

    /**
     * 获取所有未完成的下载任务信息
     *
     * @return 未完成的任务信息
     */
    @NotNull
    String getUnfinishedTasks();

    /**
     * String keys for invoking the module by name, held as compile-time constants so they are
     * inlined at use sites; the private constructor leaves INSTANCE as the only instance.
     */
    final class InvokeName {

        @NotNull
        public static final String ENABLE = "enable";

        @NotNull
        public static final String ALLOW_CELLULAR_DOWNLOAD = "allow_cellular_download";

        @NotNull
        public static final String SET_MAX_CONCURRENT_COUNT = "set_max_concurrent_count";

        /**
         * The two notification-content keys differ only by the "_download" part of their values,
         * so string matching on them must be exact.
         */
        @NotNull
        public static final String SET_NOTIFICATION_CONTENT = "set_notification_content";

        @NotNull
        public static final String SET_NOTIFICATION_DOWNLOAD_CONTENT = "set_notification_download_content";

        @NotNull
        public static final String ALLOW_NOTIFICATION = "allow_notification";

        @NotNull
        public static final String CREATE_DOWNLOAD_TASKS = "create_download_tasks";

        @NotNull
        public static final String DELETE_DOWNLOAD_TASKS = "delete_download_tasks";

        /**
         * START_LIVE and STOP_LIVE hold "start_live" and "stop_live"; stopLive, unlike startLive,
         * takes no parameters.
         */
        @NotNull
        public static final String START_LIVE = "start_live";

        @NotNull
        public static final String STOP_LIVE = "stop_live";

        @NotNull
        public static final String UPDATE_PROGRESS = "update_progress";

        @NotNull
        public static final String PAUSE_DOWNLOAD_TASKS = "pause_download_tasks";

        @NotNull
        public static final String RESTART_DOWNLOAD_TASKS = "restart_download_tasks";

        @NotNull
        public static final String SHOW_START_DOWNLOAD_NOTICE = "show_start_download_notice";

        /**
         * The all-task keys use singular "task" in their values, while the per-task keys above use
         * "tasks".
         */
        @NotNull
        public static final String PAUSE_ALL_DOWNLOAD_TASK = "pause_all_download_task";

        @NotNull
        public static final String RESTART_ALL_DOWNLOAD_TASK = "restart_all_download_task";

        @NotNull
        public static final String GET_UNFINISHED_DOWNLOAD_TASKS = "get_unfinished_download_tasks";

        @NotNull
        public static final String SHOW_DOWNLOAD_FINISH_NOTICE = "show_download_finish_notice";


        /**
         * INSTANCE is built when InvokeName is first initialized; reading the string keys alone
         * does not trigger that, because compile-time constants are inlined.
         */
        @NotNull
        public static final InvokeName INSTANCE = new InvokeName();

        private InvokeName() {
        }
    }

}

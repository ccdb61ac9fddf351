/*
 * Contract for a list's load-more footer: a trigger, a check for whether more can load, enable and
 * auto-load switches, a preload threshold, a replaceable footer view and a status with a listener.
 */
package com.landaren.sora.widget.recyclerview.loadmorev2;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import org.jetbrains.annotations.Nullable;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

import loadmore2.LoadMoreView;

public interface ISoraLoadMoreAction {
    /**
     * The four states returned by getStatus and passed to the status listener. setStatus lets
     * callers set one directly.
     */
    public enum Status {
        READY,
        LOADING,
        NO_MORE,
        ERROR
    }

    /**
     * 加载更多
     */
    void loadMore();

    /**
     * 是否可加载更多
     */
    boolean canLoadMore();

    /**
     * 获取加载更多UI
     */
    @Nullable LoadMoreView getLoadMoreView();

    /**
     * 加载更多监听
     */
    void setOnLoadMore(@NotNull Function0<Unit> onLoadMore);

    /**
     * 设置自动加载
     *
     * @param autoLoadEnabled 是否自动加载
     */
    void setAutoLoadEnabled(boolean autoLoadEnabled);

    /**
     * 加载更多的状态
     */
    @NotNull Status getStatus();

    /**
     * 设置footer UI
     */
    void setLoadMoreView(@NotNull LoadMoreView loadMoreView);

    /**
     * 设置预加载阈值
     */
    void setPreloadThreshold(int preloadThreshold);

    /**
     * 设置加载状态监听
     */
    void setStatusListener(@NotNull Function1<? super Status, Unit> listener);

    /**
     * 设置可用
     */
    void setEnabled(boolean enabled);

    /**
     * 设置状态
     */
    void setStatus(@NotNull Status status);
}

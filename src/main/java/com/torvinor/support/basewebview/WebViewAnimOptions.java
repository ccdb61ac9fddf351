/*
 * Holds bit flags for web view animation options and turns an open timestamp into how much of a
 * fade-in or loading animation is still left to run. Each method first asks the static
 * RuntimeDirector whether its index (0 to 3) is redirected. If it is, the method returns the
 * dispatched result instead of running its own logic.
 */
package com.torvinor.support.basewebview;

import org.jetbrains.annotations.NotNull;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public final class WebViewAnimOptions {

    /**
     * While this is null, every method runs its own logic.
     */
    public static RuntimeDirector m__m;
    @NotNull
    public static final WebViewAnimOptions INSTANCE = new WebViewAnimOptions();

    public static final int animOptionNone = 0; // 无动画
    public static final int animOptionFadeInOut = 1; // 淡入淡出
    public static final int animOptionLoading = 1 << 1; // Loading
    /**
     * The flags are separate bits joined with |, so animOptionAll is 1 | 2 = 3.
     */
    public static final int animOptionAll = animOptionFadeInOut | animOptionLoading; // 全部动画

    public static final long fadeInDuration = 250;
    public static final long loadingDuration = 170;

    private WebViewAnimOptions() {}

    /**
     * 判断开启淡入淡出动画
     */
    public final boolean hasFadeInOutAnim(int animOptions) {
        RuntimeDirector runtimeDirector = WebViewAnimOptions.m__m;
        // Tests bit value 1, the same as animOptionFadeInOut; for example, 3 gives true and 2
        // gives false.
        return (runtimeDirector != null && runtimeDirector.isRedirect(0)) ? (boolean) runtimeDirector.invocationDispatch(0, this, new Object[]{Integer.valueOf(animOptions)}) : (animOptions & 1) != 0;
    }

    /**
     * 判断开启Loading动画
     */
    public final boolean hasLoadingAnim(int animOptions) {
        RuntimeDirector runtimeDirector = WebViewAnimOptions.m__m;
        // Tests bit value 2, the same as animOptionLoading; for example, 1 gives false and 3 gives
        // true.
        return (runtimeDirector != null && runtimeDirector.isRedirect(1)) ? (boolean) runtimeDirector.invocationDispatch(1, this, new Object[]{Integer.valueOf(animOptions)}) : (animOptions & 2) != 0;
    }

    /**
     * 由打开时间计算出偏移时间
     *
     * @param openTimestamp 打开的时间戳
     * @return 返回偏移时间
     */
    public final long fadeInOffsetTime(long openTimestamp) {
        RuntimeDirector runtimeDirector = WebViewAnimOptions.m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
            return ((Long) runtimeDirector.invocationDispatch(2, this, new Object[]{Long.valueOf(openTimestamp)})).longValue();
        }
        // Milliseconds since opening; if opened 100 ms ago, 250 - 100 = 150 ms remain.
        long du = System.currentTimeMillis() - openTimestamp;
        if (du < 0) {
            // A timestamp later than the current time returns the full duration.
            return fadeInDuration;
        } else if (0 <= du && du < fadeInDuration) {
            return fadeInDuration - du;
        } else {
            // Once 250 ms or more have passed, no delay is left.
            return 0;
        }
    }

    /**
     * 由打开时间计算出偏移时间
     *
     * @param openTimestamp 打开的时间戳
     * @return 返回偏移时间
     */
    public final long loadingOffsetTime(long openTimestamp) {
        RuntimeDirector runtimeDirector = WebViewAnimOptions.m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(3)) {
            return ((Long) runtimeDirector.invocationDispatch(3, this, new Object[]{Long.valueOf(openTimestamp)})).longValue();
        }
        // Same scheme with 170 ms; after 50 ms, 120 ms remain.
        long du = System.currentTimeMillis() - openTimestamp;
        if (du < 0) {
            return loadingDuration;
        } else if (0 <= du && du < loadingDuration) {
            return loadingDuration - du;
        } else {
            return 0;
        }
    }
}

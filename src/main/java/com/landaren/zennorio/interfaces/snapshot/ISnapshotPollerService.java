/*
 * Declares a service that starts and stops fetching snapshots. It also holds two debug switches,
 * one for showing snapshots and one for drawing a red box, each with a getter and a setter. start
 * requires a non-null Context, while stop takes no arguments. The service is registered under
 * PATH, which Constants repeats for access through Companion, and DefaultImpls.init defers to
 * ServiceProvider unless the static RuntimeDirector redirects it.
 */
package com.landaren.zennorio.interfaces.snapshot;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import android.content.Context;

import androidx.annotation.Keep;

import com.landaren.zennorio.commonlib.arouter.ServiceProvider;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

@Keep
public interface ISnapshotPollerService extends ServiceProvider  {

    /**
     * 开始拉取截图
     */

    void start(@NotNull Context context);

    /** 停止拉取截图 */
    void stop();

    /** 获取是否开启“显示截图”的debug显示 */
    boolean getDebugSnapshotEnable();

    /** 设置是否开启“显示截图”的debug显示 */
    void setDebugSnapshotEnable(boolean enable);

    /** 获取是否开启“绘制（红框）”的debug显示 */
    boolean getDebugDrawRedBox();

    /** 设置是否开启“绘制（红框）”的debug显示 */
    void setDebugDrawRedBox(boolean enable);

    /** SnapshotPollerService PATH*/
    @NotNull
    String PATH = "/ISnapshotPollerService/poller";

    final class Constants {
        @NotNull
        public static final String PATH = ISnapshotPollerService.PATH;
        public static final Constants Instance = new Constants();
    }

    /**
     * Companion is the single Constants instance, so Companion.PATH equals
     * ISnapshotPollerService.PATH.
     */
    @NotNull
    Constants Companion = Constants.Instance;

    final class DefaultImpls {
        public static RuntimeDirector m__m;

        /**
         * A non-null m__m that accepts index 0 takes the call. Otherwise
         * ServiceProvider.DefaultImpls.init runs with self and the context, which may be null.
         */
        public static void init(@NotNull ISnapshotPollerService self, @Nullable Context context) {
            RuntimeDirector m__m = DefaultImpls.m__m;
            if (m__m != null && m__m.isRedirect("-1f4d522b", 0)) {
                m__m.invocationDispatch("-1f4d522b", 0, null, self, context);
                return;
            }
            ServiceProvider.DefaultImpls.init(self, context);
        }
    }
}

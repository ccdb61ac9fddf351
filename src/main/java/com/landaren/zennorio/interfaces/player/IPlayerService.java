/*
 * Declares the player service registered under PATH. It reports the cloud SDK version, whether the
 * SDK was installed in plugin form, and the current SdkHolderService, which may be null. Constants
 * repeats PATH so it can be reached through Companion. DefaultImpls.init passes self and context
 * to ServiceProvider's default init unless the RuntimeDirector redirects index 0 of its id.
 */
package com.landaren.zennorio.interfaces.player;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import android.content.Context;

import androidx.annotation.Keep;

import com.landaren.zennorio.commonlib.arouter.ServiceProvider;
import com.landaren.zennorio.interfaces.sdkholder.SdkHolderService;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

@Keep
public interface IPlayerService extends ServiceProvider {

    /** 服务注册路径 */
    @NotNull
    String PATH = "/IPlayerService/player";

    final class Constants {
        @NotNull
        public static final String PATH = IPlayerService.PATH;
        public static final Constants Instance = new Constants();
    }

    /**
     * 获取SDK版本
     */
    @NotNull
    String getCloudSdkVersion();

    @NotNull
    Constants Companion = Constants.Instance;

    /**
     * 判断是不是插件化形式安装的
     */
    boolean isPluginInstalled();

    /**
     * 获取当前的SDKHolder, 可能返回null
     */
    @Nullable SdkHolderService obtainCurrentSdkHolder();

    final class DefaultImpls {
        public static RuntimeDirector m__m;

        /**
         * On redirect, the dispatch is called with a null receiver and self as its first argument,
         * and the default init does not run. The context may be null on either path.
         */
        public static void init(@NotNull IPlayerService self, @Nullable Context context) {
            RuntimeDirector m__m = DefaultImpls.m__m;
            if (m__m != null && m__m.isRedirect("2a71e783", 0)) {
                m__m.invocationDispatch("2a71e783", 0, null, self, context);
                return;
            }
            ServiceProvider.DefaultImpls.init(self, context);
        }
    }
}

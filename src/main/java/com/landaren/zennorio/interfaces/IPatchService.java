/*
 * Declares the service contract for setting up, fetching, loading and reporting SDK patches,
 * registered under PATH through ServiceProvider. The dialog-related methods report whether a patch
 * dialog may be shown, supply its content config (which may be null), and take a callback once it
 * has been shown. DefaultImpls.init forwards to ServiceProvider's default init unless the
 * RuntimeDirector in its static field takes the call.
 */
package com.landaren.zennorio.interfaces;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import android.content.Context;

import androidx.annotation.Keep;

import app.patch.dialog.ExecutingCloudSdkPatchDialogConfig;

import com.landaren.zennorio.commonlib.arouter.ServiceProvider;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

/**
 * 处理SDK的热更
 */
@Keep
public interface IPatchService extends ServiceProvider {

    /** 服务注册路径 */
    @NotNull
    String PATH = "/IPatchService/patch";

    /**
     * Holds the same PATH string as the interface, so it can be read through the Companion
     * instance as well.
     */
    final class Constants {
        @NotNull
        public static final String PATH = IPatchService.PATH;
        public static final Constants Instance = new Constants();
    }

    /**
     * Companion is the single Constants instance, so Companion.PATH and IPatchService.PATH give
     * the same value.
     */
    @NotNull
    Constants Companion = Constants.Instance;

    /**
     * 初始化patch sdk
     */
    void patchInit(@NotNull Context context);

    /**
     * 下载补丁
     */
    void fetchCloudSdkPatch(@NotNull Context context);

    /**
     * 返回补丁下载dialog内容配置
     */
    @Nullable
    ExecutingCloudSdkPatchDialogConfig getCloudSdkPatchDialogConfig();

    /**
     * 是否可以展示补丁下载dialog
     */
    boolean canCloudSdkPatchAlert();

    /**
     * 是否还在下载补丁文件
     */
    boolean isFetchingFile();

    /**
     * 补丁下载dialog展示回调
     */
    void showCloudSdkPatchDialogCallback();

    /**
     * 记录保存当前SDK版本号
     */
    void saveCurrentSdkVersion(@NotNull Context context, @NotNull String version);

    /**
     * 加载补丁
     */
    void load();

    /**
     * SDK加载完成后，检查已安装的Patch并上报
     */
    void checkInstalledPatchReportAfterLoadSDK();


    /**
     * SDK Safe mode 是否需要卸载patch
     */
    void safeModeShouldUninstallPatch(boolean uninstall);

    final class DefaultImpls {
        public static RuntimeDirector m__m;

        /**
         * Runs ServiceProvider.DefaultImpls.init for self and context, unless the static m__m is
         * non-null and isRedirect accepts this id with index 0. In that case the arguments go to
         * invocationDispatch with a null receiver, and the default init is skipped.
         */
        public static void init(@NotNull IPatchService self, @Nullable Context context) {
            RuntimeDirector m__m = DefaultImpls.m__m;
            if (m__m != null && m__m.isRedirect("6e3e9685", 0)) {
                m__m.invocationDispatch("6e3e9685", 0, null, self, context);
                return;
            }
            ServiceProvider.DefaultImpls.init(self, context);
        }
    }
}

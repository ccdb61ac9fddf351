/*
 * Installation module contract in which installApk reports its outcome through an IInvokeCallback
 * and deleteApk returns nothing. InvokeName lists keys for install, move and delete.
 */
package com.landaren.combo.interf;

import org.jetbrains.annotations.NotNull;

import com.landaren.combo.base.IInvokeCallback;

public interface IInstallationModule extends IComboModuleInterfaceRoot, IGameLifecycle {

    final class InvokeName {
        @NotNull
        public static final InvokeName INSTANCE = new InvokeName();

        /**
         * 安装apk
         */
        @NotNull
        public static final String INSTALL_APK = "install_apk";

        /**
         * 移动apk
         */
        @NotNull
        public static final String MOVE_APK = "move_apk";

        /**
         * 删除apk
         */
        @NotNull
        public static final String DELETE_APK = "delete_apk";

        private InvokeName() {
        }
    }

    /**
     * Both arguments are non-null; the method returns void, so any outcome reaches the caller
     * through installCallback.
     */
    void installApk(@NotNull String path, @NotNull IInvokeCallback installCallback);

    void deleteApk(@NotNull String path);
}

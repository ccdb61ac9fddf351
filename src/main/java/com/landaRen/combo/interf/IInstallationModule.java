package com.landaren.combo.interf;

import Yc.k_2;

import com.landaren.combo.base.IInvokeCallback;

public interface IInstallationModule extends IComboModuleInterfaceRoot, IGameLifecycle {

    /**
     * MOVE_APK has no method on this interface. moveApk is on IInstallationModuleInternal and
     * returns a string.
     */
    final class InvokeName {
        @k_2
        public static final InvokeName INSTANCE = new InvokeName();

        /**
         * 安装apk
         */
        @k_2
        public static final String INSTALL_APK = "install_apk";

        /**
         * 移动apk
         */
        @k_2
        public static final String MOVE_APK = "move_apk";

        /**
         * 删除apk
         */
        @k_2
        public static final String DELETE_APK = "delete_apk";

        private InvokeName() {
        }
    }

    /**
     * The install result arrives through installCallback. deleteApk takes no callback.
     */
    void installApk(@k_2 String path, @k_2 IInvokeCallback installCallback);

    void deleteApk(@k_2 String path);
}

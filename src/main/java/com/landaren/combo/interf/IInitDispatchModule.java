/*
 * Init dispatch module contract for handing over environment, game biz, language, volume and
 * device ID during initialization. Only the combined call takes the environment as an int; the
 * other setters take nullable strings.
 */
package com.landaren.combo.interf;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IInitDispatchModule extends IComboModuleInterfaceRoot {

    /**
     * Holds string keys as compile-time constants; the private constructor leaves INSTANCE as its
     * only instance.
     */
    final class InvokeName {
        @NotNull
        public static final InvokeName INSTANCE = new InvokeName();

        @NotNull
        public static final String SET_DEVICE_ID = "set_device_id";

        @NotNull
        public static final String SET_ENV_AND_GAMEBIZ = "set_env_and_gamebiz";

        @NotNull
        public static final String SET_LANGUAGE = "set_language";

        @NotNull
        public static final String SET_VOLUME = "set_volume";

        /**
         * SET_ENV ("set_env") and SET_ENV_AND_GAMEBIZ are distinct keys.
         */
        @NotNull
        public static final String SET_ENV = "set_env";


        private InvokeName() {
        }
    }

    /**
     * 设置初始化下发的环境和游戏别名
     * @param gameBiz 游戏别名
     */
    void setEnvironmentAndGameBizForInit(int env,@NotNull String gameBiz);

    /**
     * 设置初始化的环境
     */
    void setEnvironmentForInit(@Nullable String env);

    /**
     * 设置语言
     */
    void setLanguageForInit(@Nullable String language);

    /**
     * 设置音量
     */
    void setVolume(@Nullable String volume);

    /**
     * 设置设备id
     */
    void setDeviceId(@Nullable String deviceId);

}

package com.landaren.combo.interf;

import Yc.k_2;
import Yc.l_2;

/**
 * These setters take strings, except setEnvironmentAndGameBizForInit, which takes an int env
 * together with the game alias.
 */
public interface IInitDispatchModule extends IComboModuleInterfaceRoot {

    final class InvokeName {
        @k_2
        public static final InvokeName INSTANCE = new InvokeName();

        @k_2
        public static final String SET_DEVICE_ID = "set_device_id";

        /**
         * Sets environment and game alias in one call, while SET_ENV sets the environment alone.
         */
        @k_2
        public static final String SET_ENV_AND_GAMEBIZ = "set_env_and_gamebiz";

        @k_2
        public static final String SET_LANGUAGE = "set_language";

        @k_2
        public static final String SET_VOLUME = "set_volume";

        @k_2
        public static final String SET_ENV = "set_env";


        private InvokeName() {
        }
    }

    /**
     * 设置初始化下发的环境和游戏别名
     * @param gameBiz 游戏别名
     */
    void setEnvironmentAndGameBizForInit(int env,@k_2 String gameBiz);

    /**
     * 设置初始化的环境
     */
    void setEnvironmentForInit(@l_2 String env);

    /**
     * 设置语言
     */
    void setLanguageForInit(@l_2 String language);

    /**
     * 设置音量
     */
    void setVolume(@l_2 String volume);

    /**
     * 设置设备id
     */
    void setDeviceId(@l_2 String deviceId);

}

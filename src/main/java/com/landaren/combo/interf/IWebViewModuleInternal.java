/*
 * Declares the internal web view contract: volume setters for the web view and for the game, plus
 * constant holders for invoke names and a dispatch path.
 */
package com.landaren.combo.interf;

import org.jetbrains.annotations.NotNull;

public interface IWebViewModuleInternal extends IWebViewModule {

    /**
     * The joypad field names are written JOY_PAD, but their values spell joypad as one word.
     */
    public final class InvokeName {
        public static final InvokeName INSTANCE = new InvokeName();
        public final static String BEGIN_TEST = "begin_test";
        public final static String SET_JOY_PAD_ENABLE = "set_joypad_enable";
        public final static String SET_JOY_PAD_EXCHANGE= "set_joypad_exchange";
        public final static String SET_JOY_PAD_TYPE = "set_joypad_type";
        public final static String SET_JOY_PAD_CLOSE_BUTTON_TYPE = "set_joypad_close_button_type";
        public final static String GET_RUNTIME_MEM = "get_runtime_mem";
        private InvokeName() {
        }
    }

    public final class DispatchPath {
        public final static DispatchPath INSTANCE = new DispatchPath();
        /**
         * The dispatch path value is the single word web.
         */
        public final static String PATH = "web";
        private DispatchPath() {
        }
    }

    void setWebViewVolume(int volume);
    void setGameVolumes(@NotNull String data);
}

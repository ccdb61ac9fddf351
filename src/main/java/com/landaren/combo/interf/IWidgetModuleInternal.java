/*
 * Declares the internal widget contract: widget event names, a refresh for a named platform, and
 * an app launch hook that takes a Context and an optional Uri.
 */
package com.landaren.combo.interf;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import android.content.Context;
import android.net.Uri;

public interface IWidgetModuleInternal extends IWidgetModule {

    /**
     * Each event value equals its field name. The events cover environment load, game init,
     * foreground and background changes, account and role changes, and language setting and
     * download.
     */
    public final class WidgetEvent {
        public static final WidgetEvent INSTANCE = new WidgetEvent();
        public final static String ENV_LOAD = "ENV_LOAD";
        public final static String GAME_INIT = "GAME_INIT";
        public final static String GAME_FOREGROUND = "GAME_FOREGROUND";
        public final static String GAME_BACKGROUND = "GAME_BACKGROUND";
        public final static String ACCOUNT_IN = "ACCOUNT_IN";
        public final static String ROLE_IN = "ROLE_IN";
        public final static String ACCOUNT_OUT = "ACCOUNT_OUT";
        public final static String SET_LANG = "SET_LANG";
        public final static String LANG_DOWNLOAD = "LANG_DOWNLOAD";
        private WidgetEvent() {
        }
    }

    void refreshInternal(@NotNull String platform);

    void onAppLaunch(@NotNull Context context,@Nullable Uri uri);

}

/*
 * The nested FileName holds four mp3 file names for opening and closing windows and switching type
 * or task; neither class can be built from outside.
 */
package com.torvinor.support.localhttp;

import org.jetbrains.annotations.NotNull;

/**
 *
 * @FileName:
 *         com.torvinor.support.localhttp.LocalHttpConst
 * @Description: 本地http server静态资源相关变量
 */
public final class LocalHttpConst {
    private LocalHttpConst() {
    }

    @NotNull
    public static final LocalHttpConst INSTANCE = new LocalHttpConst();

    /**
     * Each name includes the .mp3 extension, so it is a full file name.
     */
    public static final class FileName {
        private FileName() {
        }

        @NotNull
        public static final FileName INSTANCE = new FileName();


        @NotNull
        public static final String CLOSE_WIN = "close_win.mp3";


        @NotNull
        public static final String OPEN_WIN = "open_win.mp3";


        @NotNull
        public static final String SWITCH_TYPE = "switch_type.mp3";


        @NotNull
        public static final String SWITCH_TASK = "switch_task.mp3";

    }


}

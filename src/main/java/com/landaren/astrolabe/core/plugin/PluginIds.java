/*
 * Numeric plugin IDs held as compile-time int constants; callers embed the values when they are
 * built, so changing one means those callers must be rebuilt.
 */
package com.landaren.astrolabe.core.plugin;

import org.jetbrains.annotations.NotNull;

/**
 * Values must stay distinct. 1004 is unused, and the highest assigned ID is 1010.
 */
public final class PluginIds {
    /**
     * The single stateless instance; every ID is static.
     */
    @NotNull
    public static final PluginIds INSTANCE = new PluginIds();

    public static final int ID_PLUGIN_GAMELOG = 1001;
    public static final int ID_PLUGIN_ANR = 1002;
    public static final int ID_PLUGIN_MEMORY = 1003;
    public static final int ID_PLUGIN_BLOCK = 1005;
    public static final int ID_PLUGIN_CRASH = 1006;

    public static final int ID_PLUGIN_LOGBACK = 1007;

    public static final int ID_PLUGIN_OOM = 1008;

    public static final int ID_PLUGIN_REPLAY = 1009;

    public static final int ID_PLUGIN_BATTLE_LOG = 1010;

    /**
     * Private, so INSTANCE is the only instance.
     */
    private PluginIds() {
    }
}

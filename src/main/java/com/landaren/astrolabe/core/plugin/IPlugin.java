package com.landaren.astrolabe.core.plugin;

import org.jetbrains.annotations.NotNull;

import android.content.Context;

import com.landaren.astrolabe.core.event.IEventDispatch;

/**
 * Only setUp receives the Context and IEventDispatch, so a plugin must keep them from there to
 * report later.
 */
public interface IPlugin {

    /**
     * name
     */
    @NotNull
    String getNAME();

    /**
     * version
     */
    @NotNull
    String getVERSION();

    /**
     * ID
     */
    int getID();

    /**
     * set up the plugin
     */
    void setUp(@NotNull final Context context, @NotNull final IEventDispatch eventDispatch);

    /**
     * initialization of plugin
     */
    void init();

    /**
     * the start of the plugin
     */
    void start();

    /**
     * stop the plugin
     */
    void stop();

    /**
     * destroy the plugin
     */
    void destroy();

}

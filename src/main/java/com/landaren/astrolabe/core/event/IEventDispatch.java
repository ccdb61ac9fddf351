/*
 * Declares the two ways a plugin sends an event; IPlugin.setUp hands each plugin the dispatcher it
 * keeps for this.
 */
package com.landaren.astrolabe.core.event;

import org.jetbrains.annotations.NotNull;

import com.landaren.astrolabe.core.plugin.BasePlugin;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

public interface IEventDispatch {

    /**
     * Unlike reportCommon, this can throw key or algorithm exceptions.
     */
    void reportSpecial(@NotNull BasePlugin<?> plugin, @NotNull BaseEvent event) throws InvalidKeyException, NoSuchAlgorithmException;

    /**
     * The caller chooses allowReport on each call.
     */
    void reportCommon(@NotNull BasePlugin<?> plugin, @NotNull BaseEvent event, boolean allowReport);
}

/*
 * Lifecycle contract for an external module: it is initialised with the Application and an
 * IComboExternContext, then told the language and environment and about game start, entry, exit
 * and reconnection events.
 */
package com.landaren.combo.extern.api;

import org.jetbrains.annotations.NotNull;

import android.app.Application;

public interface IComboExternInterface {

    void init(@NotNull Application context, @NotNull IComboExternContext comboContext);

    void setLanguage(@NotNull String language);

    void setEnvironment(int envType);

    void onGameInitStart();

    void onGameInitSuccess();

    void onGameEnter(@NotNull String role_id, @NotNull String server_id);

    void onGameExit();

    void onGameReconnection();
}

/*
 * Callbacks for game stages: entering with a game biz and account, exit, init start, reconnection
 * and init success.
 */
package com.landaren.combo.interf;

import org.jetbrains.annotations.NotNull;

public interface IGameLifecycle {
    void onGameEnter(@NotNull String gameBiz, @NotNull String account);

    void onGameExit();

    void onGameInitStart();

    void onGameReconnection();

    void onGameInitSuccess();
}

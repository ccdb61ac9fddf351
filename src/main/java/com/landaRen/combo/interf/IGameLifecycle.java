package com.landaren.combo.interf;

import Yc.k_2;

/**
 * Hooks fired as the game moves through init start, init success, enter, reconnection and exit.
 */
public interface IGameLifecycle {
    void onGameEnter(@k_2 String gameBiz, @k_2 String account);

    void onGameExit();

    void onGameInitStart();

    void onGameReconnection();

    void onGameInitSuccess();
}

/*
 * Holds compile-time string tags for steps and errors around setup, reporting, config storage,
 * network config loading and server time; callers embed these values when they are built.
 */
package com.landaren.astrolabe.core.acc;

import org.jetbrains.annotations.NotNull;

/**
 * Tag strings for tracked errors and steps. START_REPORT_ERROR's value does not match its name, so
 * search by value.
 */
public final class ACCTrackConstants {
    /**
     * The only instance, since the constructor is private; it holds no state.
     */
    @NotNull
    public static final ACCTrackConstants INSTANCE = new ACCTrackConstants();

    @NotNull
    public static final String INIT_ACC_WITH_APM_ERROR = "init_acc_with_apm_error";
    @NotNull
    public static final String START_REPORT_ERROR = "err_report_failed";
    @NotNull
    public static final String INIT_ASTROLABE = "init_astrolabe";
    @NotNull
    public static final String SAVE_CONFIG_TO_STORAGE_ERROR = "save_config_to_storage_error";
    @NotNull
    public static final String GET_CONFIG_FROM_STORAGE_ERROR = "get_config_from_storage_error";
    @NotNull
    public static final String GET_CONFIG_FROM_NET_ERROR = "get_config_from_net_error";
    @NotNull
    public static final String CORRECT_SERVER_TIME_ERROR = "correct_server_time_error";

    /**
     * Private, so no code outside this class can create another instance.
     */
    private ACCTrackConstants() {
    }
}

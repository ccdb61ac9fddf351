/*
 * Google game service module contract that adds a login call and a check for showing the login
 * entry, both answering through a Kotlin function that takes a Boolean. String keys for
 * achievement fields and invoke names, and two negative return codes, are declared twice. They
 * appear once as interface constants and again in the nested Companion, with identical values.
 */
package com.landaren.combo.interf;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function1;

public interface IGoogleGameServiceInternal extends IComboModuleInterfaceRoot, IGameLifecycle {

    @NotNull
    String ACHIEVEMENTS_ID = "achievement_id";
    @NotNull
    String ACHIEVEMENTS_PROGRESS = "achievement_progress";
    /**
     * ACHIEVEMENT_INFO_ID shares the value "achievement_id" with ACHIEVEMENTS_ID, and
     * ACHIEVEMENT_INFO_PROGRESS shares "achievement_progress" with ACHIEVEMENTS_PROGRESS, so in
     * one string-keyed map each pair names the same entry.
     */
    @NotNull
    String ACHIEVEMENT_INFO_ID = "achievement_id";
    @NotNull
    String ACHIEVEMENT_INFO_NAME = "achievement_name";
    @NotNull
    String ACHIEVEMENT_INFO_PROGRESS = "achievement_progress";
    @NotNull
    String ACHIEVEMENT_INFO_STATE = "achievement_state";
    @NotNull
    String ACHIEVEMENT_INFO_TOTAL_PROGRESS = "achievement_total_progress";
    @NotNull
    String ACHIEVEMENT_INFO_TYPE = "achievement_type";
    @NotNull
    String INVOKE_GET_ACHIEVEMENTS = "get_achievements";
    @NotNull
    String INVOKE_INCREMENT_ACHIEVEMENT = "increment_achievement";
    @NotNull
    String INVOKE_UNLOCK_ACHIEVEMENT = "unlock_achievement";
    /**
     * RET_FOR_INNER is -1 and RET_FOR_PGS is -2. Both are compile-time constants, so callers
     * inline these numbers, and changing them means recompiling those callers.
     */
    int RET_FOR_INNER = -1;
    int RET_FOR_PGS = -2;
    /**
     * COMPANION refers to the single Companion object, whose private constructor allows no other
     * instance.
     */
    @NotNull
    Companion COMPANION = Companion.$$INSTANCE;

    void loginGoogleGameService(@NotNull Function1<? super Boolean, Unit> callback);

    void checkShowGoogleGameServiceLoginEntry(@NotNull Function1<? super Boolean, Unit> callback);

    final class Companion {

        public static final int RET_FOR_INNER = -1;
        public static final int RET_FOR_PGS = -2;

        @NotNull
        public static final String ACHIEVEMENT_INFO_ID = "achievement_id";
        @NotNull
        public static final String ACHIEVEMENT_INFO_TYPE = "achievement_type";
        @NotNull
        public static final String ACHIEVEMENT_INFO_NAME = "achievement_name";
        @NotNull
        public static final String ACHIEVEMENT_INFO_STATE = "achievement_state";
        @NotNull
        public static final String ACHIEVEMENT_INFO_PROGRESS = "achievement_progress";
        @NotNull
        public static final String ACHIEVEMENT_INFO_TOTAL_PROGRESS = "achievement_total_progress";

        @NotNull
        public static final String ACHIEVEMENTS_ID = "achievement_id";
        @NotNull
        public static final String ACHIEVEMENTS_PROGRESS = "achievement_progress";

        @NotNull
        public static final String INVOKE_GET_ACHIEVEMENTS = "get_achievements";
        @NotNull
        public static final String INVOKE_INCREMENT_ACHIEVEMENT = "increment_achievement";
        @NotNull
        public static final String INVOKE_UNLOCK_ACHIEVEMENT = "unlock_achievement";

        public static final Companion $$INSTANCE = new Companion();

        private Companion() {
        }
    }
}

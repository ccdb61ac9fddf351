/*
 * Supplies the vocabulary for performance reporting as string constants and declares the start and
 * end calls. A caller opens an action with onActionStart, giving an ActionName and an ActionType.
 * It then closes the action with onActionEnd, naming it again and optionally giving an EndType, an
 * error code and a measured duration. Both calls receive the action name as their first argument,
 * so the same constant links the start to the end.
 */
package com.landaren.combo.interf

/**
 * Performance Report
 */
interface IPerformanceReportModuleInternal: IComboModuleInterfaceRoot {
    object ActionName {
        const val SET_ENV = "SET_ENV"
        const val COMBO_INIT = "COMBO_INIT"
        const val PORTE_INIT = "PORTE_INIT"
        const val PAY_INIT = "PAY_INIT"
        const val HOTFIX_INIT = "HOTFIX_INIT"
        const val ATTR_INIT = "ATTR_INIT"
        const val SET_LANGUAGE = "SET_LANGUAGE"
        const val WILL_ENTER_GAME = "WILL_ENTER_GAME"
        const val ENTER_GAME = "ENTER_GAME"
        const val WATER_MARK_INIT = "WATER_MARK_INIT"
        const val ATTR_FIRST_TIME = "ATTR_FIRST_TIME"
        const val LOGIN = "LOGIN"
        const val LOGOUT = "LOGOUT"
        const val SWITCH_ROLE = "SWITCH_ROLE"
        /**
         * Callers refer to SET_WATER_MART, but the string passed on is SET_WATER_MARK.
         */
        const val SET_WATER_MART = "SET_WATER_MARK"
    }
    /**
     * Values for the endType argument of onActionEnd, of which DEFAULT is the one used when the
     * argument is omitted.
     */
    object EndType {
        /**
         * default end type
         */
        const val DEFAULT = "DEFAULT"
        const val CANCEL = "CANCEL"
        const val FAILURE = "FAILURE"
        const val WEG_GUARDIAN = "WEG_GUARDIAN"
        const val WEG_REAL_NAME = "WEG_REAL_NAME"
        const val WEG_ANTI_INDULGENCE = "WEG_ANTI_INDULGENCE"
    }
    /**
     * Values for the actionType argument of onActionStart.
     */
    object ActionType {
        const val UI = "UI"
        const val LOCAL = "LOCAL"
        const val NET = "NET"
    }
    /**
     * Both parameters are plain Strings, so any value compiles, and the constant objects above are
     * the shared set to pass.
     */
    fun onActionStart(actionName: String, actionType: String)
    /**
     * Omitting endType and errorCode ends the action as DEFAULT with code 0; spendTime (ms) is the
     * time the caller measured itself, 0 when not given.
     */
    fun onActionEnd(actionName: String, endType: String = EndType.DEFAULT, errorCode: Long = 0, spendTime: Long = 0)
}

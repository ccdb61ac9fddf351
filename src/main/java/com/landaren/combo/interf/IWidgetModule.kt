/*
 * Declares widget refreshing, with string constants for the invoke name and the widget types.
 */
package com.landaren.combo.interf

interface IWidgetModule : IComboModuleInterfaceRoot, IGameLifecycle{

    /**
     * Omitting type refreshes with WidgetType.ALL, "all"; the nullable type also accepts null.
     */
    fun refresh(type: String? = WidgetType.ALL)

    object WidgetInvokeName{
        const val REFRESH = "refresh_widget"
    }

    object WidgetType{
        const val ALL = "all"
        const val HKRPG_ACTIVITY_CALENDAR = "hkrpg_activity_calendar"
        const val HKRPG_BATTLE_CHRONICLE = "hkrpg_battle_chronicle"
    }
}

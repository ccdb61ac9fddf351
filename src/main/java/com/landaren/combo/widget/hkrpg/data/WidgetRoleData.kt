/*
 * Identifies a game role and its server; every field is nullable.
 */
package com.landaren.combo.widget.hkrpg.data

data class WidgetRoleData(
    val roleId: String? = "",
    val serverId: String? = "",
    val serverName: String? = "",
    )

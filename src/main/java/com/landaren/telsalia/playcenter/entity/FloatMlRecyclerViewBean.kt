/*
 * Mutable list item holding bounds, a selection flag, names and an ml value.
 */
package com.landaren.telsalia.playcenter.entity

import com.landaren.zennorio.commonlib.utils.getGson

class FloatMlRecyclerViewBean() {

    var top = 0
    var bottom = 0
    var selected = false
    var id: Long = 0
    var name: String = ""
    var name_i18n: String = ""
    var ml: Int = 5000

    /**
     * Renders the object as JSON through getGson.
     */
    override fun toString(): String {
        return getGson().toJson(this)
    }
}

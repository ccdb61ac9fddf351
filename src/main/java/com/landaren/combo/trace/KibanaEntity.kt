/*
 * Describes a database row for stored report records: an id key, a data string marked for AES
 * handling and an is_aes flag. The companion's col map gives each column one of the TYPE_ codes.
 * Each property accessor defers to the m__m hook when its slot is redirected, while col uses the
 * separate runtimeDirector hook.
 */
package com.landaren.combo.trace

import com.torvinor.support.base.annotations.AESFiled
import com.landaRen.support.db.annotation.Column
import com.landaRen.support.db.annotation.Id
import com.landaRen.support.db.annotation.Table
import com.landaRen.support.db.annotation.Unique
import com.landaren.hotfix.runtime.patch.RuntimeDirector

@Table(name = "mihoyo_kibana")
class KibanaEntity {

    companion object {

        /**
         * These are the type codes used as values in col.
         */
        const val TYPE_INT = 0
        const val TYPE_STRING = 1
        const val TYPE_LONG = 2
        const val TYPE_BOOLEAN = 3

        /**
         * The map is built afresh on every read, so a caller may change it without affecting
         * others. It maps id to an int, data to a string and is_aes to a boolean.
         */
        val col: Map<String, Int>
            get() {
                if (runtimeDirector?.isRedirect(0) == true) {
                    return runtimeDirector?.invocationDispatch(
                        0,
                        this,
                        arrayOf()
                    ) as Map<String, Int>
                } else {
                    val col = HashMap<String, Int>()
                    col["id"] = TYPE_INT
                    col["data"] = TYPE_STRING
                    col["is_aes"] = TYPE_BOOLEAN
                    return col
                }
            }

        // Hotfix redirect hook for the companion's members.
        var runtimeDirector: RuntimeDirector? = null

        // Hotfix redirect hook for the entity's accessors, assigned by the patch runtime.
        @JvmField
        var m__m: RuntimeDirector? = null

    }

    /**
     * The getter and setter use redirect slots 0 and 1. isAes uses slots 4 and 5, and data uses
     * slots 2 and 3.
     */
    @Column(column = "id")
    @Id
    @Unique
    var id: Int = 0
        get() {
            if (m__m?.isRedirect(0) == true) {
                return m__m?.invocationDispatch(
                    0,
                    this,
                    arrayOf()
                ) as Int
            }
            return field
        }
        set(value) {
            if (m__m?.isRedirect(1) == true) {
                m__m?.invocationDispatch(1, this, arrayOf(value))
            } else {
                field = value
            }
        }

    @Column(column = "is_aes")
    var isAes: Boolean = false
        get() {
            if (m__m?.isRedirect(4) == true) {
                return m__m?.invocationDispatch(
                    4,
                    this,
                    arrayOf()
                ) as Boolean
            }
            return field
        }
        set(value) {
            if (m__m?.isRedirect(5) == true) {
                m__m?.invocationDispatch(5, this, arrayOf(value))
            } else {
                field = value
            }
        }

    @AESFiled
    @Column(column = "data")
    var data: String? = ""
        get() {
            if (m__m?.isRedirect(2) == true) {
                return m__m?.invocationDispatch(
                    2,
                    this,
                    arrayOf()
                ) as String?
            }
            return field
        }
        set(value) {
            if (m__m?.isRedirect(3) == true) {
                m__m?.invocationDispatch(3, this, arrayOf(value))
            } else {
                field = value
            }
        }

}

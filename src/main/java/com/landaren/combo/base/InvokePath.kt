/*
 * Names a call as a module and a method, together with its raw parameter string and an index.
 * fromPath parses a "module_method" string into these fields. path() joins them back into that
 * string.
 */
package com.landaren.combo.base

class InvokePath(
    val moduleName: String,
    val methodName: String,
    val params: String,
    val index: Int,
) {

    companion object {
        fun fromPath(
            invokePath: String,
            params: String?,
            index: Int = -1
        ): InvokePath {
            if (invokePath == "") throw RuntimeException("invokeFuncName must not be empty.")

            if (!invokePath.contains('_')) {
                throw RuntimeException("cannot parse invokeFuncName: $invokePath to method call.")
            }
            // Splits at the first underscore: "a_b_c" gives module "a" and method "b_c", and
            // path() rebuilds "a_b_c". A leading underscore, as in "_x", gives an empty module
            // name.
            val moduleName = invokePath.substring(0, invokePath.indexOf("_"))
            val methodName =
                invokePath.substring(invokePath.indexOf("_") + 1, invokePath.length)

            return InvokePath(
                moduleName,
                methodName,
                params ?: "",
                index
            )
        }
    }


    fun path(): String {
        return "${moduleName}_${methodName}"
    }
}

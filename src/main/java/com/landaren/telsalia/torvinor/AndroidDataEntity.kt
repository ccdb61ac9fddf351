/*
 * A plain data holder with two mutable string fields that callers set after construction.
 */
package com.landaren.telsalia.torvinor

class AndroidDataEntity {

    var f: String = ""

    var p: String = ""
}

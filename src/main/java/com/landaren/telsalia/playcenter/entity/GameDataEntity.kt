/*
 * Holds two strings and an integer; the nested class holds two strings.
 */
package com.landaren.telsalia.playcenter.entity

class GameDataEntity {

    var f: String = ""
    var p: String = ""
    var i = 0

    class SdkPEntity {
        var f: String = ""
        var p: String = ""
    }

    override fun toString(): String {
        return "GameDataEntity(f='$f', p='$p', i=$i)"
    }
}

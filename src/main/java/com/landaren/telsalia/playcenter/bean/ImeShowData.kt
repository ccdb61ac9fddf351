/*
 * Carries a name, type, text, placeholder and maximum text length, which defaults to -1.
 */
package com.landaren.telsalia.playcenter.bean

data class ImeShowData (
    var name: String? = null,
    val type: Int = 0,
    val max_text_length: Int = -1,
    val text: String? = null,
    val place_holder: String? = null
)

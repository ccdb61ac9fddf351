package com.landaren.combo.plugin.ui

/**
 * Holds the elements (texts, buttons, check boxes) of one UI, keyed by element id.
 */
interface IElementsManager {
    fun elements(): List<ComboElement>

    /** Throws when no element with this id is registered. */
    fun getElement(elementId: String): ComboElement

    /** Adds the element, replacing one with the same id. */
    fun registerElement(element: ComboElement)
}

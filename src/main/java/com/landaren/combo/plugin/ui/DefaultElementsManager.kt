/*
 * Keeps the elements of one interface in a concurrent map keyed by element id. Registration
 * accepts only ids that start with the interface id.
 */
package com.landaren.combo.plugin.ui

import java.util.concurrent.ConcurrentHashMap

open class DefaultElementsManager(
    val interfaceId: String
) :IElementsManager {

    private val elements = ConcurrentHashMap<String, ComboElement>()

    /**
     * Returns a snapshot list in map order, not in registration order.
     */
    override fun elements(): List<ComboElement> = elements.values.toList()


    override fun getElement(elementId: String): ComboElement {
        // A missing id throws instead of returning null.
        return elements[elementId] ?: throw RuntimeException("cannot get element :$elementId in interface:$interfaceId")
    }

    override fun registerElement(element: ComboElement) {
        if (!element.id.startsWith(interfaceId)) {
            throw RuntimeException("t" +
                    "he added element[${element.id}] does not belong to UI[$interfaceId]")
        }

        // Registering the same id again replaces the earlier element.
        elements[element.id] = element
    }
}

package com.torvinor.module.notice

// Returns the key of the first entry in insertion order.
fun <K, V> LinkedHashMap<K, V>.getHead(): K {
    // Throws NoSuchElementException on an empty map, so callers check size first.
    return this.entries.iterator().next().key;
}

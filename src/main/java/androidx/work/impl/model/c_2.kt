@file:JvmName("c_2")

package androidx.work.impl.model

/**
 * [WorkTagDao]-related helper functions.
 */
@Suppress("NOTHING_TO_INLINE")
public inline fun WorkTagDao.a(id: String, tags: Set<String>) {
    // Inserts one row per tag; an empty set inserts nothing.
    for (tag in tags) {
        insert(WorkTag(tag, id))
    }
}

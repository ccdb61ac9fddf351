/*
 * Inserts one WorkTag per tag in the set, each with the same id; an empty set inserts nothing.
 */
@file:JvmName("WorkTagDaoHelpers")

package androidx.work.impl.model

/**
 * [WorkTagDao]-related helper functions.
 */
@Suppress("NOTHING_TO_INLINE")
public inline fun WorkTagDao.insertTags(id: String, tags: Set<String>) {
    for (tag in tags) {
        insert(WorkTag(tag, id))
    }
}

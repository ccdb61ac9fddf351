/*
 * Adds SystemIdInfoDao overloads that take a WorkGenerationalId and pass its workSpecId and
 * generation to the two-argument lookup and removal methods.
 */
@file:JvmName("SystemIdInfoDaoHelpers")

package androidx.work.impl.model

/** [SystemIdInfoDao]-related helper functions. */
@Suppress("NOTHING_TO_INLINE")
public inline fun SystemIdInfoDao.getSystemIdInfo(id: WorkGenerationalId): SystemIdInfo? {
    return getSystemIdInfo(id.workSpecId, id.generation)
}

@Suppress("NOTHING_TO_INLINE")
public inline fun SystemIdInfoDao.removeSystemIdInfo(id: WorkGenerationalId) {
    removeSystemIdInfo(id.workSpecId, id.generation)
}

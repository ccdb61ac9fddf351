/*
 * Event carrying a nullable AnnouncementInfo, with the members a data class would have: the
 * property getter, component1, copy, equals, hashCode and toString. Each of these first checks the
 * companion's m__m; when it is set and its isRedirect answers true for the id and that member's
 * own index, the member returns whatever invocationDispatch gives back, cast to its return type,
 * instead of running its body. Otherwise it falls back to plain value semantics on
 * announcementInfo.
 */
package app.event

import app.util.AppEvent
import com.landaren.zennorio.bean.AnnouncementInfo
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

class AnnouncementInfoEvent (
    announcementInfo: AnnouncementInfo?
): AppEvent {
    companion object {
        /**
         * Static field shared by all instances; while it is null, every member runs its normal
         * body.
         */
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    val announcementInfo: AnnouncementInfo? = announcementInfo
        get() {
            val m__m = m__m
            if (m__m != null && m__m.isRedirect("66468aff", 0)) {
                return m__m.invocationDispatch("66468aff", 0, this, *EmptyArgs.EMPTY) as AnnouncementInfo?
            }
            return field
        }

    operator fun component1(): AnnouncementInfo? {
        val m__m = m__m
        if (m__m != null && m__m.isRedirect("66468aff", 1)) {
            return m__m.invocationDispatch("66468aff", 1, this, *EmptyArgs.EMPTY) as AnnouncementInfo?
        }
        return announcementInfo
    }

    /**
     * The default argument reads the property through its getter, so a redirect on index 0 can
     * change what an argument-less copy() receives.
     */
    fun copy(announcementInfo: AnnouncementInfo? = this.announcementInfo): AnnouncementInfoEvent {
        val m__m = m__m
        if (m__m != null && m__m.isRedirect("66468aff", 2)) {
            return m__m.invocationDispatch("66468aff", 2, this, announcementInfo) as AnnouncementInfoEvent
        }
        return AnnouncementInfoEvent(announcementInfo)
    }

    override fun equals(other: Any?): Boolean {
        val m__m = m__m
        if (m__m != null && m__m.isRedirect("66468aff", 6)) {
            // The dispatched value is cast to java.lang.Boolean and unboxed, so a null or
            // non-Boolean result throws.
            return (m__m.invocationDispatch(
                "66468aff", 6, this, other
            ) as java.lang.Boolean).booleanValue()
        }
        if (this === other) {
            return true
        }
        // Compares runtime classes rather than using an is check; the class is final, so both give
        // the same answer here.
        if (other == null || this::class != other::class) return false

        other as AnnouncementInfoEvent

        if (announcementInfo != other.announcementInfo) return false

        return true
    }

    override fun hashCode(): Int {
        val m__m = m__m
        if (m__m != null && m__m.isRedirect("66468aff", 5)) {
            return m__m.invocationDispatch("66468aff", 5, this, *EmptyArgs.EMPTY) as Int
        }
        // Kotlin's hashCode on a null receiver yields 0, so every event without an announcement
        // hashes to 0, consistent with equals treating two nulls as equal.
        return announcementInfo.hashCode()
    }
    override fun toString(): String {
        val m__m = m__m
        if (m__m != null && m__m.isRedirect("66468aff", 4)) {
            return m__m.invocationDispatch("66468aff", 4, this, *EmptyArgs.EMPTY) as String
        }
        return "AnnouncementInfoEvent(announcementInfo=$announcementInfo)"
    }
}

/*
 * Base type whose equality and hash are fixed here, so subclasses cannot redefine them. Two types
 * are equal when their nullability matches and mc.r_2.a.a accepts their unwrap() results. The hash
 * combines constructor, arguments and nullability, and is computed once and cached. When
 * G_2.a(this) holds, the inherited hash is used instead.
 */
package typeerasure

abstract class AbstractKotlinType : wb.a_2, pc.h_2 {
    /**
     * A computed hash of exactly 0 is never cached, so such a type recomputes on every call.
     */
    private var cachedHashCode: Int = 0

    abstract fun getConstructor(): lc.e0_2
    abstract fun getArguments(): List<lc.i0_2>
    abstract fun getAttributes(): lc.b0_2
    abstract fun isMarkedNullable(): Boolean
    abstract fun refine(kotlinTypeRefiner: mc.g_2): AbstractKotlinType
    abstract fun unwrap(): lc.s0_2
    abstract fun getMemberScope(): ec.h_2

    override fun getAnnotations(): wb.f = lc.i_2.a(getAttributes())

    fun computeHashCode(): Int {
        if (typeerasure.G_2.a(this)) {
            return super.hashCode()
        }
        var result = getConstructor().hashCode()
        // The factor 31 mixes each part in order. A constructor hash of 5 with an argument-list
        // hash of 2 gives 157, and then 4868 if the type is nullable.
        result = 31 * result + getArguments().hashCode()
        result = 31 * result + if (isMarkedNullable()) 1 else 0
        return result
    }

    final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AbstractKotlinType) return false
        // Nullability is checked first, so the unwrap comparison runs only for types with the same
        // nullability.
        return isMarkedNullable() == other.isMarkedNullable() && mc.r_2.a.a(unwrap(), other.unwrap())
    }

    // The hash code is computed once and cached; 0 means not computed yet
    final override fun hashCode(): Int {
        var currentHashCode = cachedHashCode
        if (currentHashCode != 0) return currentHashCode
        currentHashCode = computeHashCode()
        cachedHashCode = currentHashCode
        return currentHashCode
    }
}

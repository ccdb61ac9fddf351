/*
 * Holds a shared default ConfigType instance, a delegated version check, and a cast helper that
 * explains classloader mismatches.
 */
package app.crash.internal

import Fa.W_2
import Fa.b0_2
import Fa.x_2
import Wa.d_2

/**
 * 内部默认实现实例
 */
@JvmField
val defaultImpl: ConfigType = d_2()

@W_2
@b0_2(version = "1.2")
fun isVersionAtLeast(major: Int, minor: Int, patch: Int): Boolean {
    return x_2.g.l(major, minor, patch)
}

/**
 * Being inline and reified, the cast checks the real type; on failure a classloader mismatch
 * becomes ClassNotFoundException naming both loaders, otherwise the original exception is
 * rethrown.
 */
@InlineOnly
inline fun <reified T : Any> castOrThrow(value: Any): T {
    return try {
        value as T
    } catch (e: ClassCastException) {
        val expectedLoader = T::class.java.classLoader
        val actualLoader = value.javaClass.classLoader
        if (expectedLoader != actualLoader) {
            throw ClassNotFoundException(
                "Instance class was loaded from a different classloader: " +
                    "$actualLoader, base type classloader: $expectedLoader", e
            )
        }
        throw e
    }
}

/*
 * findInstance returns null and getSize returns 0 for every class and argument.
 */
package app.reflect

object ReflectionHelper {

    @JvmStatic
    fun <T : Any> findInstance(clazz: Class<T>, silent: Int): T? {
        return null
    }

    public fun <T : Any> getSize(clazz: Class<T>): Int {
        return 0
    }
}

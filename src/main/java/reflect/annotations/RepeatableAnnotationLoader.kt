/*
 * Finds, through reflection on java.lang.annotation.Repeatable, the container annotation type
 * declared for a repeatable annotation class. The Repeatable class and its value method are looked
 * up once and cached, and that lookup is cached as empty when the class cannot be loaded.
 * getRepeatableContainer returns null when Repeatable is unavailable or the given class does not
 * carry it.
 */
package reflect.annotations

import java.lang.reflect.Method

internal object RepeatableAnnotationLoader {
    private var cache: RepeatableInfo? = null

    private class RepeatableInfo(
        val annotationClass: Class<out Annotation>?,
        val valueMethod: Method?
    )

    private fun loadRepeatableInfo(): RepeatableInfo {
        // 通过 Class.forName 获取 Repeatable 注解类，找不到时返回空信息
        val repeatableClass = try {
            Class.forName("java.lang.annotation.Repeatable")
                .let { it as Class<out Annotation> }
        } catch (e: ClassNotFoundException) {
            // This returns from loadRepeatableInfo itself, so an empty result is cached and the
            // lookup is not retried.
            return RepeatableInfo(null, null)
        }

        // 获取 Repeatable 注解上的 value 方法
        val valueMethod = repeatableClass.getMethod("value")
        return RepeatableInfo(repeatableClass, valueMethod)
    }

    fun getRepeatableContainer(klass: Class<out Annotation>): Class<out Annotation>? {
        // The first call loads under the object's lock, and later calls reuse the cached info
        // without locking.
        val info = cache ?: synchronized(this) {
            cache ?: loadRepeatableInfo().also { cache = it }
        }

        val repeatableClass = info.annotationClass ?: return null

        // 检查注解类上是否标注了 Repeatable
        val repeatableAnnotation = klass.getAnnotation(repeatableClass)
            ?: return null

        // 通过反射调用 value() 方法获取 containerAnnotationType
        val valueMethod = info.valueMethod ?: return null
        // For Info marked @Repeatable(Infos::class), value() yields Infos.
        val containerClass = valueMethod.invoke(repeatableAnnotation) as Class<out Annotation>

        return containerClass
    }
}

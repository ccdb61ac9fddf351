package reflect.annotations

import Fa.R0_2
import Fa.b0_2

@b0_2("1.1")
public inline fun <reified T : Annotation> KAnnotatedElement.findAnnotation(): T? {
    return annotations.filterIsInstance<T>().firstOrNull()
}

/**
 * 获取目标实体上的所有指定类型注解，支持 @Repeatable 注解的正确识别。
 *
 * 对于被 @Repeatable 修饰的注解，其实际注解是 Repeatable 容器注解，
 * 通过此函数可以将用户指定的注解类型（如 @Info）通过反射自动定位到
 * 其对应的 Repeatable 容器（如 @Infos）中提取出来。
 *
 * @param T 要查找的注解类型
 * @return 目标实体上所有指定类型注解的列表，若无匹配则返回空列表
 */
@R0_2(markerClass = [kotlin.a_2::class])
@b0_2("1.7")
public inline fun <reified T: Annotation> KAnnotatedElement.findAnnotations(): List<T> = findAnnotationsByClass(T::class)

/**
 * 获取目标实体上指定类型的所有注解，支持 @Repeatable 注解。
 *
 * 在 Java 中，同一个注解被 @Repeatable 元注解修饰时，多个相同注解会被
 * 收集到对应的 Repeatable 容器注解中。
 *
 * @param klass 目标注解类型
 * @return 该元素上指定类型的所有注解列表
 */
@R0_2(markerClass = [kotlin.a_2::class])
@b0_2("1.7")
public fun <T : Annotation> KAnnotatedElement.findAnnotationsByClass(klass: KClass<T>): List<T> {
    // 首先尝试普通的注解查找
    val regular = annotations.filterIsInstance(klass.java)
    // The container is read only when no direct T is present.
    if (regular.isNotEmpty()) return regular
    val container = RepeatableAnnotationLoader.getRepeatableContainer(klass.java)
    if (container != null) {
        // Only the first annotation of the container type is unpacked.
        annotations.firstOrNull { it.annotationClass.java == container }?.let { containerAnnotation ->
            val method = containerAnnotation.javaClass.getMethod("value") // 容器注解的 value 方法
            // The container's value() holds the repeated T instances as an array.
            val items = method.invoke(containerAnnotation) as Array<T>
            return items.toList()
        }
    }
    // Returns an empty list, never null, when neither form is found.
    return listOf()
}

/**
 * Returns `true` if this element is annotated with the specified annotation class.
 */
@R0_2(markerClass = [kotlin.a_2::class])
@b0_2("1.4")
public inline fun <reified T : Annotation> KAnnotatedElement.hasAnnotation(): Boolean {
    return annotations.any { it is T }
}

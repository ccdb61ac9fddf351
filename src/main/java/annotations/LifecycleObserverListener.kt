/*
 * Declares a repeatable marker annotation that exists only in source and can be placed on classes
 * and properties.
 */
package annotations

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Repeatable
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS, AnnotationTarget.PROPERTY)
annotation class LifecycleObserverListener

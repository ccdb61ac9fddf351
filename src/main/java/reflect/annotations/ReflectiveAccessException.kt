package reflect.annotations

import kotlin.SinceKotlin

/**
 * Exception that wraps an [IllegalAccessException].
 */
@SinceKotlin("1.1")
public class ReflectiveAccessException(cause: IllegalAccessException) : Exception(cause)

package reflect.annotations

import kotlin.SinceKotlin as b0_2

/**
 * Exception that wraps an [IllegalAccessException].
 */
@b0_2("1.1")
public class ReflectiveAccessException(cause: IllegalAccessException) : Exception(cause)

/*
 * Declares a function type that takes any number of untyped arguments and reports its arity.
 */
package function

import kotlin.jvm.internal.FunctionBase

@SinceKotlin("1.3")
interface VarargFunction<out R> : Function<R>, FunctionBase<R> {
    abstract fun invoke(vararg args: Any?): R

    abstract override val arity: Int
}

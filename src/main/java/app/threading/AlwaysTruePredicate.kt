/*
 * A singleton whose no-argument and one-argument invoke both return true, ignoring the argument.
 */
package app.threading

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public object AlwaysTruePredicate : Function0<Boolean>, Function1<Any, Boolean> {
  override fun invoke(): Boolean {
    return true
  }

  override fun invoke(ignored: Any): Boolean {
    return true
  }
}

/*
 * Returns true on the main looper; otherwise it passes the observer d_2.b() through onSubscribe,
 * then an IllegalStateException naming the current thread, and returns false.
 */
@file:JvmName("MainThreadChecker")

package app.threading

import android.os.Looper
import androidx.annotation.RestrictTo
import ca.d_2
import X9.G_2

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public fun checkMainThread(observer: G_2<*>): Boolean {
  if (Looper.myLooper() != Looper.getMainLooper()) {
    observer.onSubscribe(d_2.b())
    observer.onError(IllegalStateException("Expected to be called on the main thread but was " + Thread.currentThread().getName()))
    return false
  }
  return true
}

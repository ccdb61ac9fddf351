/*
 * Checks that RxJava disposables bound to an activity through the bind*Lifecycle extensions are
 * disposed at the matching lifecycle event. A Robolectric controller drives a real
 * AppCompatActivity through setup, then destroy or pause and stop, and each test reads isDisposed
 * afterwards. The destroy test also reads LifecycleObserverRegistry, keyed by the activity's
 * toString(), to see an observer appear on binding and go away once the activity is destroyed.
 */
package app.appcontext

import androidx.appcompat.app.AppCompatActivity
import io.reactivex.disposables.Disposables
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LifecycleBindingTest {

    @Test
    fun workBoundToAScreenEndsWhenTheScreenIsDestroyed() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val screen = controller.get()
        val first = Disposables.empty()
        val second = Disposables.empty()

        // bindDestroyLifecycle is expected to return the very disposable it was called on, so the
        // call can be chained.
        assertSame(first, first.bindDestroyLifecycle(screen))
        second.bindActivityLifecycle(screen)
        assertNotNull(LifecycleObserverRegistry.findDestroyObserver(screen.toString()))
        // Only a lifecycle-aware screen can hold the work.
        assertNull(Disposables.empty().bindActivityLifecycle(screen.applicationContext))

        controller.destroy()

        assertTrue(first.isDisposed && second.isDisposed)
        assertNull(LifecycleObserverRegistry.findDestroyObserver(screen.toString()))
    }

    @Test
    fun workBoundToStopEndsWhenTheScreenGoesToTheBackground() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val work = Disposables.empty()
        work.bindStopLifecycle(controller.get())
        assertFalse(work.isDisposed)

        // A started activity reaches stop only through pause, so the controller is moved through
        // both.
        controller.pause().stop()

        assertTrue(work.isDisposed)
    }
}

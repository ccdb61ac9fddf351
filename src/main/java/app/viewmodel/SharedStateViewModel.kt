/*
 * A ViewModel that exposes two NotStickyLiveData holders: one for arbitrary state values and one
 * for events carried as Unit-returning lambdas. Each accessor first checks m__m. When that
 * director redirects the call, invocationDispatch receives the same id string and an index, 0 to 3
 * for get state, set state, get event and set event. Otherwise the accessor uses its backing
 * field.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import app.util.NotStickyLiveData
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

class SharedStateViewModel : ViewModel() {
    var stateLiveData: NotStickyLiveData<Any> = NotStickyLiveData()
        get() {
            val director = m__m
            if (director != null && director.isRedirect("209fadc6", 0)) {
                // The result is cast without a check, so the dispatch must return a
                // NotStickyLiveData. The spread EMPTY array passes no arguments beyond this.
                return director.invocationDispatch("209fadc6", 0, this, *EmptyArgs.EMPTY) as NotStickyLiveData<Any>
            }
            return field
        }
        set(value) {
            val director = m__m
            if (director != null && director.isRedirect("209fadc6", 1)) {
                director.invocationDispatch("209fadc6", 1, this, value)
                // A redirected setter returns early, so the backing field keeps its previous
                // value.
                return
            }
            field = value
        }

    var eventLiveData: NotStickyLiveData<Function0<Unit>> = NotStickyLiveData()
        get() {
            val director = m__m
            if (director != null && director.isRedirect("209fadc6", 2)) {
                // Index 2 is the event getter.
                return director.invocationDispatch("209fadc6", 2, this, *EmptyArgs.EMPTY) as NotStickyLiveData<Function0<Unit>>
            }
            return field
        }
        set(value) {
            val director = m__m
            if (director != null && director.isRedirect("209fadc6", 3)) {
                // Index 3 is the event setter; the dispatch receives the new value in place of
                // writing the field.
                director.invocationDispatch("209fadc6", 3, this, value)
                return
            }
            field = value
        }

    companion object {
        // Hot-patch dispatcher; when set, it may take over the accessors above.
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}

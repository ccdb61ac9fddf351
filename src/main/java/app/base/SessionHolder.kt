/*
 * Holds one process-wide string in a singleton. Its getter and setter each first offer the call to
 * m__m and use the dispatched result when it redirects.
 */
package app.base

import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

object SessionHolder {

    @JvmField
    var m__m: RuntimeDirector? = null

    /**
     * Starts empty and stays empty until setCurrentValue is called.
     */
    private var currentValue: String = ""

    fun getCurrentValue(): String {
        val director = m__m
        if (director != null && director.isRedirect("-225cabe0", 0)) {
            return director.invocationDispatch("-225cabe0", 0, this, *EmptyArgs.EMPTY) as String
        }
        return currentValue
    }

    /**
     * A redirected call returns before the assignment, so the stored value does not change.
     */
    fun setCurrentValue(currentValue: String) {
        val director = m__m
        if (director != null && director.isRedirect("-225cabe0", 1)) {
            director.invocationDispatch("-225cabe0", 1, this, currentValue)
            return
        }
        this.currentValue = currentValue
    }

}

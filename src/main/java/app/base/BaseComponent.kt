/*
 * Base for components whose attach and bind do nothing on their own: they only pass the context to
 * invocationDispatch when the shared m__m director is set and redirects them.
 */
package app.base

import android.content.Context
import com.landaren.hotfix.runtime.patch.RuntimeDirector

abstract class BaseComponent {

    /**
     * attach accepts a null context, but bind requires a non-null one.
     */
    open fun attach(context: Context?) {
        val director = m__m
        if (director != null && director.isRedirect("20aa579c", 0)) {
            director.invocationDispatch("20aa579c", 0, this, context)
        }
    }

    open fun bind(context: Context) {
        val director = m__m
        if (director != null && director.isRedirect("20aa579c", 1)) {
            director.invocationDispatch("20aa579c", 1, this, context)
        }
    }

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

}

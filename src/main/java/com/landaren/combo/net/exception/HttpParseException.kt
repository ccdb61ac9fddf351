/*
 * A runtime exception whose message getter first asks the class-wide RuntimeDirector in m__m, and
 * returns the constructor message only when none is set or slot 0 is not redirected.
 */
package com.landaren.combo.net.exception

import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

class HttpParseException(message: String): RuntimeException(message) {
      companion object {
                @JvmField
                var m__m: RuntimeDirector? = null

      } 

    override val message: String = message
        get() {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
                return runtimeDirector.invocationDispatch(0, this, EmptyArgs.EMPTY) as String
            }
            return field
        }
}

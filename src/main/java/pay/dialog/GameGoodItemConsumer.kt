/*
 * Adapts a callback that takes a nullable GameGoodItem into a function of a non-null one. invoke
 * forwards to onGoodItemSelected, which checks the director redirect before it calls the wrapped
 * action.
 */
package pay.dialog

import com.landaren.zennorio.interfaces.pay.http.entity.GameGoodItem
import com.landaren.hotfix.runtime.patch.RuntimeDirector

class GameGoodItemConsumer(private val action: Function1<@ParameterName(name = "gameGoodItem") GameGoodItem?, Unit>) :
    Function1<GameGoodItem, Unit> {
    override fun invoke(gameGoodItem: GameGoodItem) {
        onGoodItemSelected(gameGoodItem)
    }

    /**
     * Callers may use this directly or through invoke; both paths pass the same redirect check.
     */
    fun onGoodItemSelected(gameGoodItem: GameGoodItem) {
        val director = m__m
        if (director != null && director.isRedirect("1ec3476f", 0)) {
            director.invocationDispatch("1ec3476f", 0, this, gameGoodItem)
            return
        }

        action.invoke(gameGoodItem)
    }

    companion object {
        // Set by the hotfix runtime to redirect calls into a patch
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}

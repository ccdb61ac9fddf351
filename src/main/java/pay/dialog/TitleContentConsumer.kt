/*
 * Exposes a three-argument callback (title, content, index) as a function whose content is
 * non-null. invoke routes through onTitleContent; when slot 0 is redirected, all three values go
 * to the director instead of the wrapped action.
 */
package pay.dialog

import com.landaren.hotfix.runtime.patch.RuntimeDirector

class TitleContentConsumer(private val action: Function3<@ParameterName(name = "titleStr") String, @ParameterName(name = "contentStr") CharSequence?, @ParameterName(name = "index") Int, Unit>) :

    Function3<String, CharSequence, Int, Unit> {
    override fun invoke(titleStr: String, contentStr: CharSequence, index: Int) {
        onTitleContent(titleStr, contentStr, index)
    }

    fun onTitleContent(titleStr: String, contentStr: CharSequence, index: Int) {
        val director = m__m
        if (director != null && director.isRedirect("1ec34770", 0)) {
            director.invocationDispatch("1ec34770", 0, this, titleStr, contentStr, index)
            return
        }

        // Non-null content satisfies the wrapped action's nullable content parameter.
        action.invoke(titleStr, contentStr, index)
    }

    companion object {
        // Set by the hotfix runtime to redirect calls into a patch
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}

/*
 * Wraps a callback on a nullable PayItemBean as a function taking a non-null one. Invoking it goes
 * through onPayItemSelected, which hands the call to the director when slot 0 is redirected and
 * otherwise passes the item to the wrapped action.
 */
package pay.dialog

import com.landaren.zennorio.interfaces.pay.http.entity.PayItemBean
import com.landaren.hotfix.runtime.patch.RuntimeDirector

class PayItemConsumer(private val action: Function1<@ParameterName(name = "payItemBean") PayItemBean?, Unit>) :
    Function1<PayItemBean, Unit> {
    override fun invoke(payItemBean: PayItemBean) {
        onPayItemSelected(payItemBean)
    }

    fun onPayItemSelected(payItemBean: PayItemBean) {
        val director = m__m
        if (director != null && director.isRedirect("1ec3476a", 0)) {
            director.invocationDispatch("1ec3476a", 0, this, payItemBean)
            return
        }

        action.invoke(payItemBean)
    }

    companion object {
        // Set by the hotfix runtime to redirect calls into a patch
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}

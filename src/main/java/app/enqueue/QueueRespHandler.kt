/*
 * Singleton callback for queue responses. Apart from the m__m redirect check its body does
 * nothing, so a response, whether null or not, is simply dropped.
 */
package app.enqueue

import com.landaren.zennorio.commonlib.bean.BaseBean
import com.landaren.telsalia.playcenter.bean.QueueResp
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import kotlin.jvm.internal.Lambda

object QueueRespHandler : Lambda<Unit>(1), (BaseBean<QueueResp>?) -> Unit {
    @JvmField
    var m__m: RuntimeDirector? = null

    override fun invoke(response: BaseBean<QueueResp>?) {
        if (m__m?.isRedirect("5ecf532a", 0) == true) { m__m?.invocationDispatch("5ecf532a", 0, this, response); return }
    }
}

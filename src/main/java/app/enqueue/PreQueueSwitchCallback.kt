/*
 * Stores the server's pre-switch answer in a shared flag. Only an explicit false in the response
 * data clears canMybSwitch; null data or a true value leaves the flag as it was. The value is
 * logged either way.
 */
package app.enqueue

import app.log.SoraLog
import com.landaren.zennorio.commonlib.bean.BaseBean
import com.landaren.telsalia.playcenter.bean.PreQueueSwitchResp
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class PreQueueSwitchCallback(
    private val canMybSwitch: Ref.BooleanRef
) : Lambda<Unit>(1), (BaseBean<PreQueueSwitchResp>) -> Unit {
    override fun invoke(response: BaseBean<PreQueueSwitchResp>) {
        if (m__m?.isRedirect("-4007dfb3", 0) == true) { m__m?.invocationDispatch("-4007dfb3", 0, this, response); return }
        SoraLog.instance.debug("preQueueSwitch: switch = ${response.data?.switch}")
        if (response.data?.switch == false) { canMybSwitch.element = false }
    }

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}

/*
 * Predicate used as a key for the async lookups. It matches when the debug or release id, chosen
 * by debug mode, equals experienceId and, unless expectInExperiment is false, the data code is
 * in-experiment.
 */
package abtest

import app.log.SoraLog
import com.landaren.sora.sdk.abtest.bean.RegisterExpBean

class ExperienceIdPredicate(
    private val experienceId: Int,  // 实验id，而不是名称
    private val expectInExperiment: Boolean = true
) : (RegisterExpBean) -> Boolean {
    override fun invoke(expBean: RegisterExpBean): Boolean {
        val id = if (AbTestManager.isDebugMode()) expBean.debugId else expBean.releaseId
        val inExp = if (expectInExperiment) {
            val code = expBean.data?.code
            code?.isInExperiment() == true
        } else {
            true
        }
        val result = id == experienceId && inExp
        SoraLog.i("AbTest", "AbTestIdCompared:${experienceId}对比结果：$result")
        return result
    }
}

package abtest

import com.landaren.sora.sdk.abtest.bean.RegisterExpBean
import app.log.SoraLog

/**
 * Matches a registered experiment by name. When [requireInExperiment] is set,
 * the experiment's code must also report that it is in the experiment.
 */
class ExperimentNameMatcher(
    val experimentName: String,
    private val requireInExperiment: Boolean = true
) : Function1<RegisterExpBean, Boolean> {

    override fun invoke(expBean: RegisterExpBean): Boolean {
        val inExperiment = if (requireInExperiment) {
            // Missing data or code counts as not in the experiment.
            expBean.data?.code?.isInExperiment == true
        } else {
            true
        }
        // Requires an exact, case-sensitive name match, and the experiment check must also pass.
        val matched = experimentName == expBean.name && inExperiment
        SoraLog.debugWithTag("AbTest", "AbTestNameCompared:$experimentName" + "对比结果：" + matched)
        return matched
    }
}

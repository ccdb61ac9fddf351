/*
 * Holds one action's string parameters together with its timestamp ts.
 */
package app.report.model

data class ReportAction(private val params: Map<String,String>, val ts: Long) {
    fun getParamsMap(): Map<String, String> {
        return params
    }
}

/*
 * Collects ReportAction entries in insertion order: add wraps the parameters and timestamp,
 * forEach visits each entry, and clear empties the list.
 */
package app.report.model

import java.util.ArrayList

class ReportBuffer {

    val actions: ArrayList<ReportAction> = arrayListOf()

    fun clear() {
        actions.clear()
    }

    fun forEach(consumer: (ReportAction)->Unit) {
        actions.forEach {
            consumer(it)
        }
    }

    fun add(params: Map<String,String>, ts: Long) {
        actions.add(
            ReportAction(params,ts)
        )
    }
}

package flow.scope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

//runs block in a new scope that completes only after all of its children have completed
suspend fun <R> collectScoped(
    block: suspend CoroutineScope.() -> R
): R = coroutineScope(block)

//cold flow that runs block in a new scope on every collection
fun <R> scopedFlow(
    block: suspend CoroutineScope.(FlowCollector<R>) -> Unit
): Flow<R> = object : Flow<R> {
    override suspend fun collect(collector: FlowCollector<R>) {
        // collect returns only after every coroutine launched inside block finishes; a child's
        // failure cancels the scope and is rethrown here.
        collectScoped {
            block(collector)
        }
    }
}

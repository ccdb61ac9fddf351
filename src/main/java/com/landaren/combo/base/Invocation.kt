/*
 * Represents one step in a chain of IInvokeInterceptor. It holds the current path, the shared
 * interceptor list and its own position in that list. An interceptor calls process to pass a
 * possibly rewritten path on to the next interceptor, or directProcess to jump to the last one.
 * newInvokePath builds the rewritten path from the current one.
 */
package com.landaren.combo.base

class Invocation(
    val invokePath: InvokePath,
    private val interceptors: List<IInvokeInterceptor>,
    private val index: Int,
) {

    fun directProcess(newInvokePath: InvokePath) {
        // Skips the interceptors after this one and goes straight to the last, the built-in
        // dispatcher; throws NoSuchElementException when interceptors is empty.
        interceptors.last().intercept(Invocation(newInvokePath, interceptors, interceptors.size - 1))
    }

    fun process(newInvokePath: InvokePath) {
        // At the last interceptor this does nothing, so the chain simply ends there.
        if (index + 1 < interceptors.size) {
            interceptors[index + 1].intercept(Invocation(newInvokePath, interceptors, index + 1))
        }
    }

    fun newInvokePath(
        moduleName: String? = null,
        methodName: String? = null,
        params: String? = null,
        index: Int? = null
    ): InvokePath {
        val defModuleName = moduleName ?: invokePath.moduleName
        val defMethodName = methodName ?: invokePath.methodName
        val defParams = params ?: invokePath.params
        // Null means "keep the current value", so no field can be cleared here;
        // newInvokePath(params = "{}") keeps the module, method and index and replaces only
        // params.
        val defIndex = index ?: invokePath.index

        return InvokePath(
            defModuleName,
            defMethodName,
            defParams,
            defIndex,
        )
    }
}

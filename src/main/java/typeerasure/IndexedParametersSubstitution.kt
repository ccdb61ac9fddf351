/*
 * Substitutes type parameters by position. A key type whose constructor resolves to an X_2
 * parameter is replaced by the argument at that parameter's index. The parameters and arguments
 * arrays are paired index by index.
 */
package typeerasure

import vb.X_2

class IndexedParametersSubstitution(
    val parameters: Array<out X_2>,
    val arguments: Array<out lc.i0_2>,
    private val approximationEnabled: Boolean = false
) : lc.l0_2() {

    constructor(parameters: List<X_2>, argumentsList: List<lc.i0_2>) : this(
        parameters.toTypedArray(),
        argumentsList.toTypedArray()
    )

    init {
        val parameterCount = parameters.size
        val argumentCount = arguments.size
    }

    /**
     * Reports empty when there are no arguments, whatever the parameters hold.
     */
    override fun f(): Boolean = arguments.isEmpty()

    override fun b(): Boolean = approximationEnabled

    override fun e(key: AbstractKotlinType): lc.i0_2? {
        val typeParameter: X_2? = key.getConstructor().o() as? X_2
        if (typeParameter == null) {
            return null
        }
        val index: Int = typeParameter.getIndex()
        // Returns null when the index falls outside either array or the parameter stored there has
        // a different h(). For example, index 2 with only two arguments yields null.
        return if (index >= parameters.size || index >= arguments.size || parameters[index].h() != typeParameter.h()) {
            null
        } else arguments[index]
    }
}

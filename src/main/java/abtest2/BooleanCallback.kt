package abtest2

/**
 * Told once whether an experiment fetch succeeded.
 */
fun interface BooleanCallback {
    fun onResult(result: Boolean)
}

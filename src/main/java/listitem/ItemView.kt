package listitem

/** A list row's view: shows the [data] of its position. */
interface ItemView<T> {
    fun bindData(data: T, position: Int)
}

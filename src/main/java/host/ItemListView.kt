package host

/** A page showing a list that is loaded page by page: told each load's status and the items each page brings. */
interface ItemListView<T> {
    /** A load's status: start_load_page_data, start_load_more, end_load_more, end_load_page_data, no_data, no_more_data, net_error. */
    fun updatePageStatus(status: String)

    /** The items of the page just loaded; [isLoadMore] false when they start the list anew. */
    fun appendItems(items: List<T>, isLoadMore: Boolean)
}

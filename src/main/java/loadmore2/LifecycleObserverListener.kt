package loadmore2

/** Base of the load-more footers a [LoadMoreAdapter] shows below its rows. */
abstract class LifecycleObserverListener : LoadMoreView

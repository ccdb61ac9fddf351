package com.torvinor.support.basewebview.common.view

/**
 * The animation steps of a web page's life: loading starts, loading ends well or badly, and the
 * page is shown. An implementer overrides the steps it animates; the others do nothing.
 */
interface WebviewEventListener {
    fun startLoadingAnimation() {}

    fun loadingSuccessAnimation() {}

    fun loadingErrorAnimation() {}

    fun startShowWebviewAnimation() {}
}

/*
 * Builds a webview trace event with fixed codes, so the caller's page id is the only value that
 * varies.
 */
package com.landaRen.sdk.inner;

import com.landaren.combo.tracer.ComboTraceEvent;

public final class WebViewActivityPageEvent extends ComboTraceEvent {
    public WebViewActivityPageEvent(int pageId) {
        super(1041, "webview_h5", 1, pageId);
    }
}

package com.torvinor.module.platform.zxing.bean

import java.io.Serializable

/** How the scanner screen scans and whom it tells the text of a code it read. */
class ZxingConfig : Serializable {
    /** Scan the whole preview, not only the frame in its middle. */
    var fullScreenScan = false

    var scanResult: ScanResult? = null

    var noticeWords: UINoticeWords? = null

    /**
     * Told the [text] of each code read. [scanner] then hears onValid (the code is taken, the
     * screen closes) or onInvalid (it scans on).
     */
    interface ScanResult {
        fun onResult(text: String?, scanner: Any?)
    }
}

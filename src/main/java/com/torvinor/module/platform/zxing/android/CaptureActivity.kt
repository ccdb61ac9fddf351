package com.torvinor.module.platform.zxing.android

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.torvinor.module.platform.zxing.bean.ZxingConfig
import com.torvinor.module.platform.zxing.common.Constant

/**
 * The code scanner: the frames the device's camera hands it ([onFrame]) are decoded with ZXing;
 * the text of the first code found goes to the config's [ZxingConfig.ScanResult], which answers
 * [onValid] (the screen closes) or [onInvalid] (scanning goes on). The close button cancels.
 */
class CaptureActivity : Activity() {

    private var config: ZxingConfig? = null

    /** False from a code's text until its answer, so one code is handed on once. */
    private var scanning = true

    private val reader = MultiFormatReader().apply {
        setHints(mapOf(DecodeHintType.POSSIBLE_FORMATS to listOf(BarcodeFormat.QR_CODE)))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        config = intent.getSerializableExtra(Constant.INTENT_ZXING_CONFIG) as? ZxingConfig
        val words = config?.noticeWords
        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
        }
        root.addView(TextView(this).apply { text = words?.title })
        root.addView(TextView(this).apply { text = words?.scanNotice })
        root.addView(TextView(this).apply {
            text = words?.cancel
            setOnClickListener { finish() }
        })
        setContentView(root)
    }

    /**
     * A camera frame: decoded while scanning; returns whether it held a code. Frames without one
     * are dropped.
     */
    fun onFrame(frame: Bitmap): Boolean {
        if (!scanning) return false
        val pixels = IntArray(frame.width * frame.height)
        frame.getPixels(pixels, 0, frame.width, 0, 0, frame.width, frame.height)
        val image = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(frame.width, frame.height, pixels)))
        val text = try {
            reader.decodeWithState(image).text
        } catch (e: NotFoundException) {
            return false
        } finally {
            reader.reset()
        }
        scanning = false
        config?.scanResult?.onResult(text, this)
        return true
    }

    /** The code was taken: the scanner closes. */
    fun onValid() {
        finish()
    }

    /** The code was refused: scanning goes on. */
    fun onInvalid() {
        scanning = true
    }
}

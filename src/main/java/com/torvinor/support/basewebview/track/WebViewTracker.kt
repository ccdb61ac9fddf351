/*
 * Records web-view performance events, but only on devices picked by a sampling check in init,
 * which must run first because enableTrack starts false and every entry point returns early until
 * then. Each public entry point builds a shared JSON payload with generateCommonParam, tagged with
 * an event id, and either sends it to ComboTracker.logPerformanceEvent at once or hands it to
 * generateFpsParamAndUpload. That method reads the page's window.mhySdkAnalysis object through
 * evaluateJavascript, flattens it into the payload and sends the result from the callback. The
 * page object and its frame loop exist only after performance has injected its script into that
 * WebView.
 */
package com.torvinor.support.basewebview.track

import android.webkit.WebView
import com.landaRen.support.utils.LogUtils
import com.landaren.combo.config.ConfigCenter
import com.landaren.combo.framework.LaunchTrace
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.tracer.ComboTracker
import org.json.JSONObject
import org.json.JSONTokener

object WebViewTracker {

    /**
     * Property names on the page's mhySdkAnalysis object; they are interpolated into the injected
     * script and also used when parsing it back, so renaming one changes both sides together.
     */
    const val JS_KEY_A_FPS = "aFps"
    const val JS_KEY_L_FPS_15 = "lFps15"
    const val JS_KEY_L_FPS_30 = "lFps30"
    const val JS_KEY_L_FPS_45 = "lFps45"

    const val JS_KEY_A_FPS_10 = "fp10s"
    const val JS_KEY_FPS = "fps"
    const val JS_KEY_A_PERFORMANCE = "performanceTiming"

    /**
     * Keys this object writes into the outgoing payload.
     */
    const val EXCEPTION_CAUSE = "exceptionCause"
    const val USED_MEMORY = "usedMemory"
    const val AVERAGE_FPS = "avgFps"
    const val LOW_FPS_ARRAY = "fpsMinThreshold"
    const val WEB_VIEW_URL = "webViewUrl"
    const val FPS_SAMPLE_TYPE = "fpsSampleType"

    const val SAMPLE_TYPE_JS = "js"
    const val SAMPLE_TYPE_NATIVE = "native"

    /**
     * Values callers pass as webViewType; here they are only copied into the payload.
     */
    const val WEB_VIEW_TYPE_NOTICE = 1
    const val WEB_VIEW_TYPE_GAME_ACTIVITY = 2
    const val WEB_VIEW_TYPE_USER_CENTER = 3
    const val WEB_VIEW_TYPE_USER_AGGREMENT = 4

    /**
     * Set only by init, and only ever to true.
     */
    private var enableTrack = false

    /**
     * Read once when the object is first used, then shared by every payload and every generated
     * id.
     */
    private val launchId = LaunchTrace.getLaunchTraceId()

    /**
     * Next sequence number for generateWebViewId; starts at 1.
     */
    private var webViewID = 1

    @JvmStatic
    fun beforeWebViewClick(webViewLaunchId: String, webViewType: Int) {
        LogUtils.v("beforeWebViewClick:$webViewLaunchId,$webViewType,$enableTrack")

        if (!enableTrack) {
            return
        }

        val commonParam = generateCommonParam("wp-00", webViewLaunchId, webViewType)

        ComboTracker.logPerformanceEvent(commonParam)
    }

    @JvmStatic
    fun fpsStatisticsJS(view: android.webkit.WebView?, webViewLaunchId: String, webViewType: Int) {
        LogUtils.v("fpsStatisticsJS:$webViewLaunchId,$webViewType,$enableTrack")

        if (!enableTrack) {
            return
        }

        val commonParam = generateCommonParam("wp-03", webViewLaunchId, webViewType)

        generateFpsParamAndUpload(view = view, commonParam = commonParam)
    }

    private fun generateCommonParam(
        eventId: String,
        webViewLaunchId: String,
        webViewType: Int,
    ): JSONObject {
        val commonParam = JSONObject()

        // Whole seconds, truncated: 12_345 ms becomes "12".
        commonParam.put("logTime", (System.currentTimeMillis() / 1000).toString())
        commonParam.put("performanceType", "webview")
        commonParam.put("appLaunchId", launchId)
        commonParam.put("webViewLaunchId", webViewLaunchId)
        commonParam.put("webViewType", webViewType)
        commonParam.put("eventId", eventId)

        // Runtime.totalMemory() is the heap currently allocated to the VM, in whole MiB:
        // 268_435_456 bytes becomes "256".
        commonParam.put("usedMemory", (Runtime.getRuntime().totalMemory() / (1024 * 1024)).toString())

        return commonParam
    }

    /**
     * Returns before anything is sent; the upload happens later in the evaluateJavascript
     * callback, which also mutates commonParam. The defaults select JS-sampled mode.
     */
    private fun generateFpsParamAndUpload(
        view: WebView?,
        isNative: Boolean = false,
        averageFps: Long = 0,
        lowFpsArrayString: String = "",
        commonParam: JSONObject,
    ) {
        if (view == null) {
            LogUtils.d("generateFpsParamAndUpload webview,null")
            return
        }

        // If the page never ran performance's script, JSON.stringify yields undefined, the tokener
        // returns JSONObject.NULL, the String cast throws and the catch below drops the event.
        view.evaluateJavascript("javascript:JSON.stringify(window.mhySdkAnalysis)") {
            try {
                // The result arrives as a quoted, escaped JSON string; decode it into the page's JSON text.
                val result = JSONTokener(it).nextValue() as String

                LogUtils.v("Javascript call back:$result")


                val jsParam = JSONObject(result)

                // Raw frame fields are removed so only the summary keys below reach the payload.
                // In JS mode, counters lFps15=2, lFps30=5 and lFps45=9 become "2:5:9". A missing
                // key makes remove return null, which prints as "null" in the string and leaves
                // avgFps out, because put with null removes the key.
                jsParam.remove(JS_KEY_FPS)
                jsParam.remove(JS_KEY_A_FPS)
                val fps10 = jsParam.remove(JS_KEY_A_FPS_10)
                val lFps15 = jsParam.remove(JS_KEY_L_FPS_15)
                val lFps30 = jsParam.remove(JS_KEY_L_FPS_30)
                val lFps45 = jsParam.remove(JS_KEY_L_FPS_45)

                if (isNative) {
                    jsParam.put(AVERAGE_FPS, averageFps.toString())
                    jsParam.put(LOW_FPS_ARRAY, lowFpsArrayString)
                    jsParam.put(FPS_SAMPLE_TYPE, SAMPLE_TYPE_NATIVE)
                } else {
                    jsParam.put(AVERAGE_FPS, fps10)
                    jsParam.put(LOW_FPS_ARRAY, "$lFps15:$lFps30:$lFps45")
                    jsParam.put(FPS_SAMPLE_TYPE, SAMPLE_TYPE_JS)
                }

                // Throws if the page object lacks a timing object; the event is then dropped. Each
                // timing field, such as loadEventEnd, becomes a top-level key, overwriting any
                // same-named key.
                val performanceTiming = jsParam.getJSONObject(JS_KEY_A_PERFORMANCE)

                val iterator = performanceTiming.keys()
                while (iterator.hasNext()) {
                    val key = iterator.next()
                    jsParam.put(key, performanceTiming.get(key))
                }

                jsParam.remove(JS_KEY_A_PERFORMANCE)

                // Read when the callback runs; a null URL leaves the key out.
                jsParam.put(WEB_VIEW_URL, view.url)

                val fpsIterator = jsParam.keys()

                // On a name clash the page value replaces the common value.
                while (fpsIterator.hasNext()) {
                    val key = fpsIterator.next()
                    commonParam.put(key, jsParam.get(key))
                }

                ComboTracker.logPerformanceEvent(commonParam)
            } catch (e: Exception) {
                // Any parse or type failure only logs; nothing is uploaded.
                LogUtils.d("generateFpsParamAndUpload exception,msg is $e")
            }
        }
    }

    /**
     * Synchronized so concurrent callers get distinct numbers: with launch id "abc", successive
     * calls give "wlaunch-abc-1", then "wlaunch-abc-2". The counter wraps to negative after
     * Int.MAX_VALUE.
     */
    @JvmStatic
    @Synchronized
    fun generateWebViewId(): String {
        return "wlaunch-${launchId}-${webViewID++}"
    }

    @JvmStatic
    fun performance(view: android.webkit.WebView?, webViewLaunchId: String, webViewType: Int) {
        LogUtils.v("performance:$webViewLaunchId,$webViewType,$enableTrack")

        if (!enableTrack) {
            return
        }


        // The script creates mhySdkAnalysis only if it is absent, so counters survive
        // re-injection, but every call starts another requestAnimationFrame loop writing to the
        // same object. Per frame, fps is frames in the last second divided by min(elapsed, 1 s);
        // 30 frames 0.5 s after start give 60. fp10s uses a 10 s window the same way. The lFps
        // counters count frames whose fps falls below 15, 30 or 45.
        view?.evaluateJavascript(
            """javascript:(function (self) {
  function getBrowserVersion() {
    const ua = navigator.userAgent;
    let tem;
    let M = ua.match(/(opera|chrome|safari|firefox|msie|trident(?=\/))\/?\s*(\d+)/i) || [];
    if (/trident/i.test(M[1])) {
      tem = /\brv[ :]+(\d+)/g.exec(ua) || [];
      return `IE ${'$'}{tem[1] || ''}`;
    }
    if (M[1] === 'Chrome') {
      tem = ua.match(/\b(OPR|Edge)\/(\d+)/);
      if (tem != null) {
        return tem.slice(1)
          .join(' ')
          .replace('OPR', 'Opera');
      }
    }
    M = M[2] ? [M[1], M[2]] : [navigator.appName, navigator.appVersion, '-?'];
    if ((tem = ua.match(/version\/(\d+)/i)) != null) M.splice(1, 1, tem[1]);
    return M.join(' ');
  }

  let startTime = 0;
  const fpsTimes = [];
  const fp10sTimes = [];

  function fpsLoop(rafId) {
    window.cancelAnimationFrame(rafId);
    var id = window.requestAnimationFrame(() => {
      const now = performance.now();
      if (!startTime) startTime = now;
      const dTime = +((now - startTime) / 1000).toFixed(8);
      if (dTime <= 0) {
        fpsLoop(id);
        return;
      }
      const fpsRatio = dTime < 1 ? dTime : 1;
      const fp10sRatio = dTime < 10 ? dTime / 10 : 1;

      if (fpsTimes.length > 0 && fpsTimes[0] <= now - 1000) {
        fpsTimes.shift();
      }
      if (fp10sTimes.length > 0 && fp10sTimes[0] <= now - 1000 * 10) {
        fp10sTimes.shift();
      }
      fpsTimes.push(now);
      fp10sTimes.push(now);

      try {
        const fps = +(fpsTimes.length / fpsRatio).toFixed(1);

        self.mhySdkAnalysis.${JS_KEY_FPS} = fps;
        self.mhySdkAnalysis.${JS_KEY_A_FPS_10} = +(fp10sTimes.length / (fp10sRatio * 10)).toFixed(1);

        if (fpsTimes.length > 1) {
          const frameTime = +((now - fpsTimes[0]) / 1000).toFixed(8);
          if (!self.mhySdkAnalysis.${JS_KEY_A_FPS}) self.mhySdkAnalysis.${JS_KEY_A_FPS} = fps;
          self.mhySdkAnalysis.${JS_KEY_A_FPS} = +((self.mhySdkAnalysis.${JS_KEY_A_FPS} * dTime + fps * frameTime) / (dTime + frameTime)).toFixed(1);
        }

        if (self.mhySdkAnalysis.${JS_KEY_FPS} < 15) self.mhySdkAnalysis.${JS_KEY_L_FPS_15}++;
        if (self.mhySdkAnalysis.${JS_KEY_FPS} < 30) self.mhySdkAnalysis.${JS_KEY_L_FPS_30}++;
        if (self.mhySdkAnalysis.${JS_KEY_FPS} < 45) self.mhySdkAnalysis.${JS_KEY_L_FPS_45}++;
      } catch (e) {
      }

      fpsLoop(id);
    });
  }

  if (!self.mhySdkAnalysis) {
    self.mhySdkAnalysis = {
      browserVersion: getBrowserVersion(),
      get ${JS_KEY_A_PERFORMANCE}() {
        return self.performance.timing;
      },
      ${JS_KEY_A_FPS}: 0,
      ${JS_KEY_L_FPS_15}: 0,
      ${JS_KEY_L_FPS_30}: 0,
      ${JS_KEY_L_FPS_45}: 0,
      ${JS_KEY_A_FPS_10}: 0,
      ${JS_KEY_FPS}: 0
    };
  }

  fpsLoop();
}(window));
""",
            null
        )
        // Queued right after injection, so frame values may still be the initial zeros; the event
        // mainly carries page timing and browser version. A null view skips both the script and
        // the upload.
        val commonParam = generateCommonParam("wp-02", webViewLaunchId, webViewType)

        generateFpsParamAndUpload(view = view, commonParam = commonParam)
    }

    @JvmStatic
    fun webLoadError(errorMsg: String, webViewLaunchId: String, webViewType: Int) {
        LogUtils.v("webLoadError:$errorMsg,$webViewLaunchId,$webViewType,$enableTrack")

        if (!enableTrack) {
            return
        }

        val commonParam = generateCommonParam("wp-10", webViewLaunchId, webViewType)

        // The error text travels unchanged as exceptionCause.
        commonParam.put(EXCEPTION_CAUSE, errorMsg)

        ComboTracker.logPerformanceEvent(commonParam)
    }

    @JvmStatic
    fun webViewCreated(webViewLaunchId: String, webViewType: Int) {
        LogUtils.v("webViewCreated:$webViewLaunchId,$webViewType,$enableTrack")

        if (!enableTrack) {
            return
        }

        val commonParam = generateCommonParam("wp-01", webViewLaunchId, webViewType)

        ComboTracker.logPerformanceEvent(commonParam)
    }

    /**
     * Exposes the sampling decision made by init.
     */
    fun enableTrack(): Boolean {
        return enableTrack
    }

    /**
     * Sends the caller's own frame figures, with lowFpsArrayString passed through unchanged, then
     * a second event with the same id sampled from the page. Both go out asynchronously, told
     * apart by fpsSampleType.
     */
    fun fpsStatisticsNative(
        view: WebView?,
        averageFps: Long,
        lowFpsArrayString: String,
        webViewLaunchId: String,
        webViewType: Int,
    ) {
        LogUtils.v("fpsStatisticsNative:$averageFps,$lowFpsArrayString,$webViewLaunchId,$webViewType,$enableTrack")

        if (!enableTrack) {
            return
        }

        val commonParam = generateCommonParam("wp-03", webViewLaunchId, webViewType)

        generateFpsParamAndUpload(
            view = view,
            isNative = true,
            averageFps = averageFps,
            lowFpsArrayString = lowFpsArrayString,
            commonParam = commonParam
        )

        // Repeats the enableTrack check; it passes because the check above already did.
        fpsStatisticsJS(view, webViewLaunchId, webViewType)
    }

    fun init() {
        LogUtils.v("init")

        // A missing or empty config value leaves tracking off.
        val webview_track_divisor =
            ConfigCenter.prodConfig().getConfig()["webview_track_divisor"]?.toString()

        if (webview_track_divisor.isNullOrEmpty()) {
            return
        }

        val deviceId = SDKInfo.deviceId()
        // Only letters, digits and spaces count: "a-1" becomes "a1".
        val parseDeviceId = deviceId.replace(Regex("[^A-Za-z0-9 ]"), "")

        // An id with none of those characters leaves tracking off.
        if (parseDeviceId.isEmpty()) return

        // Tracking is sampled: enabled only when the sum of the device id's characters is divisible by the divisor.
        try {
            // Going through Double accepts decimal text and truncates it: "5.0" and "5.9" both
            // give 5. Text that is not a number throws NumberFormatException, caught below, and
            // tracking stays off.
            val divisor = webview_track_divisor.toDouble().toInt()

            // Guards the modulo below; "0.5" also truncates to 0 and lands here.
            if (divisor == 0) return

            var value = 0

            // For "a1", value is 97 + 49 = 146; with divisor 2 the remainder is 0, so tracking
            // turns on. Divisor 1 enables every device.
            for (c in parseDeviceId) {
                value += c.code
            }

            if (value % divisor == 0) {
                enableTrack = true
            }
        } catch (e: NumberFormatException) {
        } catch (e: Exception) {
            return
        }
    }
}

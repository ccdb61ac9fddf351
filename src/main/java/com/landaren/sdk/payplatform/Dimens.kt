package com.landaren.sdk.payplatform

import android.content.res.Resources

/** [dp] in pixels on this screen, rounded. */
fun getDp(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/*
 * Reports success to ShareResults for every broadcast it receives, without reading the context or
 * the intent.
 */
package com.landaren.sora.share.douyin

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import share.ShareResults

internal class StayInDouyinReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        //默认设置成成功
        ShareResults.success()
    }
}

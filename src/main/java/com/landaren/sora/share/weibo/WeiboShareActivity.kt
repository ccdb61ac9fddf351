/*
 * Hosts a single Weibo share. start() turns a ShareMessage into a Bundle extra, and onCreate()
 * rebuilds the message and passes it to the SDK held in WeiboSdkHolder. onActivityResult() hands
 * results the SDK recognises, together with this Activity, to handleResponse. The WeiboCallback
 * methods then log the outcome and finish.
 */
package com.landaren.sora.share.weibo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.os.Bundle
import com.landaren.sora.share.core.ShareLogger
import weibocallback.WeiboCallback
import weiboerror.ShareError
import weiboholder.WeiboSdkHolder
import weibomessage.ShareMessage

/**
 * 微博分享的承载Activity
 */
class WeiboShareActivity: Activity(), WeiboCallback {

    companion object {
        /**
         * toBundle flattens the message so it can travel in the Intent; onCreate reverses this
         * with fromBundle under the same KEY_MESSAGE.
         */
        fun start(context: Context, message: ShareMessage) {
            val intent = Intent(context, WeiboShareActivity::class.java)
            val bundle = Bundle()
            intent.putExtra(KEY_MESSAGE, message.toBundle(bundle))
            context.startActivity(intent)
        }

        const val KEY_MESSAGE = "key_message"
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the extra is missing, -2 is logged and onCreate returns early.
        val bundle = intent.getBundleExtra(KEY_MESSAGE)
            ?: kotlin.run {
                ShareLogger.log(-2, "分享数据错误")
                return
            }
        val shareMessage = ShareMessage()
        shareMessage.fromBundle(bundle)
        val sdk = WeiboSdkHolder.sdk
        // The SDK must already have been set up by WeiboPlatform.share(); without it, -3 is logged
        // and the Activity closes.
        if (sdk == null) {
            ShareLogger.log(-3, "没有初始化")
            finish()
        } else {
            // Images arrive as a file path. The file is decoded into bitmap data here and the path
            // is cleared.
            shareMessage.image?.run {
                this.setImageData(BitmapFactory.decodeFile(shareMessage.image?.imagePath))
                this.imagePath = ""
            }
            sdk.shareMessage(this, shareMessage, false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results the SDK recognises are passed on to handleResponse.
        if (WeiboSdkHolder.sdk?.isSdkResult(requestCode, resultCode, data) == true) {
            WeiboSdkHolder.sdk?.handleResponse(data, this)
        }
    }

    override fun onCancel() {
        ShareLogger.logCancel()
        finish()
    }

    override fun onComplete() {
        ShareLogger.logComplete()
        finish()
    }

    override fun onError(error: ShareError?) {
        // A null error falls back to code -1 and a generic message.
        ShareLogger.log(error?.code ?: -1, error?.message ?: "error unknown")
        finish()
    }

}

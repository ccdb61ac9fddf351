/*
 * Turns a callback into a share outcome. On creation it builds a handler from z2.e_2.a and passes
 * it the launch intent plus this activity as listener. The overrides c and a each report to
 * ShareResults and then finish the activity.
 */
package com.landaren.sora.share.douyin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import share.ShareResults

internal class DouyinCallActivity : Activity(), t2.a_2 {

    var handler: a3.a_2? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handler = z2.e_2.a(this)
        handler?.e(intent, this)
    }

    /**
     * Reports nothing and leaves the activity open.
     */
    override fun b(request: u2.a_2?) {
    }

    override fun c(intent: Intent?) {
        ShareResults.fail(-1, "intent error")
        finish()
    }

    override fun a(respon: u2.b_2?) {
        if (respon == null) {
            ShareResults.fail(-1, "抖音分享，返回为空")
        } else {
            // Type 4 and type 6 are cast to different classes; any other type reports nothing but
            // still finishes.
            if (respon.type == 4) {
                val res = (respon as w2.b_2.b_3)
                if (res.isSuccess) {
                    ShareResults.success()
                } else if (res.isCancel) {
                    ShareResults.cancel()
                } else {
                    ShareResults.fail(
                        -1, "分享失败,errorCode:${res.errorCode},sub code:${res.b}" +
                                ",error msg:${res.errorMsg}"
                    )
                }
            } else if (respon.type == 6) {
                val res = (respon as z2.d_2.b_2)
                // 20000 means success and 20013 cancel; any other code, such as 20001, fails with
                // -1 and the code in the message.
                when (res.errorCode) {
                    20000 -> {
                        ShareResults.success()
                    }
                    20013 -> {
                        ShareResults.cancel()
                    }
                    else -> {
                        ShareResults.fail(
                            -1, "分享失败,errorCode:${res.errorCode}," +
                                    "error msg:${res.errorMsg}"
                        )
                    }
                }

            }
        }
        finish()
    }
}

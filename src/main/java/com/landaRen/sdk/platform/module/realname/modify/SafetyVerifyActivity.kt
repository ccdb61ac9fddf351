/*
 * Shows a safety verification screen: navigate sends a VerifyConfig to SdkActivity for a result,
 * and init reads it back to build a SafetyVerifyLayout.
 */
package com.landaRen.sdk.platform.module.realname.modify

import android.app.Activity
import android.content.Intent
import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.module.BaseActivity

/**
 *@Description 安全验证
 */
@Deprecated("使用plugin ui重构")
class SafetyVerifyActivity(sdkActivity: SdkActivity, intent: Intent) :
    BaseActivity(sdkActivity, intent) {

    init {
        // Requires the "entity" extra that navigate sets; if the extras or that entry is missing,
        // the cast of null throws.
        val config = intent.extras?.getSerializable("entity") as VerifyConfig
        sdkActivity.setContentView(SafetyVerifyLayout(sdkActivity, config))
    }

    companion object {

        const val requestCode: Int = 666

        const val RESULT_VERIFY_OTHER_INVALID: Int = 101

        fun navigate(
            context: Activity,
            config: VerifyConfig,
        ) {
            val intent =
                Intent(context, SdkActivity::class.java)
            // The "model" value is this class's full name as a string, so renaming or moving the
            // class means updating it.
            intent.putExtra(
                "model",
                "com.landaRen.sdk.platform.module.realname.modify.SafetyVerifyActivity"
            )
            intent.putExtra("entity", config)
            context.startActivityForResult(intent, requestCode)
        }
    }
}

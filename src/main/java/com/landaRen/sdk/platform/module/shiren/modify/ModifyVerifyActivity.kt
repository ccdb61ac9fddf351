/*
 * Opens the verification screen inside the shared SdkActivity host and builds its view. navigate
 * stores the class name under "model" and a VerifyConfig under "entity", then starts SdkActivity
 * for a result with REQUEST_CODE. The init block reads "entity" back and sets a ModifyVerifyLayout
 * as the content view.
 */
package com.landaRen.sdk.platform.module.shiren.modify

import android.app.Activity
import android.content.Intent
import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.entity.PhoneLoginEntity
import com.landaRen.sdk.platform.module.BaseActivity
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import java.io.Serializable

class ModifyVerifyActivity(context: SdkActivity, intent: Intent) : BaseActivity(context, intent) {
    init {
        // The "entity" extra is required, because casting a missing value to the non-null
        // VerifyConfig throws.
        val entity: VerifyConfig = intent.extras?.getSerializable("entity") as VerifyConfig
        context.setContentView(ModifyVerifyLayout(context, entity))
    }

    /**
     * Implements Serializable so it can be passed as an Intent extra; ticket is the only field
     * that can change.
     */
    data class VerifyConfig(
        val mobile: String,
        val email: String,
        var ticket: String,
        val entity: PhoneLoginEntity
    ) : Serializable

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null

        /**
         * This is the request code (679) that the result of navigate comes back with.
         */
        const val REQUEST_CODE = 0x2a7
        const val RESULT_VERIFY_OTHER_INVALID = 101

        fun navigate(activity: Activity, config: VerifyConfig) {
            val director = m__m
            if (director != null && director.isRedirect(0)) {
                director.invocationDispatch(0, this, arrayOf<Any>(activity, config))
                return
            }
            val intent = Intent(activity, SdkActivity::class.java)
            intent.putExtra("model", ModifyVerifyActivity::class.java.name)
            intent.putExtra("entity", config)
            activity.startActivityForResult(intent, REQUEST_CODE)
        }
    }


}

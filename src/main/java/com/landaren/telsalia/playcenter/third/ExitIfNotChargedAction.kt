/*
 * Finishes the host MainActivity after resetting orientation to the user setting. Before that, it
 * sets result code 10 unless CloudConfig shields the charge feature.
 */
package com.landaren.telsalia.playcenter.third

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.landaren.zennorio.commonlib.config.CloudConfig
import com.landaren.telsalia.playcenter.main.MainActivity
import android.content.pm.ActivityInfo

class ExitIfNotChargedAction(private val activity: AppCompatActivity) : Function0<Unit> {
    override fun invoke() {
        (activity as MainActivity).setOrientation(ActivityInfo.SCREEN_ORIENTATION_USER)
        if (!CloudConfig.isFeatureShielded(
                activity,
                "cg.key_function_charge"
            )
        ) {
            // setResult must come before finish for the caller to receive this result.
            activity.setResult(10, Intent())
        }
        activity.finish()
    }
}

/*
 * Routes the given path to a provider that opens a vibration settings dialog bound to a
 * MainViewModel and closes it again. openPage picks the view model from params or the activity
 * scope, builds the dialog with an empty callback and stores it in dialog; closePage dismisses and
 * clears that reference. Each override first asks the static m__m director, with its own index
 * from 0 to 5, and skips the local body when the director reports a redirect.
 */
package com.landaren.telsalia.playcenter.provider.snapshot

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.landaren.zennorio.interfaces.arouter.IPageProvider
import com.landaren.telsalia.playcenter.main.MainViewModel
import com.landaren.telsalia.playcenter.view.VibrationSettingDialog
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

@Route(path = "/richTapSetting/richTapSetting" , name = "RichTapSettingPageProvider")
class RichTapSettingPageProvider : IPageProvider {
    companion object {
        // Hotfix hook; when set, calls are redirected to the patch.
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    /**
     * Only the last dialog shown by openPage is kept here, and closePage acts on this reference
     * alone.
     */
    @JvmField
    var dialog: VibrationSettingDialog? = null

    override fun openPage(
            activity: Activity,
            params: Map<String, Any>,
    ) {
        val m__m = RichTapSettingPageProvider.m__m
        if (m__m != null && m__m.isRedirect("46da168", 0)) {
            m__m.invocationDispatch("46da168", 0, this, activity, params)
            return
        }
        val appCompatActivity = activity as? AppCompatActivity ?: return
        // When params carry no MainViewModel under "viewModel", or hold another type there, the
        // activity-scoped instance is fetched and bindActivity is called on it.
        val viewModel =
                params["viewModel"] as? MainViewModel
                        ?: run {
                            ViewModelProvider(appCompatActivity).get(MainViewModel::class.java)
                                    .apply {
                                        bindActivity(appCompatActivity)
                                    }
                        }

        // The trailing lambda is empty, so anything the dialog passes back through it is ignored
        // here.
        val builder = VibrationSettingDialog(appCompatActivity, viewModel) {}
        dialog = builder
        builder.show()
    }

    override fun closePage() {
        val m__m = RichTapSettingPageProvider.m__m
        if (m__m != null && m__m.isRedirect("46da168", 1)) {
            m__m.invocationDispatch("46da168", 1, this, *EmptyArgs.EMPTY)
            return
        }
        dialog?.dismiss()
        dialog = null
    }

    override fun buildParams(params: Map<String, String>): Map<String, Any> {
        val m__m = RichTapSettingPageProvider.m__m
        if (m__m != null && m__m.isRedirect("46da168", 2)) {
            return m__m.invocationDispatch("46da168", 2, this, params) as Map<String, Any>
        }
        // With no redirect, parameter building, capture delay, init and scan roots all fall back
        // to the IPageProvider defaults.
        return super.buildParams(params)
    }

    override fun captureDelayMs(): Long {
        val m__m = RichTapSettingPageProvider.m__m
        if (m__m != null && m__m.isRedirect("46da168", 3)) {
            return m__m.invocationDispatch("46da168", 3, this, *EmptyArgs.EMPTY) as Long
        }
        return super.captureDelayMs()
    }

    override fun init(context: Context?) {
        val m__m = RichTapSettingPageProvider.m__m
        if (m__m != null && m__m.isRedirect("46da168", 4)) {
            m__m.invocationDispatch("46da168", 4, this, context)
            return
        }
        super.init(context)
    }

    override fun snapshotScanRoots(): List<View> {
        val m__m = RichTapSettingPageProvider.m__m
        if (m__m != null && m__m.isRedirect("46da168", 5)) {
            return m__m.invocationDispatch("46da168", 5, this, *EmptyArgs.EMPTY) as List<View>
        }
        return super.snapshotScanRoots()
    }
}

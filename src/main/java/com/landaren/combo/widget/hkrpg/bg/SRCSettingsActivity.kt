/*
 * Shows a three-column grid of background choices and saves the one the user taps. onCreate
 * inflates the layout, applies window insets, wires the views, then registers observers on the
 * view model's page state and image list before asking it to load. The state observer switches
 * between a looping loading spinner, an error panel with retry, and plain content. The image
 * observer replaces the grid's data. A tap stores or clears the avatar info, reports a trace event
 * and closes the screen.
 */
package com.landaren.combo.widget.hkrpg.bg

import android.os.Bundle
import android.view.InflateException
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.landaren.combo.widget.base.WidgetSPUtils
import com.landaren.combo.widget.base.WindowInsetsHelper
import com.landaren.combo.widget.base.fixInsetsByPadding
import com.landaren.combo.widget.base.onClick
import com.landaren.combo.widget.databinding.ComboWidgetHkrpgLayoutCalendarSettingsBinding
import com.landaren.combo.widget.hkrpg.data.IBgInfo
import com.landaren.combo.widget.hkrpg.data.StarRailCalendarWidgetAvatarList
import com.landaren.combo.widget.hkrpg.data.WidgetUIText
import com.landaren.combo.widget.hkrpg.trace.WidgetTraceEvent
import com.landaren.combo.widget.hkrpg.trace.WidgetTracer
import com.landaren.combo.widget.hkrpg.utils.WidgetUITextUtil

class SRCSettingsActivity : AppCompatActivity() {

    // Inflates the view binding reflectively through its static inflate method
    private val binding by lazy {
        val inflated = ComboWidgetHkrpgLayoutCalendarSettingsBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater)
        // invoke returns an untyped result, so anything other than the binding, including null,
        // fails here with InflateException.
        if (inflated !is ComboWidgetHkrpgLayoutCalendarSettingsBinding) {
            throw InflateException("Cant inflate ViewBinding " + ComboWidgetHkrpgLayoutCalendarSettingsBinding::class.java.name)
        }
        inflated
    }
    /**
     * Keeps the latest list from the view model; the adapter's own list is refilled from this copy
     * on every update.
     */
    private val totalData = ArrayList<IBgInfo>()
    private val adapter by lazy {
        // A tap on an AvatarInfo saves it. A tap on any other IBgInfo clears the saved avatar
        // info. Either way the tap is reported with the item name as id, and the activity then
        // finishes.
        SRCSettingsAdapter(ArrayList()) {
            if (it is StarRailCalendarWidgetAvatarList.AvatarInfo){
                WidgetSPUtils.saveAvatarInfo(this@SRCSettingsActivity, it)
            } else {
                WidgetSPUtils.clearAvatarInfo(this@SRCSettingsActivity)
            }
            WidgetTracer.report(this, "hkrpg_activity_calendar", WidgetTraceEvent(6), hashMapOf(
                "id" to it.itemName
            ))
            this@SRCSettingsActivity.finish()
        }
    }
    private val viewModel by lazy {
        ViewModelProvider(this).get<SRCSettingsViewModel>(SRCSettingsViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first access to binding here triggers the lazy inflation.
        setContentView(binding.root)
        WindowInsetsHelper.initWindowFlag(this)
        binding.root.fixInsetsByPadding(WindowInsetsHelper.Edge.CONTENT)
        binding.navigationBar.fixInsetsByPadding(WindowInsetsHelper.Edge.HEADER)
        val text = WidgetUITextUtil.getUIText(this)
        initView(text)
        initData(text)
        // Runs on every onCreate, so a recreated activity reports this event again.
        WidgetTracer.report(this, "hkrpg_activity_calendar", WidgetTraceEvent(5))
    }

    override fun onDestroy() {
        // Cancelling stops the self-restarting spinner in showLoading, so it cannot run against a
        // destroyed activity.
        binding.loadingView.animate().cancel()
        super.onDestroy()
    }

    private fun initView(text: WidgetUIText) {
        with(binding) {
            detailView.adapter = adapter
            detailView.layoutManager = GridLayoutManager(this@SRCSettingsActivity, 3)
            backView.onClick {
                finish()
            }
            // Retry shows the spinner at once, before the view model reports any new state.
            errorView.onClick {
                showLoading(text.loading)
                viewModel.getImageSettingList(this@SRCSettingsActivity, text)
            }
            text.selectBackground?.let { bgTitle ->
                tvBgTitle.text = bgTitle
            }
        }
    }

    private fun initData(text: WidgetUIText) {
        // Any state other than these three leaves the views unchanged.
        viewModel.stateLiveData.observe(this) {
            when (it) {
                PageStatus.LOADING -> {
                    showLoading(text.loading)
                }
                PageStatus.ERROR -> {
                    showError(
                        retryText = text.retry,
                        errorDesc = text.netError
                    )
                }
                PageStatus.SUCCESS -> {
                    stopLoading()
                }
                else -> {}
            }
        }
        viewModel.imageLiveData.observe(this) {
            // Each emission replaces the whole list rather than merging, and notifyDataSetChanged
            // then rebinds every cell.
            totalData.clear()
            totalData.addAll(it)
            adapter.data.clear()
            adapter.data.addAll(totalData)
            adapter.notifyDataSetChanged()
        }
        // The request comes after both observers are registered, so its loading, error or success
        // updates reach them.
        viewModel.getImageSettingList(this, text)
    }

    private fun showError(retryText: String?, errorDesc: String?) {
        stopLoading()
        with(binding) {
            errorView.visibility = View.VISIBLE
            // A null text keeps whatever the layout already shows.
            errorDesc?.let {
                tvErrorDesc.text = errorDesc
            }
            retryText?.let {
                tvRetry.text = retryText
            }
        }
    }

    private fun showLoading(loadingText: String?) {
        with(binding) {
            loadingText?.let {
                loadingTextView.text = loadingText
            }
            loadingGroup.visibility = View.VISIBLE
            // Each pass turns the view by 360 degrees over 1000 ms. The end action resets the
            // rotation to 0 and calls showLoading again, so the spinner loops until cancel() is
            // called. Each loop also rewrites the text and hides the error panel.
            loadingView.animate().rotationBy(360f).setDuration(1000L)
                .setInterpolator(LinearInterpolator())
                .withEndAction{
                    loadingView.rotation = 0F
                    showLoading(loadingText)
                }.start()
            errorView.visibility = View.GONE
        }
    }

    private fun stopLoading() {
        with(binding) {
            loadingGroup.visibility = View.GONE
            // ViewPropertyAnimator does not run end actions on cancel, so this ends the loop.
            loadingView.animate().cancel()
        }
    }
}

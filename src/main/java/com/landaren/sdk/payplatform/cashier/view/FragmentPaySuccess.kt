/*
 * Shows the payment-success screen inside the cashier activity. It inflates the view binding,
 * reports a show event, and sets the back button to ask the activity-scoped VMContainer to close
 * the activity. The pay-from type of the current custom pay info decides the button and message
 * text: the two cloud types show the current order's product name, and every other case shows a
 * fixed check-state message. Fonts are applied last, after the text is set.
 */
package com.landaren.sdk.payplatform.cashier.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.landaren.sdk.payplatform.LasionConfig
import com.landaren.sdk.payplatform.cashier.CashierConfig
import com.landaren.sdk.payplatform.cashier.viewmodel.VMContainer
import com.landaren.sdk.payplatform.enum_.PayFromType
import com.landaren.sdk.payplatform.lasion.R
import com.landaren.sdk.payplatform.lasion.databinding.FragmentLaisonPayResultSuccessBinding
import com.landaren.sdk.payplatform.report.EventTrack
import com.landaren.sdk.payplatform.utils.FontUtils
import com.landaren.sdk.payplatform.utils.LasionLog

class FragmentPaySuccess : Fragment() {
    private lateinit var resultSuccessFragment: FragmentLaisonPayResultSuccessBinding
    /**
     * Scoped to the hosting activity, so the closeActivity value posted here reaches the same
     * instance the activity and its other fragments use.
     */
    private val containerVM: VMContainer by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        LasionLog.d("onCreateView")
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        resultSuccessFragment = FragmentLaisonPayResultSuccessBinding.inflate(
            inflater,
            container,
            false
        )
        return resultSuccessFragment.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LasionLog.d("onViewCreated")
        EventTrack.reportPaySuccessShow()
        resultSuccessFragment.backToGameButton.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                LasionLog.d("backToGameButton onSingleClick")
                // postValue delivers the value to observers later on the main thread, not during
                // this click.
                containerVM.closeActivity.postValue(true)
                EventTrack.reportSuccessBackToGame()
            }
        })

        // A null pay info or type falls through to the default branch.
        val type = LasionConfig.customPayInfo?.payFromType ?: ""
        if (type == PayFromType.CLOUD.value || type == PayFromType.CLOUD_BUY_GAME_ITEM.value) {
            resultSuccessFragment.backToGameButton.text =
                getText(R.string.lasion_pay_success_dialog_finish)
            val infoStr =
                "${getText(R.string.lasion_pay_success_dialog_content_prefix_for_cloud)}${CashierConfig.currentOrderInfo?.productName?:""}"
            resultSuccessFragment.itemInfoText.text = infoStr
        } else {
            resultSuccessFragment.backToGameButton.text =
                getText(R.string.lasion_pay_success_dialog_back_to_game)
            resultSuccessFragment.itemInfoText.text =
                getText(R.string.lasion_pay_success_dialog_check_state)
        }

        val font = FontUtils.createTypeface(resultSuccessFragment.root.context)
        font?.let {
            FontUtils.applyFont(resultSuccessFragment.root, it)
        }
        // The italic button style is only a fallback for when no typeface could be created.
        if (font == null && CashierConfig.buttonTextItalic) {
            FontUtils.changeButtonStyle(resultSuccessFragment.root)
        }
    }
}

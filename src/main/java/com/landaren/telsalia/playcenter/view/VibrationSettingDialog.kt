/*
 * Shows a modal vibration settings dialog where the user picks one of three vibration levels and
 * can try haptic effects for several game actions. onCreate inflates the layout, highlights the
 * option that matches RichTapManager.vibrationType, and wires every button. Each level choice
 * updates the highlight, the shared RichTapManager.vibrationType and the view model's
 * vibrationType. The preview buttons play a named tap event and then log the click through
 * trackVibrationClick, which reads the current level at click time. Every method and listener
 * first checks the companion's m__m director and, when it asks to redirect, hands the call to it
 * and skips its own body.
 */
package com.landaren.telsalia.playcenter.view

import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleObserver
import com.landaren.zennorio.commonlib.utils.setOnClick
import com.landaren.zennorio.richTap.RichTapManager
import com.landaren.zennorio.track.ActionType
import com.landaren.zennorio.track.RichTapSettingClose
import com.landaren.zennorio.track.RichTapSettingGameButton
import com.landaren.telsalia.playcenter.main.MainViewModel
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import app.ui.binding.VibrationSettingDialogBinding
import app.dialog.BaseDialog2
import track.sendLog

/**
 * Takes the host activity, the view model whose vibrationType it writes, and a callback that runs
 * after the close button dismisses the dialog.
 */
class VibrationSettingDialog(
    override val activity: AppCompatActivity,
    private val viewModel: MainViewModel,
    private val onCloseClick: () -> Unit
) : BaseDialog2(activity), LifecycleObserver {

    /**
     * Assigned in onCreate, so reading it before onCreate has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: VibrationSettingDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // If a director is present and reports a redirect for index 0, the whole setup is
        // delegated and binding is never assigned here.
        val director = m__m
        if (director != null && director.isRedirect("-1ba7ab63", 0)) {
            director.invocationDispatch("-1ba7ab63", 0, this, savedInstanceState)
            return
        }
        // The decor view is passed only to supply layout params; attachToRoot is false, so the
        // view is attached by setContentView below.
        binding =
            VibrationSettingDialogBinding.inflate(layoutInflater, window?.decorView as? ViewGroup, false)
        setContentView(binding.root)
        // Back presses and taps outside cannot close the dialog, which leaves the close icon as
        // the way out.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        binding.ivClose.setOnClick {
            // The order is dismiss, then the caller's callback, then the log. The log reports the
            // level left by the options, so Strong gives 2, Weak gives 1, and Close falls through
            // to else and gives 0.
            dismiss()
            onCloseClick.invoke()
            ActionType.RICH_TAP_SETTING_CLOSE.sendLog(
                RichTapSettingClose(
                    when (RichTapManager.vibrationType) {
                        RichTapManager.VibrationType.VibrationTypeWeak -> 1
                        RichTapManager.VibrationType.VibrationTypeStrong -> 2
                        else -> 0
                    }
                )
            )
        }
        // The starting highlight follows the stored level, so for each of the three listed values
        // exactly one option is selected.
        when (RichTapManager.vibrationType) {
            RichTapManager.VibrationType.VibrationTypeClose -> {
                binding.clVibrationOptionClose.isSelected = true
                binding.clVibrationOptionWeak.isSelected = false
                binding.clVibrationOptionStrong.isSelected = false
            }

            RichTapManager.VibrationType.VibrationTypeWeak -> {
                binding.clVibrationOptionClose.isSelected = false
                binding.clVibrationOptionWeak.isSelected = true
                binding.clVibrationOptionStrong.isSelected = false
            }

            RichTapManager.VibrationType.VibrationTypeStrong -> {
                binding.clVibrationOptionClose.isSelected = false
                binding.clVibrationOptionWeak.isSelected = false
                binding.clVibrationOptionStrong.isSelected = true
            }
        }
        // Each option handler selects its own view, clears the other two, and then writes the same
        // level to RichTapManager and to the view model, keeping the two in step.
        binding.clVibrationOptionStrong.setOnClick {
            binding.clVibrationOptionClose.isSelected = false
            binding.clVibrationOptionWeak.isSelected = false
            binding.clVibrationOptionStrong.isSelected = true
            RichTapManager.vibrationType = RichTapManager.VibrationType.VibrationTypeStrong
            viewModel.vibrationType.value = RichTapManager.VibrationType.VibrationTypeStrong
        }
        binding.clVibrationOptionWeak.setOnClick {
            binding.clVibrationOptionClose.isSelected = false
            binding.clVibrationOptionWeak.isSelected = true
            binding.clVibrationOptionStrong.isSelected = false
            RichTapManager.vibrationType = RichTapManager.VibrationType.VibrationTypeWeak
            viewModel.vibrationType.value = RichTapManager.VibrationType.VibrationTypeWeak
        }
        binding.clVibrationOptionClose.setOnClick {
            binding.clVibrationOptionClose.isSelected = true
            binding.clVibrationOptionWeak.isSelected = false
            binding.clVibrationOptionStrong.isSelected = false
            RichTapManager.vibrationType = RichTapManager.VibrationType.VibrationTypeClose
            viewModel.vibrationType.value = RichTapManager.VibrationType.VibrationTypeClose
        }
        // The preview buttons use the plain setOnClickListener with redirect indexes 2 to 6. Each
        // dispatches with null first, followed by the dialog and the clicked view.
        binding.ivUltimateAttack.setOnClickListener { view ->
            val clickDirector = m__m
            if (clickDirector != null && clickDirector.isRedirect("-1ba7ab63", 2)) {
                clickDirector.invocationDispatch("-1ba7ab63", 2, null, this, view)
                return@setOnClickListener
            }
            // The event is named by the enum constant's name string, so renaming the constant
            // changes the value passed to playTapEvent.
            RichTapManager.playTapEvent(RichTapManager.RichTapEventEnum.UltimateAttack.name)
            // The reported label is written separately from the enum name, for example
            // "switch_agent" for SwitchingAgent.
            trackVibrationClick("ultimate_attack")
        }
        binding.ivSwitchingAgent.setOnClickListener { view ->
            val clickDirector = m__m
            if (clickDirector != null && clickDirector.isRedirect("-1ba7ab63", 3)) {
                clickDirector.invocationDispatch("-1ba7ab63", 3, null, this, view)
                return@setOnClickListener
            }
            RichTapManager.playTapEvent(RichTapManager.RichTapEventEnum.SwitchingAgent.name)
            trackVibrationClick("switch_agent")
        }
        binding.ivDashAttack.setOnClickListener { view ->
            val clickDirector = m__m
            if (clickDirector != null && clickDirector.isRedirect("-1ba7ab63", 4)) {
                clickDirector.invocationDispatch("-1ba7ab63", 4, null, this, view)
                return@setOnClickListener
            }
            RichTapManager.playTapEvent(RichTapManager.RichTapEventEnum.DashAttack.name)
            trackVibrationClick("dash_attack")
        }
        binding.ivBasicAttack.setOnClickListener { view ->
            val clickDirector = m__m
            if (clickDirector != null && clickDirector.isRedirect("-1ba7ab63", 5)) {
                clickDirector.invocationDispatch("-1ba7ab63", 5, null, this, view)
                return@setOnClickListener
            }
            RichTapManager.playTapEvent(RichTapManager.RichTapEventEnum.BasicAttack.name)
            trackVibrationClick("basic_attack")
        }
        binding.ivSpecialAttack.setOnClickListener { view ->
            val clickDirector = m__m
            if (clickDirector != null && clickDirector.isRedirect("-1ba7ab63", 6)) {
                clickDirector.invocationDispatch("-1ba7ab63", 6, null, this, view)
                return@setOnClickListener
            }
            RichTapManager.playTapEvent(RichTapManager.RichTapEventEnum.SpecialAttack.name)
            trackVibrationClick("special_attack")
        }
    }

    /**
     * Logs a game-button click with a level code and the button label, mapping Weak to 1, Strong
     * to 2 and anything else to 0. For example, clicking basic attack while set to Weak sends (1,
     * "basic_attack").
     */
    private fun trackVibrationClick(buttonName: String) {
        val director = m__m
        if (director != null && director.isRedirect("-1ba7ab63", 1)) {
            director.invocationDispatch("-1ba7ab63", 1, this, buttonName)
            return
        }
        ActionType.RICH_TAP_SETTING_GAME_BUTTON.sendLog(
            RichTapSettingGameButton(
                when (RichTapManager.vibrationType) {
                    RichTapManager.VibrationType.VibrationTypeWeak -> 1
                    RichTapManager.VibrationType.VibrationTypeStrong -> 2
                    else -> 0
                }, buttonName
            )
        )
    }

    /**
     * m__m lives in the companion, so it is shared by every instance; while it is null, each
     * method runs its own body.
     */
    companion object {
        // Redirect hook installed by the hotfix patch runtime
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
